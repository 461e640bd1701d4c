/*
 * Runs the camera and storage permission flow for FeedBackActivity. showCameraWithCheck calls
 * selectPicture at once, hands the activity a rationale request, or asks the system directly. The
 * system's answer reaches the activity's onRequestPermissionsResult, which forwards it here to
 * choose selectPicture, the denial handler or the never-ask handler. Request code 200 ties each
 * request to that answer.
 */
package com.torlevio.student_client.setting;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class FeedBackPermissionsDispatcher {
    private static final int REQUEST_SHOWCAMERA = 200;
    private static final int REQUEST_SHOWCONTACTS = 1;

    /**
     * All three permissions are checked and requested together as one array.
     */
    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_SHOWCONTACTS = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    private FeedBackPermissionsDispatcher() {
    }

    public static void showCameraWithCheck(FeedBackActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
            target.selectPicture();
        } else {
            // A rationale is due when the user has already refused once. The request object lets
            // the activity either continue to the system dialog or cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
            }
        }
    }

    public static void onRequestPermissionsResult(FeedBackActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                // When the target SDK is below 23, the grant results are not consulted, and the
                // live permission check decides instead.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
                    target.showDeniedForCamera();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectPicture();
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

    private static final class ShowCameraPermissionRequest implements PermissionRequest {

        /**
         * A weak reference, so a pending request does not keep a finished activity alive; proceed
         * and cancel do nothing once the activity is gone.
         */
        private final WeakReference<FeedBackActivity> weakTarget;

        private ShowCameraPermissionRequest(FeedBackActivity target) {
            this.weakTarget = new WeakReference<FeedBackActivity>(target);
        }

        @Override
        public void proceed() {
            FeedBackActivity target = weakTarget.get();
            if (target == null) return;
            // Reuses code 200, so the answer lands in the same branch of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }

        @Override
        public void cancel() {
            FeedBackActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCamera();
        }
    }
}
