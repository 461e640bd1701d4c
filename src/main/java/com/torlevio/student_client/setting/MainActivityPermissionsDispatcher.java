/*
 * Runs the same camera and storage permission flow for PersonalActivity, where granted permissions
 * lead to showCamear. showCameraWithCheck either calls it at once, passes a request object to the
 * activity's rationale handler, or asks the system with code 200. The answer comes back through
 * onRequestPermissionsResult, which chooses between showCamear, the denial handler and the
 * never-ask handler.
 */
package com.torlevio.student_client.setting;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class MainActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWCAMERA = 200;
    private static final int REQUEST_SHOWCONTACTS = 1;
    /**
     * The camera and both storage permissions must all be granted before showCamear runs.
     */
    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_SHOWCONTACTS = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    private MainActivityPermissionsDispatcher() {
    }

    public static void showCameraWithCheck(PersonalActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
            target.showCamear();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                // The request object only weakly refers to the activity; calling proceed on it
                // sends the system request, and cancel reports a denial.
                target.showRationaleForCamera(new MainActivityPermissionsDispatcher.ShowCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
            }
        }
    }

    public static void onRequestPermissionsResult(PersonalActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                // When the target SDK is below 23, the grant results are ignored and the current
                // permission state decides.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
                    target.showDeniedForCamera();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamear();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                    target.showNeverAskForCamera();
                } else {
                    target.showDeniedForCamera();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Requests the contacts permissions with code 1. The switch in onRequestPermissionsResult
     * sends that code to its default branch, so no handler runs for the answer.
     */
    private static final class ShowContactsPermissionRequest implements PermissionRequest {
        private final WeakReference<PersonalActivity> weakTarget;

        private ShowContactsPermissionRequest(PersonalActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            PersonalActivity target = (PersonalActivity) this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCONTACTS, REQUEST_SHOWCONTACTS);
            }
        }

        /**
         * Cancelling the contacts request calls nothing on the activity.
         */
        public void cancel() {
        }
    }

    private static final class ShowCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<PersonalActivity> weakTarget;

        private ShowCameraPermissionRequest(PersonalActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            PersonalActivity target = (PersonalActivity) this.weakTarget.get();
            // A finished and collected activity is skipped, so no request is sent on its behalf.
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
            }
        }

        public void cancel() {
            // Cancelling reports a denial through the same handler the system-denied path uses.
            PersonalActivity target = (PersonalActivity) this.weakTarget.get();
            if (target != null) {
                target.showDeniedForCamera();
            }

        }
    }
}
