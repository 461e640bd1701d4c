/*
 * Robolectric tests of signing up for a class with an enrolment number, driven through the
 * LoginScreens helpers. setUp logs in a user, opens the first class, checks that its detail page
 * loads the class web page, and opens the sign-up form once the contact field is filled. The tests
 * then submit a known or an unknown number, and signedUp asks CheckUtils whether the student
 * counts as signed up.
 */
package com.torlevio.student_client.login;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.utils.CheckUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginRoutes;

import static com.torlevio.student_client.login.LoginScreens.next;
import static com.torlevio.student_client.login.LoginScreens.tap;
import static com.torlevio.student_client.login.LoginScreens.text;
import static com.torlevio.student_client.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassListActivityTest {

    private SignUpActivity signUp;

    @Before
    public void setUp() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken(TestSupport.newUser()));
        ClassListActivity classes = Robolectric.buildActivity(ClassListActivity.class).setup().get();
        LoginScreens.tapRow((RecyclerView) classes.findViewById(R.id.class_list), 0);
        ClassDetailActivity detail = next(classes, ClassDetailActivity.class);
        assertEquals("2025考研全程班", text(detail, R.id.class_detail_title));
        WebView page = (WebView) detail.findViewById(R.id.class_detail_web);
        // The web view loads its url after setup, so the test waits for it before comparing.
        TestSupport.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://api.example/class/1/page", shadowOf(page).getLastLoadedUrl());
        tap(detail, R.id.class_detail_sign_up);
        signUp = next(detail, SignUpActivity.class);
        // The form counts as ready only once the contact text has arrived from the server.
        TestSupport.waitFor(() -> text(signUp, R.id.sign_up_contact).equals("北京学习中心"));
    }

    private boolean signedUp() {
        // A one-element array lets the lambda store its answer, which is read right after the
        // call, so this helper relies on checkSignUp calling back before it returns.
        boolean[] answer = new boolean[1];
        CheckUtils.checkSignUp(signUp, isSignUp -> answer[0] = isSignUp);
        return answer[0];
    }

    @Test
    public void enrolmentNumberSignsUpForTheClass() {
        // The number is registered with the stub server's LoginRoutes first, so the server accepts
        // it.
        LoginRoutes.enrolmentNumbers.put("BM-2025-0001", 1);
        type(signUp, R.id.sign_up_number, "BM-2025-0001");
        tap(signUp, R.id.sign_up_confirm);
        SignUpSuccessActivity success = next(signUp, SignUpSuccessActivity.class);
        assertEquals("所在班级:2025考研全程班", text(success, R.id.sign_up_success_class));
        assertTrue(signedUp());
        // A successful sign-up also stores the class name in prefs under signUpClassName.
        assertEquals("2025考研全程班", PrefUtils.getString(signUp, "signUpClassName", ""));
        // Going back from the success screen starts MainActivity.
        tap(success, R.id.header_back);
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownEnrolmentNumberIsRefused() {
        // This number is never put into enrolmentNumbers, so the server refuses it.
        type(signUp, R.id.sign_up_number, "BM-0000-0000");
        tap(signUp, R.id.sign_up_confirm);
        TestSupport.waitFor(() -> "无效的报名号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signedUp());
    }
}
