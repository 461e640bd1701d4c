/*
 * Drives the personal-info screen against the test server. Each edited field (nickname, real name,
 * target universities and major) must show on screen, be stored in this user's server record and
 * be kept in the prefs. A camera shot must go through a crop step, and the cropped bytes must be
 * what the server serves as the avatar. setUp logs in a new user, starts the screen from a plain
 * host activity and keeps its controller, so later steps can hand new intents to the same running
 * instance.
 */
package com.torlevio.student_client.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.google.gson.Gson;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.data.domin.University;
import com.torlevio.student_client.login.UniversityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private String phone;
    /**
     * Host activity that launches the screen; reused later so the two-argument startActivity has a
     * context to start from.
     */
    private AppCompatActivity from;
    /**
     * Kept so that newIntent reaches the already created screen instead of building a second one.
     */
    private ActivityController<PersonalActivity> controller;
    private PersonalActivity activity;

    @Before
    public void setUp() {
        phone = SettingTests.logIn();
        from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PersonalActivity.startActivity(from, "学员" + phone, "", "北京大学", "计算机科学与技术", "王小明");
        // Built from the intent the host actually started, so the extras put there by
        // startActivity reach the screen as in a real launch.
        controller = Robolectric.buildActivity(PersonalActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    /**
     * Reads one field of this user's record on the test server. A field the record lacks gives
     * null from get, and the call then throws instead of returning.
     */
    private String stored(String field) {
        return TestSupport.server().users.get(phone).get(field).getAsString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameRealNameUniversitiesAndMajorAreSavedToTheServerAndPrefs() throws Exception {
        SettingTests.tap(activity.findViewById(R.id.prsonal_nickname));
        // next asserts that the tap started ModifyNickNameActivity and builds it from that intent.
        ModifyNickNameActivity nick = SettingTests.next(activity, ModifyNickNameActivity.class);
        ((TextView) nick.findViewById(R.id.modify_nickname)).setText("新昵称" + phone);
        SettingTests.tap(nick.findViewById(R.id.title_title_right));
        // Waits until saving has finished and the editor has closed, so its result code and data
        // are set before being handed back.
        TestSupport.waitFor(nick::isFinishing);
        // Built activities do not pass results to each other by themselves; result copies the
        // editor's code and intent back to this screen.
        SettingTests.result(activity, nick);
        assertEquals("新昵称" + phone, text(R.id.personal_nickname_text));
        assertEquals("新昵称" + phone, stored("nickname"));
        assertEquals("新昵称" + phone, PrefUtils.getString(activity, "nickname", ""));

        // Seeded beforehand so the later check shows that saving the real name leaves the stored
        // universities as they were.
        PrefUtils.putString(activity, "tounivs", "北京大学");
        SettingTests.tap(activity.findViewById(R.id.prsonal_realname));
        ModifyRealNameActivity real = SettingTests.next(activity, ModifyRealNameActivity.class);
        ((TextView) real.findViewById(R.id.modify_nickname)).setText("李雷");
        SettingTests.tap(real.findViewById(R.id.title_title_right));
        SettingTests.result(activity, real);
        // The new real name appears only after the server call completes, hence the wait instead
        // of a direct assert.
        TestSupport.waitFor(() -> text(R.id.personal_realname_text).equals("李雷"));
        assertEquals("李雷", stored("realname"));
        assertEquals("北京大学", PrefUtils.getString(activity, "tounivs", ""));

        SettingTests.tap(activity.findViewById(R.id.personal_modify_yuanxiao));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UniversityActivity.class.getName(), picker.getComponent().getClassName());
        // Two entries built from JSON with only a name; the screen must join the names with a
        // comma, giving 清华大学,复旦大学.
        ArrayList<University.TounivsEntity.TounivEntity> chosen = new ArrayList<>();
        for (String name : new String[]{"清华大学", "复旦大学"}) {
            chosen.add(new Gson().fromJson("{\"name\":\"" + name + "\"}", University.TounivsEntity.TounivEntity.class));
        }
        // Stands in for the picker returning OK with the chosen list under the "universities"
        // extra.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("universities", chosen));
        TestSupport.waitFor(() -> text(R.id.personal_yuanxiao).equals("清华大学,复旦大学"));
        assertEquals("清华大学,复旦大学", stored("tounivs"));
        assertEquals("清华大学,复旦大学", PrefUtils.getString(activity, "tounivs", ""));

        // The major picker hands its answer back through onNewIntent.
        PersonalActivity.startActivity(from, "法学", "12");
        controller.newIntent(shadowOf(from).getNextStartedActivity());
        TestSupport.waitFor(() -> text(R.id.personal_zhuanye).equals("法学"));
        assertEquals("法学", stored("tomajor"));
        assertEquals("12", stored("tomajorId"));
        assertEquals("法学", PrefUtils.getString(activity, "tomajor", ""));
    }

    @Test
    public void aCameraShotIsCroppedAndUploadedAsTheAvatar() throws Exception {
        // Grants the camera and storage permissions before the avatar flow starts.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a fake activity for ACTION_IMAGE_CAPTURE so the package manager has something
        // to resolve the capture intent to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        SettingTests.tap(activity.findViewById(R.id.personal_avatar));
        // Chooses the first item of the dialog the avatar row opens; in this flow that starts the
        // camera capture checked next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent shot = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // Writes three bytes to the file named by the capture intent's EXTRA_OUTPUT, as a camera
        // would, before reporting success.
        write(shot, new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, new Intent());

        // After the shot the screen starts a crop with its own output file; the bytes written
        // there are the ones that must be uploaded.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        byte[] cropped = "cropped avatar".getBytes("UTF-8");
        write(crop, cropped);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> !stored("avatar").isEmpty());
        try (InputStream in = new URL(stored("avatar")).openStream()) {
            // The buffer is one byte longer than expected, so a served file longer than the
            // cropped bytes fails the compare; copyOf trims to the n bytes read.
            byte[] served = new byte[cropped.length + 1];
            int n = in.read(served);
            assertArrayEquals(cropped, Arrays.copyOf(served, n));
        }
    }

    /**
     * Resolves the intent's EXTRA_OUTPUT Uri to a file path, writes the bytes there and asserts
     * the file now exists. An intent without that extra fails on the null Uri.
     */
    private static void write(Intent intent, byte[] bytes) throws Exception {
        File out = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(bytes);
        }
        assertTrue(out.exists());
    }
}
