package com.torlevio.student_client.utils;

import android.content.Context;

import com.easemob.easeui.utils.PrefUtils;

/**
 * The enrolment gate: a user counts as signed up while "signUp" = "hasSignUp", which SignUpActivity
 * stores and MainActivity sets from the server's start-up data. Callers show the sign-up dialog when the answer is no.
 */
public class CheckUtils {

    public interface CheckSignUpListener {
        void checkSignUp(boolean isSignUp);
    }

    public static void checkSignUp(Context context, CheckSignUpListener listener) {
        listener.checkSignUp("hasSignUp".equals(PrefUtils.getString(context, "signUp", "")));
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
