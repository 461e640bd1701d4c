/*
 * Robolectric test of the feedback screen end to end: an empty submit is rejected, a picture is
 * picked through SelectPictureActivity, and text plus picture are posted to the test server. The
 * nested Media provider is registered under the MediaStore authority and answers every query with
 * one DATA column listing the paths in its static paths field. The test fills that field before
 * the picker opens. The posted feedback is then read back from SettingRoutes.feedbacks, and its
 * images URL is downloaded to compare the uploaded bytes.
 */
package com.torlevio.student_client.setting;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import stubserver.SettingRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** The device's pictures: these files. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; it must be set before
         * any query, as the loop reads it without a null check, and each entry becomes one row.
         */
        public static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and order are ignored: the cursor always has only
            // the DATA column, with rows in array order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type, insert, delete and update do nothing; the provider only answers queries.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void feedbackWithAPictureIsUploadedAndPosted() throws Exception {
        SettingTests.logIn();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedBackActivity.startActivity(from);
        FeedBackActivity activity = SettingTests.next(from, FeedBackActivity.class);
        // Submitting with no text must give the empty-input toast.
        SettingTests.tap(activity.findViewById(R.id.title_title_right));
        assertEquals("请输入您的反馈", ShadowToast.getTextOfLatestToast());

        File picture = new File(activity.getCacheDir(), "shot.jpg");
        // Real bytes are written so the uploaded file can later be compared with what the server
        // serves.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("picture bytes".getBytes("UTF-8"));
        }
        Media.paths = new String[]{picture.getPath()};
        // Registering under MediaStore.AUTHORITY sends the picker's image queries through the
        // content resolver to Media.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Media.class));
        // Granted before the tap, so the app's permission checks pass when the grid cell is
        // clicked.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = (GridView) activity.findViewById(R.id.gv_feedback_gv);
        grid.getChildAt(0).performClick();
        SelectPictureActivity picker = SettingTests.next(activity, SelectPictureActivity.class);
        GridView pictures = (GridView) picker.findViewById(R.id.gv_select_picture);
        pictures.performItemClick(null, 0, 0);
        // The title counts the chosen pictures against a limit of 5.
        assertEquals("完成(1/5)", ((TextView) picker.findViewById(R.id.title_title_right)).getText().toString());
        picker.findViewById(R.id.title_title_right).performClick();
        // SettingTests.result hands the picker's result back to the feedback screen.
        SettingTests.result(activity, picker);
        // After one picture is chosen, the grid is expected to hold 2 cells.
        assertEquals(2, grid.getAdapter().getCount());

        ((TextView) activity.findViewById(R.id.editText)).setText("  签到页面打不开  ");
        // The text was set with spaces around it; the post is expected to carry it trimmed.
        SettingTests.tap(activity.findViewById(R.id.title_title_right));
        // A successful submit finishes the screen, which is awaited before reading the toast and
        // the recorded post.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest recorded feedback is the last one in the list.
        JsonObject posted = SettingRoutes.feedbacks.get(SettingRoutes.feedbacks.size() - 1);
        assertEquals("签到页面打不开", posted.get("content").getAsString());
        assertTrue(posted.get("flatform").getAsString().startsWith("Android "));
        try (InputStream in = new URL(posted.get("images").getAsString()).openStream()) {
            // A 64-byte buffer holds the 13-byte content, and one read is expected to return all
            // of it.
            byte[] served = new byte[64];
            assertEquals("picture bytes", new String(served, 0, in.read(served), "UTF-8"));
        }
    }
}
