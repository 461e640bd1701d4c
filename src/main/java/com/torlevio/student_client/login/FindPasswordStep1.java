/*
 * This is the first step of password recovery: the user enters a phone number, asks for an SMS
 * code, types it in and has the server check it. Clicks from the bound views arrive in onClick,
 * which validates input locally with checkoutPhone and checkoutVerify. Only then does
 * getVerifyCodes or checkoutVerifyNet run a network call on the io scheduler and handle its result
 * on the main thread. A successful code request starts sendCodeTimer, which locks the request
 * button for sixty seconds. A successful check passes the server's key on to FindPasswordStep2.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.data.domin.CheckoutSmsCode;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.utils.StringUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FindPasswordStep1 extends BaseActivity {

    @Bind(R.id.find_password_phone)
    EditText mFindPasswordPhone;
    @Bind(R.id.find_password_verifyNum)
    EditText mFindPasswordVerifyNum;
    @Bind(R.id.default_title)
    RelativeLayout mDefaultTitle;
    @Bind(R.id.find_password_codes)
    TextView mFindPasswordCodes;
    @Bind(R.id.find_password_next)
    TextView mFindPasswordNext;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;
    @Bind(R.id.title_back_title)
    TextView mTitleBackTitle;

    /**
     * Static entry point, so callers need not build the intent themselves; no extras are passed.
     */
    public static void startActivity(Activity activity)
    {
        Intent intent = new Intent(activity,FindPasswordStep1.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because the bound field is dereferenced here and must
        // already be set.
        mTitleBackTitle.setText("找回密码");
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_find_password_step1,null);
    }


    @OnClick({R.id.register_back,R.id.find_password_codes,R.id.find_password_next})
    public void onClick(View v) {
        // The clicked view's id picks the action; all three clickable views share this handler.
        switch (v.getId())
        {
            case R.id.register_back:
                finish();
                break;
            case R.id.find_password_codes:
                // The phone is checked locally first, so no request is sent for a malformed
                // number.
                if(!checkoutPhone(mFindPasswordPhone.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(),"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else {
                    getVerifyCodes(mFindPasswordPhone.getText().toString());
                }
                break;
            case R.id.find_password_next:
                // Next requires both a valid phone and a six-character code before the server
                // check runs. The first failing test shows its toast and stops.
                if(!checkoutPhone(mFindPasswordPhone.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(),"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else if(!checkoutVerify(mFindPasswordVerifyNum.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(),"请输入正确的验证码",Toast.LENGTH_SHORT).show();
                }else {
                    checkoutVerifyNet(mFindPasswordPhone.getText().toString(),mFindPasswordVerifyNum.getText().toString());
                }
        }
    }

    /**
     * Accepts exactly eleven digits that start with 1, followed by one of 3, 4, 5, 7 or 8.
     * matches() requires the whole string to fit. For example, 13912345678 passes, 12912345678
     * fails on the second digit, and a ten-digit entry fails on length.
     */
    private boolean checkoutPhone(String phone)
    {
        //手机号码规则
        String phonestr="^[1][34578][0-9]{9}$";
        Pattern pPhone=Pattern.compile(phonestr);
        Matcher phoneMatcher=pPhone.matcher(phone);
        boolean isMatch=phoneMatcher.matches();
        return isMatch;
    }

    private void getVerifyCodes(String phone)
    {
        // The request carries a value that getFileName computes from the text smscode$mobile=
        // followed by the phone, and it is sent alongside the phone itself.
        String md5 = HttpManager.newInstances().getFileName("smscode$mobile="+phone);
        ApiManager.getVerify("http://sms.example/sms/").huntVerify(phone,md5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<CheckoutSmsCode>() {
                            @Override
                            public void call(CheckoutSmsCode checkoutSmsCode) {
                                // An empty state produces no toast and no timer, and so does any
                                // state other than the three compared below. Only success,
                                // compared ignoring case, starts the countdown.
                                String state=checkoutSmsCode.getState();
                                if(!StringUtils.isEmpty(state))
                                {
                                    if("success".equalsIgnoreCase(state))
                                    {
                                        Toast.makeText(getApplicationContext(),"发送成功，请注意查收!",Toast.LENGTH_SHORT).show();
                                        sendCodeTimer();
                                    }else if("sendover".equalsIgnoreCase(state)){
                                        Toast.makeText(getApplicationContext(),"发送频繁,已超出次数!",Toast.LENGTH_SHORT).show();
                                    }else if("too fast".equalsIgnoreCase(state))
                                    {
                                        Toast.makeText(getApplicationContext(),"验证码获取失败，请重试!",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any error emitted by the request lands here. The countdown is
                                // not started, so the user can ask again at once.
                                Toast.makeText(getApplicationContext(),"验证码获取失败，请重试!",Toast.LENGTH_SHORT).show();
                            }
                        }
                );
    }

    /**
     * Checks length only: any six characters pass, for example abc123, while 12345 or 1234567
     * fail. The server decides whether the code is actually right.
     */
    private boolean checkoutVerify(String codes)
    {
        if(codes.length()==6)
        {
            return true;
        }
        return false;
    }

    private void checkoutVerifyNet(String phone,String codes)
    {
        // Sends the phone and code to the server; the status code in the reply chooses the
        // outcome.
        ApiManager.getHuntOne().huntOne(phone,codes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<CheckoutSmsCode>() {
                            @Override
                            public void call(CheckoutSmsCode checkoutSmsCode) {
                                switch (checkoutSmsCode.getStatuscode())
                                {
                                    case -1:
                                        ToastUtil.showMessage("连接不到服务器,请重试");
                                        break;
                                    case 0:
                                        // Status 0 opens step two with the key from the reply,
                                        // because step two needs that key for its final request.
                                        FindPasswordStep2.startActivity(FindPasswordStep1.this,checkoutSmsCode.getKey());
                                        break;
                                    case 3004:
                                        ToastUtil.showMessage("验证码错误,请您重新输入");
                                        break;
                                    case 3010:
                                        ToastUtil.showMessage("找不到此用户，请您重新输入");
                                        break;
                                    case 3011:
                                        ToastUtil.showMessage("该账户已锁定，请您输入别的账户");
                                        break;
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Shows the throwable's own message, unlike the fixed text used
                                // when requesting a code.
                                ToastUtil.showMessage(throwable.getMessage());
                            }
                        }
                );
    }

    private void sendCodeTimer()
    {
        // Counts down 60000 ms in 1000 ms ticks. onTick shows millisUntilFinished/1000 using
        // integer division, so a tick at 59990 ms shows 59. The button is disabled on each tick
        // and re-enabled in onFinish.
        CountDownTimer timer=new CountDownTimer(1000*60,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                mFindPasswordCodes.setText(millisUntilFinished/1000+"秒后重新获取");
                mFindPasswordCodes.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mFindPasswordCodes.setText("重新获取验证码");
                mFindPasswordCodes.setEnabled(true);
            }
        };
        timer.start();

    }
}
