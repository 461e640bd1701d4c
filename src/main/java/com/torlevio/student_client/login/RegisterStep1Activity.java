/*
 * Step-one registration screen: it collects the phone, SMS code and password and hands button
 * clicks to RegisterStep1Presenter. It reacts to the presenter's callbacks by toasting messages,
 * running a 60-second resend countdown, or opening step two with the three entered values.
 * onCreate uses mRegisterStep1Next right after super.onCreate, so the base class must already have
 * set the layout from loadFrameView and filled the bound fields by then.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

/**
 * 注册的第一步
 * 填写手机号,验证码,密码
 */
public class RegisterStep1Activity extends BaseActivity implements View.OnClickListener, RegisterPresenterContract.ViewStep1 {

    @Bind(R.id.register_step1_next) TextView mRegisterStep1Next;
    @Bind(R.id.register_step1_password) EditText mRegisterStep1Password;
    @Bind(R.id.register_step1_codes) TextView mRegisterStep1Codes;
    @Bind(R.id.register_back) LinearLayout mRegisterBack;
    @Bind(R.id.register_step1_phoneNum) EditText mRegisterStep1PhoneNum;
    @Bind(R.id.register_step1_verifyNum) EditText mRegisterStep1VerifyNum;

    /**
     * Created in onCreate and used for every click; setPresenter is empty, so this field is the
     * only presenter reference.
     */
    private RegisterStep1Presenter mRegisterStep1Presenter;
    /**
     * Replaced by a new timer on each successful code send; onDestroy cancels whichever timer is
     * current.
     */
    private CountDownTimer mTimer;

    /**
     * No extras are passed, because step one starts with empty fields.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RegisterStep1Activity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_register_step1, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化View
        mRegisterStep1Next.setOnClickListener(this);
        //注册Presenter
        mRegisterStep1Presenter = new RegisterStep1Presenter(this);
    }


    @Override
    public void setPresenter(RegisterPresenterContract.ViewStep1Presenter presenter) {

    }

    @Override
    public void showFailureUI(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNextStep() {
        // Reads the fields at the moment the presenter reports success and passes them untrimmed
        // to step two.
        RegisterStep2Activity.startActivity(this,
                mRegisterStep1PhoneNum.getText().toString(),
                mRegisterStep1VerifyNum.getText().toString(),
                mRegisterStep1Password.getText().toString());
    }


    @OnClick({R.id.register_back,
            R.id.register_step1_codes,
            R.id.register_step1_next,
            R.id.register_step1_password,
            R.id.register_step1_phoneNum,
            R.id.register_step1_verifyNum
    })
    @Override
    public void onClick(View v) {
        // The codes button sends only the phone; the next button sends phone, password and code.
        // Back finishes, and every other id falls to default.
        switch (v.getId()) {
            case R.id.register_step1_codes:
                mRegisterStep1Presenter.verify(mRegisterStep1PhoneNum.getText().toString());
                break;

            case R.id.register_back:
                finish();
                break;

            case R.id.register_step1_next:
                mRegisterStep1Presenter.verify(mRegisterStep1PhoneNum.getText().toString(),
                        mRegisterStep1Password.getText().toString(),
                        mRegisterStep1VerifyNum.getText().toString());
                break;

            default:
                break;
        }
    }

    @Override
    public void showCountDownTimer() {
        sendCodeTimer();
    }

    /**
     * 设置倒计时
     */
    private void sendCodeTimer() {
        // 60 000 ms in total with a 1 000 ms tick; for example, with 59 400 ms left, integer
        // division shows 59, and the button stays disabled until onFinish re-enables it.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRegisterStep1Codes.setText(millisUntilFinished / 1000 + "秒后重新获取");
                mRegisterStep1Codes.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mRegisterStep1Codes.setText("重新获取验证码");
                mRegisterStep1Codes.setEnabled(true);
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer stays null when no code was ever sent; cancelling stops onTick and onFinish from
        // writing to the views after destruction.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
