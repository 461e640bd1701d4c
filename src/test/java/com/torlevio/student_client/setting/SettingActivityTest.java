/*
 * Checks the settings screen opened from a plain host after a fresh login. Turning on
 * do-not-disturb must mute all messages and toast a confirmation. Clearing the cache must delete
 * cached files and report the size. The feedback row must open its screen. Logging out, once
 * confirmed in a dialog, must blank the stored login keys and start the log-in screen.
 */
package com.torlevio.student_client.setting;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.login.LoginActivity;
import com.torlevio.student_client.utils.HxCommonHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;

    @Before
    public void setUp() {
        SettingTests.logIn();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingActivity.startActivity(from);
        // next checks that SettingActivity was started and builds it from that very intent.
        activity = SettingTests.next(from, SettingActivity.class);
    }

    @Test
    public void doNotDisturbAndClearingTheCache() throws Exception {
        ((SwitchCompat) activity.findViewById(R.id.setting_message_client)).setChecked(true);
        // Only setting the switch is needed for the helper to report every message muted, and the
        // screen toasts right away.
        assertTrue(HxCommonHelper.isAllMsgNoRemind(activity));
        assertEquals("已开启全部消息免打扰", ShadowToast.getTextOfLatestToast());

        // A 2048-byte file in the cache dir gives the cleanup something to count. The toast is
        // matched by pattern because its KB figure also counts whatever else is cached.
        File cached = new File(activity.getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingTests.tap(activity.findViewById(R.id.setting_clean_cache));
        assertTrue(ShadowToast.getTextOfLatestToast().matches("共清除\\d.*KB缓存"));
        assertFalse(cached.exists());
        SettingTests.tap(activity.findViewById(R.id.setting_feedback));
        assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheKeysAndGoesBackToLogIn() {
        // Seeded so that logging out is seen clearing a key that had a value, not one that was
        // already absent.
        PrefUtils.putString(activity, "hxUsername", "hx");
        SettingTests.tap(activity.findViewById(R.id.setting_logout));
        // Logging out asks first in a dialog; its right button confirms.
        SettingTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right));
        // Reading with default "x" means each key must be present and set to an empty string. A
        // removed key would return "x" and fail the assert.
        for (String key : new String[]{"access_token", "token_type", "refresh_token", "expires_in", "scope", "hxUsername", "userSig"}) {
            assertEquals(key, "", PrefUtils.getString(activity, key, "x"));
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
