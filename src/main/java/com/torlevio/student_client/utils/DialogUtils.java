/*
 * Static helpers that build a dialog and show it at once on each call. They cover a sign-up prompt
 * built as an AlertDialog, a NormalDialog with optional button texts, a QuestionDialog and a
 * check-in dialog. Callers pass the context and any click listener; nothing is kept between calls.
 */
package com.torlevio.student_client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torlevio.student_client.R;
import com.torlevio.student_client.login.SignUpActivity;
import com.torlevio.student_client.qa.QuestionDialog;
import com.torlevio.student_client.widget.CheckInDialog;
import com.torlevio.student_client.widget.NormalDialog;

public class DialogUtils {


    /*
     *   登录、注册提示弹窗
     */
    public static void showSignUpDialog(final Context context) {
        // Cancelable, so back or an outside tap also closes the prompt without going to sign-up.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(true).create();
        View view = View.inflate(context, R.layout.sign_up_dialog_layout, null);
        alertDialog.setView(view);
        view.findViewById(R.id.sign_up_dialog_cannle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.sign_up_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity starts. The context is cast to
                // Activity here, so this path needs an Activity context.
                alertDialog.dismiss();
                SignUpActivity.startActivity((Activity) context);
            }
        });
        alertDialog.show();
    }

    /*
    *   普通提示弹窗
     */
    public static void showNormalDialog(Context context, String message, String leftButton, String rightButton, NormalDialog.OnClickListener onClickListener) {
        NormalDialog normalDialog = new NormalDialog(context);
        normalDialog.setTitle(message);
        // Button texts are applied only when both are non-empty; otherwise setMessage is not
        // called at all.
        if (!TextUtils.isEmpty(leftButton) && !TextUtils.isEmpty(rightButton)) {
            normalDialog.setMessage(leftButton, rightButton);
        }
        normalDialog.setOnClickListener(onClickListener);
        normalDialog.show();
    }

    public static void showNormalDialog(Context context, String message, NormalDialog.OnClickListener onClickListener) {
        // Passes empty button texts, so this overload never calls setMessage.
        showNormalDialog(context, message, "", "", onClickListener);
    }
    /*
        问题气泡的Dialog
    */
    public static void showQuestionDialog(Context context,QuestionDialog.OnClickListener onClickListener){
        QuestionDialog dialog=new QuestionDialog(context);
        dialog.setOnClickListener(onClickListener);
        dialog.show();
    }

    public static void showCheckInDialog(Activity context,String time,String classRoom){
        // Uses the R.style.Dialog theme and passes the time and classroom strings straight to the
        // dialog.
        CheckInDialog dialog=new CheckInDialog(context,R.style.Dialog,time,classRoom);
        dialog.show();
    }
}
