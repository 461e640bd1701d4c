/*
 * Shows the class name and the class opening time passed in by the caller after a sign-up, under a
 * fixed header title. The header back button and the hardware back key both lead to MainActivity.
 * startActivity stores the two strings under the "className" and "time" extras, and onCreate reads
 * them back by the same keys, so the keys must stay in step.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

public class SignUpSuccessActivity extends BaseActivity {

    @Bind(R.id.sign_up_success_time)
    TextView mSignUpSuccessTime;
    @Bind(R.id.header_back)
    ImageView mHeaderBack;
    @Bind(R.id.sign_up_success_class)
    TextView mSignUpSuccessClass;
    @Bind(R.id.header_title)
    TextView mHeaderTitle;

    /**
     * 开启该活动
     *
     * @param activity
     * @param className 所在班级的名字
     * @param time      开班时间
     */
    public static void startActivity(Activity activity, String className, String time) {
        Intent intent = new Intent(activity, SignUpSuccessActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("time", time);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_sign_up_success, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String className = intent.getStringExtra("className");
        String time = intent.getStringExtra("time");
        // If an extra is missing, getStringExtra returns null and string concatenation shows the
        // text "null" after the label.
        mSignUpSuccessClass.setText("所在班级:" + className);
        mSignUpSuccessTime.setText("开班时间:" + time);
        mHeaderTitle.setText("课程报名");
    }

    @OnClick(R.id.header_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back: //点击返回MainActivity
                // Back from this screen opens MainActivity; this activity does not call finish
                // itself here.
                MainActivity.startActivity(this);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            // Returning true marks the back key as handled, so it is not passed to the superclass.
            // Every other key code falls through to super.onKeyDown, which supplies the return
            // value.
            case KeyEvent.KEYCODE_BACK: //点击返回MainActivity
                MainActivity.startActivity(this);
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
