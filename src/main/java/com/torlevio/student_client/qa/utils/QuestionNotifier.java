/*
 * Posts and clears one status-bar notification that opens QuestionNoticeActivity when tapped. A
 * lazily created shared instance holds the notification manager and a single builder.
 * sendNotification and cancelNotificaton both use the same fixed id, so each new notification
 * replaces the previous one and cancel removes whichever is showing.
 */
package com.torlevio.student_client.qa.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.R;
import com.torlevio.student_client.qa.QuestionNoticeActivity;

public class QuestionNotifier {

    /**
     * Serves both as the notification id and as the PendingIntent request code, so every send
     * targets the same slot.
     */
    private static final int NOTIFY_ID = 10;

    private Context mContext;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private static QuestionNotifier mInstance;

    public QuestionNotifier(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext);
    }

    /**
     * Double-checked lazy creation on the application context; the public constructor can still
     * create separate instances, which would share the same notification id.
     */
    public static QuestionNotifier getInstance() {
        if (mInstance == null) {
            synchronized (QuestionNotifier.class) {
                if (mInstance == null)
                    mInstance = new QuestionNotifier(CommonApplication.context);
            }
        }
        return mInstance;
    }

    public void sendNotification(String notifyTitle, String notifyContent) {
        Intent intent = new Intent(mContext, QuestionNoticeActivity.class);
        intent.putExtra("action", "question_notice");
        // FLAG_UPDATE_CURRENT makes a repeat send reuse the existing PendingIntent with the new
        // extras instead of creating another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, NOTIFY_ID, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        // The shared builder is reconfigured on every call; autoCancel removes the notification
        // once it is tapped.
        mBuilder.setContentTitle(notifyTitle)
                .setContentText(notifyContent)
                .setContentIntent(pendingIntent)
                .setTicker(notifyTitle)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher);
        Notification notification = mBuilder.build();
        mNotificationManager.notify(NOTIFY_ID, notification);
    }

    public void cancelNotificaton() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFY_ID);
        }
    }
}
