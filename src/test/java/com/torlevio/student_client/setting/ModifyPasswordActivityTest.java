/*
 * Robolectric tests for changing the password. setUp logs in, keeps the phone number that
 * SettingTests.logIn returns, and opens the screen as the app does. change() fills the three
 * fields, taps confirm and returns the next toast; logIn() drives a fresh LoginActivity with that
 * phone and waits until it finishes or toasts. The tests check the local field checks, a wrong
 * current password that only the server can reject, and that after a change the tokens are
 * cleared, the login screen opens and only the new password works.
 */
package com.torlevio.student_client.setting;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    private String phone;
    private ModifyPasswordActivity activity;

    @Before
    public void setUp() {
        // The returned phone number is used to log in again and to look the user up on the server.
        phone = SettingTests.logIn();
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ModifyPasswordActivity.startActivity(from);
        activity = SettingTests.next(from, ModifyPasswordActivity.class);
    }

    private String change(String current, String new1, String new2) {
        // Clearing old toasts first means the wait below sees only the toast from this tap.
        ShadowToast.reset();
        ((TextView) activity.findViewById(R.id.modify_current_password)).setText(current);
        ((TextView) activity.findViewById(R.id.modify_new_password)).setText(new1);
        ((TextView) activity.findViewById(R.id.modify_agin_new_password)).setText(new2);
        SettingTests.tap(activity.findViewById(R.id.modify_confirm));
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private LoginActivity logIn(String password) {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_username)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_confirm).performClick();
        // A successful login finishes the screen and a failed one shows a toast, so either ends
        // the wait.
        TestSupport.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void aChangedPasswordSendsBackToLogInWhereOnlyTheNewOneWorks() {
        assertEquals("修改成功", change("123456", "abc_1234", "abc_1234"));
        // A successful change is expected to send the user back to LoginActivity and blank both
        // stored tokens.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefUtils.getString(activity, "access_token", "x"));
        assertEquals("", PrefUtils.getString(activity, "refresh_token", "x"));

        logIn("123456");
        // The old password must now be refused.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        LoginActivity fresh = logIn("abc_1234");
        // The new password logs in and opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePresenterChecksTheFieldsBeforeAskingTheServer() {
        // Each case is built to fail a different check; the valid new password abc_1234 is reused
        // where the new password itself is not under test.
        assertEquals("当前密码为空", change("", "abc_1234", "abc_1234"));
        assertEquals("密码格式有误", change("123456", "abc-1234", "abc-1234"));
        assertEquals("密码格式有误", change("123456", "abc12", "abc12"));
        // Abc_1234 against abc_1234 is expected to count as the same password, so this check
        // ignores letter case.
        assertEquals("新密码和当前密码相同", change("Abc_1234", "abc_1234", "abc_1234"));
        assertEquals("两次密码不一致", change("123456", "abc_1234", "abc_1235"));
        // 654321 passes every local check, so this message must come from the server.
        assertEquals("旧密码输入错误", change("654321", "abc_1234", "abc_1234"));
        // The server still holds the starting password 123456, so none of the rejected attempts
        // changed it.
        assertEquals("123456", TestSupport.server().users.get(phone).get("password").getAsString());
    }
}
