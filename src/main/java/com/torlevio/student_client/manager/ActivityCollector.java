package com.torlevio.student_client.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now, kept by BaseActivity, so that one screen can find or close another.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The most recently opened live activity of that class, or null. */
    public static Activity getActivity(Class<?> clazz) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(clazz)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public static void finishActivity(Class<?> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }
}
