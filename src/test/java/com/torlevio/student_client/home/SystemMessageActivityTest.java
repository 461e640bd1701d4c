/*
 * Robolectric tests of the system message screen against the stub server from TestSupport. With a
 * stored token, the list fills with two rows, and a tap forwards that message's url and title to
 * CommonWebActivity. Without a token, the screen shows a network error toast and never sets an
 * adapter on the list.
 */
package com.torlevio.student_client.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.generic.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Test
    public void listsTheMessagesAndOpensOneInTheWebScreen() {
        // The stub server mints a token for the seeded phone number, and it is stored under
        // access_token before the activity is built so that the list request is authorised.
        PrefUtils.putString(CommonApplication.getContext(), "access_token", TestSupport.server().newToken("13800000000"));
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.system_message_list);
        // The adapter is checked first because it stays null until a response arrives; two
        // children means both stub messages are bound.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertTrue(TestSupport.texts(list).contains("开课通知"));

        // A click under Robolectric records the started Intent instead of launching it, so the
        // Intent is read back from the activity's shadow.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://api.example/message/1", next.getStringExtra("url"));
        assertEquals("消息详情", next.getStringExtra("title"));
    }

    @Test
    public void withoutLogInTheListStaysEmptyAndSaysSo() {
        // The stub server is started but no token is stored, so the screen's request goes out
        // unauthorised.
        TestSupport.server();
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.system_message_list)).getAdapter());
    }
}
