package com.torlevio.student_client.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.easemob.easeui.db.DatabaseHelper;
import com.easemob.easeui.db.dao.DownloadFileDao;
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.utils.WindowManagerUtils;
import com.torlevio.student_client.wenku.download.DownloadManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Log-in and the steps between the screens of "my page". */
final class SettingTests {

    private SettingTests() {
    }

    /**
     * Adds a new user (TestSupport.newUser) and logs it in, with the singletons
     * that hold the last test's app dropped. Returns the phone number.
     */
    static String logIn() {
        String phone = TestSupport.newUser();
        for (Class<?> single : new Class<?>[]{WindowManagerUtils.class, DatabaseHelper.class, DownloadFileDao.class, DownloadManager.class}) {
            ReflectionHelpers.setStaticField(single, "instance", null);
        }
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken(phone));
        return phone;
    }

    /** A tap, then the main looper runs: ButterKnife takes one tap a frame. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the activity started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished screen's result back to the one that started it. */
    static void result(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }
}
