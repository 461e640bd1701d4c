/*
 * Robolectric test for the group settings screen, reached from a group chat's settings button. It
 * checks that the pin-to-top and do-not-disturb switches keep their state across fresh instances
 * built from the same intent, both when turned on and when turned off. It also checks that the
 * notice row shows the group notice and opens QuanziNoticeActivity with the same text. Storing a
 * server-issued access token in prefs first is how the screens start logged in.
 */
package com.torlevio.student_client.quanzi;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMConversationType;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.chat.ChatActivity;
import im.chat.ChatActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuanziSettingsActivityTest {

    private QuanziSettingsActivity open(Intent intent) {
        return Robolectric.buildActivity(QuanziSettingsActivity.class, intent).setup().get();
    }

    @Test
    public void settingsFromTheGroupChatKeepDoNotDisturbAndPinToTopAndOpenTheNotice() {
        // newToken issues a token on the test server for this phone number.
        PrefUtils.putString(RuntimeEnvironment.application, "access_token", TestSupport.server().newToken("13800000000"));
        ChatActivity chat = ChatActivityTest.open("@TGS#2KYSTUDY02", TIMConversationType.Group);
        chat.findViewById(R.id.chat_settings).performClick();
        // The intent the chat would start is reused for every later instance, so each one gets the
        // same group.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        QuanziSettingsActivity settings = open(intent);
        // The notice arrives asynchronously, so its text is polled for before the switches are
        // touched.
        TestSupport.waitFor(() -> "数学问题在此提问".contentEquals(((TextView) settings.findViewById(R.id.tv_notice)).getText()));
        ((SwitchCompat) settings.findViewById(R.id.switch_msg_top)).setChecked(true);
        ((SwitchCompat) settings.findViewById(R.id.switch_msg_no_reminding)).setChecked(true);

        // A second instance built from the same intent must read the saved switch state back
        // rather than defaults.
        QuanziSettingsActivity again = open(intent);
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_msg_top)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_msg_no_reminding)).isChecked());
        ((SwitchCompat) again.findViewById(R.id.switch_msg_top)).setChecked(false);
        ((SwitchCompat) again.findViewById(R.id.switch_msg_no_reminding)).setChecked(false);
        // Each open(intent) builds yet another instance, showing that turning the switches off is
        // saved too.
        assertFalse(((SwitchCompat) open(intent).findViewById(R.id.switch_msg_top)).isChecked());
        assertFalse(((SwitchCompat) open(intent).findViewById(R.id.switch_msg_no_reminding)).isChecked());

        // The notice row is clicked on the second instance; its started intent is checked for its
        // target and then used to build the notice screen.
        again.findViewById(R.id.ll_notice).performClick();
        Intent notice = shadowOf(again).getNextStartedActivity();
        assertEquals(QuanziNoticeActivity.class.getName(), notice.getComponent().getClassName());
        QuanziNoticeActivity noticeScreen = Robolectric.buildActivity(QuanziNoticeActivity.class, notice).setup().get();
        // Asserted without polling, so the notice screen must already show the text when setup
        // returns.
        assertEquals("数学问题在此提问", ((TextView) noticeScreen.findViewById(R.id.tv_notice)).getText().toString());
    }
}
