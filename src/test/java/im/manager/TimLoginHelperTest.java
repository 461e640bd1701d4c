/*
 * Robolectric tests of the instant-messaging login that the main screen starts on launch. setUp
 * gets the shared test server and logs the IM manager out, so each test begins with no login user.
 * With an access token, the stored user sig is replaced and the login user becomes the phone
 * number. Without a token, the login fails and ends with a toast.
 */
package im.manager;

import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMManager;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TimLoginHelperTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TIMManager.getInstance().logout(null);
    }

    @Test
    public void mainScreenLogsIntoImWithAFreshUserSig() {
        PrefUtils.putString(RuntimeEnvironment.application, "access_token", TestSupport.server().newToken("13800000000"));
        // A sig that contains "stale" is saved first, so the last assertion can tell whether the
        // login fetched a new sig and stored it.
        PrefUtils.putString(RuntimeEnvironment.application, "userSig", "13800000000:1:stale");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> "13800000000".equals(TIMManager.getInstance().getLoginUser()));
        assertEquals("13800000000", PrefUtils.getString(RuntimeEnvironment.application, "hxUsername", ""));
        assertFalse(PrefUtils.getString(RuntimeEnvironment.application, "userSig", "").contains("stale"));
    }

    @Test
    public void aSecondFailureEndsTheRetry() {
        PrefUtils.putString(RuntimeEnvironment.application, "hxUsername", "13800000000");
        PrefUtils.putString(RuntimeEnvironment.application, "userSig", "13800000000:1:stale");
        // no access token: the user sig cannot be fetched again
        Robolectric.buildActivity(MainActivity.class).setup();
        // With no token there is nothing to retry with, so the screen gives up and shows the
        // chat-login-failed toast; the test polls until that text is the latest toast.
        TestSupport.waitFor(() -> "聊天服务登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // An empty login user means no login attempt succeeded.
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }
}
