/*
 * Robolectric tests of the two-step password reset. setUp seeds a user whose password is old_123,
 * opens the reset flow from the login screen, and has an SMS code sent; each test then reads that
 * code from LoginRoutes.smsCodes. One test sets a new password and shows at login that only the
 * new one works. The other checks that differing passwords are caught on the device and leave the
 * server's stored password unchanged.
 */
package com.torlevio.student_client.login;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginRoutes;
import stubserver.StubServer;

import static com.torlevio.student_client.login.LoginScreens.next;
import static com.torlevio.student_client.login.LoginScreens.tap;
import static com.torlevio.student_client.login.LoginScreens.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordStep1Test {

    private static final String PHONE = "13700000001";
    private LoginActivity login;
    private FindPasswordStep1 step1;

    @Before
    public void setUp() {
        // The user record is keyed by phone number, and its password field is read back at the end
        // of the second test.
        TestSupport.server().users.put(PHONE, StubServer.obj("mobile", PHONE, "password", "old_123", "nickname", "找回"));
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_find_password);
        step1 = next(login, FindPasswordStep1.class);
        type(step1, R.id.find_password_phone, PHONE);
        tap(step1, R.id.find_password_codes);
        // Waiting for the sent toast ensures a code is in smsCodes before a test reads it.
        TestSupport.waitFor(() -> "发送成功，请注意查收!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newPasswordReplacesTheOldOneForLogIn() {
        type(step1, R.id.find_password_verifyNum, LoginRoutes.smsCodes.get(PHONE));
        tap(step1, R.id.find_password_next);
        FindPasswordStep2 step2 = next(step1, FindPasswordStep2.class);
        type(step2, R.id.find_password_step2_psd, "new_456");
        type(step2, R.id.find_password_step2_psd2, "new_456");
        tap(step2, R.id.find_password_step2_confirm);
        // Confirming the new password leads to a new LoginActivity.
        LoginActivity again = next(step2, LoginActivity.class);
        type(again, R.id.login_username, PHONE);
        type(again, R.id.login_password, "old_123");
        tap(again, R.id.login_confirm);
        // The old password is refused first.
        TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(again, R.id.login_password, "new_456");
        tap(again, R.id.login_confirm);
        // The new password logs in: the screen finishes and an access token is stored.
        TestSupport.waitFor(again::isFinishing);
        assertFalse(PrefUtils.getString(again, "access_token", "").isEmpty());
    }

    @Test
    public void passwordsThatDifferAreNotSent() {
        type(step1, R.id.find_password_verifyNum, LoginRoutes.smsCodes.get(PHONE));
        tap(step1, R.id.find_password_next);
        FindPasswordStep2 step2 = next(step1, FindPasswordStep2.class);
        type(step2, R.id.find_password_step2_psd, "new_456");
        type(step2, R.id.find_password_step2_psd2, "new_789");
        tap(step2, R.id.find_password_step2_confirm);
        // The mismatch toast is checked without any wait, and no screen is started, so the check
        // happens on the device before any request.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step2).getNextStartedActivity());
        // The server's record still holds old_123.
        assertEquals("old_123", TestSupport.server().users.get(PHONE).get("password").getAsString());
    }
}
