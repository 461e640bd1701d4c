/*
 * Shows toasts through CommonApplication's context, so callers need no Activity. showCenterMessage
 * differs only in placing the toast in the middle of the screen.
 */
package com.torlevio.student_client.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.torlevio.student_client.CommonApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void showMessage(String message) {
        Toast.makeText(CommonApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterMessage(String message) {
        Toast toast = Toast.makeText(CommonApplication.getContext(), message, Toast.LENGTH_SHORT);
        // CENTER gravity with zero offsets puts the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
