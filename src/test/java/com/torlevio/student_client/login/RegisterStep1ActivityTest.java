/*
 * Drives registration steps one and two against the stub server, checking both what the screens
 * show and what the server records. Each test starts on the log-in screen and taps its register
 * button, which opens RegisterStep1Activity. The tests read the SMS code that the stub stored in
 * LoginRoutes.smsCodes for each phone number. Toasts are awaited with waitFor, because the replies
 * arrive asynchronously.
 */
package com.torlevio.student_client.login;

import android.support.v7.widget.RecyclerView;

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

import static com.torlevio.student_client.login.LoginScreens.next;
import static com.torlevio.student_client.login.LoginScreens.tap;
import static com.torlevio.student_client.login.LoginScreens.text;
import static com.torlevio.student_client.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterStep1ActivityTest {

    private RegisterStep1Activity step1;

    @Before
    public void setUp() {
        // The stub server is set up before any screen is built, so it is already in place when the
        // first screen sends a request.
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_register);
        step1 = next(login, RegisterStep1Activity.class);
    }

    /**
     * Types the phone number, then taps the code button; afterwards that same button shows the
     * countdown text.
     */
    private void sendCode(String phone) {
        type(step1, R.id.register_step1_phoneNum, phone);
        tap(step1, R.id.register_step1_codes);
    }

    /**
     * Only the latest toast is compared, so a matching toast that was already replaced by a newer
     * one is never seen.
     */
    private void waitForToast(String message) {
        TestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registersThenLogsInWithTheNewPassword() {
        sendCode("13900000001");
        waitForToast("发送成功，请注意查收!");
        // After a successful send, the code button's text becomes a countdown that ends in this
        // suffix.
        assertTrue(text(step1, R.id.register_step1_codes).endsWith("秒后重新获取"));
        // Uses the code that the stub recorded for this number, so the test does not depend on how
        // codes are produced.
        type(step1, R.id.register_step1_verifyNum, LoginRoutes.smsCodes.get("13900000001"));
        type(step1, R.id.register_step1_password, "abc_123");
        tap(step1, R.id.register_step1_next);
        RegisterStep2Activity step2 = next(step1, RegisterStep2Activity.class);
        type(step2, R.id.register_step2_username, "new_student");
        type(step2, R.id.register_step2_realname, "李新");
        tap(step2, R.id.register_step2_study_center);
        StudyCenterActivity centres = next(step2, StudyCenterActivity.class);
        // Picks the centre at adapter position 1, then hands the picker's result to step two by
        // hand; the checks below need both calls.
        LoginScreens.tapRow((RecyclerView) centres.findViewById(R.id.study_center_list), 1);
        LoginScreens.result(step2, centres);
        assertEquals("上海学习中心", text(step2, R.id.register_step2_study_center));

        tap(step2, R.id.register_step2_next);
        LoginActivity login = next(step2, LoginActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Checks the server's stored record, not only the screen: the user saved under this phone
        // must carry agentId 2.
        assertEquals(2, TestSupport.server().users.get("13900000001").get("agentId").getAsInt());
        // The log-in screen opens with the new phone number already filled in.
        assertEquals("13900000001", text(login, R.id.login_username));
        type(login, R.id.login_password, "abc_123");
        tap(login, R.id.login_confirm);
        // Logging in finishes the log-in screen, and only after that is an access token expected
        // in the preferences.
        TestSupport.waitFor(login::isFinishing);
        assertFalse(PrefUtils.getString(login, "access_token", "").isEmpty());
    }

    @Test
    public void wrongSmsCodeStaysOnTheFirstStep() {
        sendCode("13900000002");
        waitForToast("发送成功，请注意查收!");
        // Picks a code that is certain to differ from the stub's: "111111", unless that is the
        // real code, in which case "222222".
        String wrong = LoginRoutes.smsCodes.get("13900000002").equals("111111") ? "222222" : "111111";
        type(step1, R.id.register_step1_verifyNum, wrong);
        type(step1, R.id.register_step1_password, "abc_123");
        tap(step1, R.id.register_step1_next);
        waitForToast("验证码有误，请重新输入");
        // No started activity means the screen stayed on step one.
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void takenPhoneNumberGetsNoCode() {
        // This number is already registered in the stub, so the code request is refused and no
        // code is recorded for it.
        sendCode("13800000000");
        waitForToast("手机号已注册");
        assertNull(LoginRoutes.smsCodes.get("13800000000"));
    }
}
