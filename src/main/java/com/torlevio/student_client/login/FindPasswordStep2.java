/*
 * This is the second step of password recovery: it takes the key produced by step one, collects a
 * new password twice and submits both together with the key. onCreate reads the key from the
 * launching intent, and onClick validates the two entries. findPasswordConfirm then shows a
 * loading indicator and sends the request on the io scheduler. On the main thread it reacts to the
 * status code and hides the indicator.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.data.domin.CheckoutSmsCode;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.utils.WindowManagerUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FindPasswordStep2 extends BaseActivity {

    @Bind(R.id.title_back_title)
    TextView mTitleBackTitle;
    @Bind(R.id.find_password_step2_psd)
    EditText mFindPasswordStep2Psd;
    @Bind(R.id.find_password_step2_psd2)
    EditText mFindPasswordStep2Psd2;
    @Bind(R.id.find_password_step2_confirm)
    TextView mFindPasswordStep2Confirm;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;
    /**
     * Key from step one's server reply. It is read once in onCreate and sent unchanged with the
     * new password.
     */
    private String mKey;

    public static void startActivity(Activity activity,String key)
    {
        Intent intent = new Intent(activity,FindPasswordStep2.class);
        // Stored under "key", the same name that onCreate reads back.
        intent.putExtra("key",key);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBackTitle.setText("找回密码");
        mKey = getIntent().getStringExtra("key");

    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_find_password_step2,null);
    }


    @OnClick({R.id.register_back, R.id.find_password_step2_confirm})
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.register_back:
                finish();
                break;
            case R.id.find_password_step2_confirm:
                Log.e("FindPasswordStep2","找回密码");
                // Both entries must fit the format before equality is checked, so two malformed
                // entries that also differ report the format error.
                if(!checkoutPassword(mFindPasswordStep2Psd.getText().toString())||!checkoutPassword(mFindPasswordStep2Psd2.getText().toString()))
                {
                    ToastUtil.showMessage("密码格式有误,请重新输入");
                }else if(!mFindPasswordStep2Psd.getText().toString().equals(mFindPasswordStep2Psd2.getText().toString()))
                {
                    Log.e("FindPasswordStep2","密码不一致");
                    ToastUtil.showMessage("两次密码不一致");
                }else {
                    // Both arguments hold the same text here, because the branch above already
                    // rejected any difference.
                    findPasswordConfirm(mFindPasswordStep2Psd.getText().toString(),mFindPasswordStep2Psd2.getText().toString());
                }
                break;
        }
    }

    private void findPasswordConfirm(String password1,String password2)
    {
        // The indicator is shown before the request and hidden at the end of both the success and
        // the error callback, so every outcome removes it.
        WindowManagerUtils.newInstance().showLoadingProgress();
        Log.e("FindPasswordStep2","找回密码 网络请求");
       ApiManager.getHuntTwo().huntTwo(mKey,password1,password2)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(
                       new Action1<CheckoutSmsCode>() {
                           @Override
                           public void call(CheckoutSmsCode checkoutSmsCode) {
                               Log.e("FindPasswordStep2","找回密码 网络请求成功");
                               switch (checkoutSmsCode.getStatuscode())
                               {
                                   case 0:
                                       // Status 0 means the password was reset, and the user is
                                       // sent to the login screen.
                                       LoginActivity.startActivity(FindPasswordStep2.this);
                                       break;
                                   case -1:
                                       ToastUtil.showMessage("连接不到服务器,请重试");
                                       break;
                                   case 3013:
                                       ToastUtil.showMessage("密码找回失败,请稍候再试");
                                       break;
                                   case 3011:
                                       ToastUtil.showMessage("该账户已锁定，请您输入别的账户");
                                       break;
                                   case 3010:
                                       ToastUtil.showMessage("找不到此用户，请您重新输入");
                                       break;
                               }
                               // This runs after the switch for every status, including statuses
                               // that have no case.
                               WindowManagerUtils.newInstance().hideLoadingProgress();
                           }
                       },
                       new Action1<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                               Log.e("FindPasswordStep2","找回密码 网络请求失败");
                               // Any error reports a fixed failure message instead of the
                               // throwable's own message.
                               ToastUtil.showMessage("密码找回失败,请稍候再试");
                               WindowManagerUtils.newInstance().hideLoadingProgress();
                           }
                       }
               );
    }

    /**
     * Accepts 6 to 16 characters, each a letter, digit or underscore. For example, pass_1 passes,
     * abc12 fails on length, and abc-123 fails on the hyphen.
     */
    private boolean checkoutPassword(String passwordStr)
    {
        //密码验证规则 6-16个字母或数字或下划线
        String passwordStrs="^[_a-zA-Z0-9]{6,16}$";
        Pattern pPassword=Pattern.compile(passwordStrs);
        Matcher passwordMatcher=pPassword.matcher(passwordStr);
        boolean isMatch=passwordMatcher.matches();
        return isMatch;
    }
}
