/*
 * Robolectric tests of the log-in screen against the stub server, where logIn fills both fields
 * and taps confirm. A correct password finishes the screen, stores an access token with token type
 * bearer and opens MainActivity, while a wrong one shows a toast and stores nothing. The third
 * test shows that a new LoginActivity renews a stored session on its own, replacing the refresh
 * token, and stays open when the stored refresh token is refused.
 */
package com.torlevio.student_client.login;

import android.widget.EditText;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String phone, String password) {
        ((EditText) activity.findViewById(R.id.login_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_confirm).performClick();
    }

    @Test
    public void seededUserLogsInAndOpensMainScreen() {
        logIn("13800000000", "123456");
        TestSupport.waitFor(activity::isFinishing);
        assertFalse(PrefUtils.getString(activity, "access_token", "").isEmpty());
        assertEquals("bearer", PrefUtils.getString(activity, "token_type", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysAndSaysSo() {
        logIn("13800000000", "wrong");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The empty default coming back shows that no token was written.
        assertEquals("", PrefUtils.getString(activity, "access_token", ""));
    }

    @Test
    public void storedSessionIsRenewedAndARefusedOneStaysOnTheLogInScreen() {
        logIn("13800000000", "123456");
        TestSupport.waitFor(activity::isFinishing);
        String refresh = PrefUtils.getString(activity, "refresh_token", "");
        // A second screen, built while the tokens are stored, finishes without any input once the
        // session is renewed.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The refresh token has changed, so the renewal issued a new one.
        assertNotEquals(refresh, PrefUtils.getString(again, "refresh_token", ""));

        // A refresh token the server never issued makes the renewal fail.
        PrefUtils.putString(again, "refresh_token", "not-issued");
        LoginActivity refused = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A refused renewal gives no signal to wait on, so the test lets two seconds pass and then
        // checks that the screen is still open.
        long end = System.currentTimeMillis() + 2000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(refused.isFinishing());
    }
}
