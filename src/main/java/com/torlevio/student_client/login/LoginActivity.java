/*
 * Signs a student in and then opens the main screen. onCreate starts a refresh-token request when
 * an access token is already stored, while it goes on building the form with the last phone
 * number. A successful refresh (renew) and a successful password log-in (login) both end in open,
 * which writes the token fields to preferences and finishes this screen. Both requests run on the
 * io scheduler and deliver on the main thread, so their callbacks can show toasts and start
 * activities.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.data.LoginResponseData;
import com.torlevio.student_client.data.domin.SplashEntity;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ToastUtil;

import retrofit2.HttpException;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Log-in with phone and password (oauth/token, password grant), or a stored session renewed
 * (refresh_token grant); the tokens are stored under the keys that log-out clears, then the main screen opens.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * HTTP Basic client credentials sent with both token requests. NO_WRAP keeps the Base64 text
     * on one line, so no newline gets into the header value.
     */
    private static final String CLIENT_AUTHORIZATION = "Basic "
            + Base64.encodeToString("student_client:student_client".getBytes(), Base64.NO_WRAP);

    private EditText mUsername;
    private EditText mPassword;

    /**
     * Clearing the task finishes every screen below, so Back from the log-in screen leaves the app
     * instead of returning to a signed-out screen.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_login, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored access token means an earlier session. The refresh runs in the background while
        // the form below is still built, so the form is ready if the refresh fails.
        if (!TextUtils.isEmpty(PrefUtils.getString(this, "access_token", ""))) {
            renew();
        }
        ((TextView) findViewById(R.id.header_title)).setText("登录");
        findViewById(R.id.header_back).setVisibility(View.GONE);
        mUsername = (EditText) findViewById(R.id.login_username);
        mPassword = (EditText) findViewById(R.id.login_password);
        // Pre-fills the phone number saved by the last successful log-in; the field is empty on
        // first use.
        mUsername.setText(PrefUtils.getString(this, "username", ""));
        findViewById(R.id.login_confirm).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_find_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_confirm:
                login();
                break;
            case R.id.login_register:
                RegisterStep1Activity.startActivity(this);
                break;
            case R.id.login_find_password:
                FindPasswordStep1.startActivity(this);
                break;
        }
    }

    /**
     * A stored session is renewed with its refresh token before the main screen opens; when the
     * server refuses it, the log-in screen stays.
     */
    private void renew() {
        // Uses the same client credentials as the password log-in, with grant type refresh_token
        // and the stored refresh token.
        ApiManager.getRefreshTokenApi().refreshToken(CLIENT_AUTHORIZATION, "refresh_token", PrefUtils.getString(this, "refresh_token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SplashEntity>() {
                    @Override
                    public void call(SplashEntity data) {
                        open(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /** Stores the tokens under the keys that log-out clears and opens the main screen. */
    private void open(LoginResponseData data) {
        // Each value goes under a fixed key, so the access-token check in onCreate and later
        // readers of these keys see the new session.
        PrefUtils.putString(this, "access_token", data.getAccess_token());
        PrefUtils.putString(this, "token_type", data.getToken_type());
        PrefUtils.putString(this, "refresh_token", data.getRefresh_token());
        PrefUtils.putString(this, "expires_in", data.getExpires_in());
        PrefUtils.putString(this, "scope", data.getScope());
        MainActivity.startActivity(this);
        // Finishing after the main screen starts takes this screen off the back stack, so Back
        // from the main screen does not return here.
        finish();
    }

    private void login() {
        // Only the phone number is trimmed. The password is sent exactly as typed, so leading or
        // trailing spaces count.
        final String username = mUsername.getText().toString().trim();
        String password = mPassword.getText().toString();
        // Nothing is sent unless both fields are non-empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtil.showMessage("请输入手机号和密码");
            return;
        }
        ApiManager.getLoginApi().getLoginResponseData(CLIENT_AUTHORIZATION, username, password, "password")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginResponseData>() {
                    @Override
                    public void call(LoginResponseData data) {
                        // The phone number is saved only after the server accepts it, so onCreate
                        // pre-fills a number that worked.
                        PrefUtils.putString(LoginActivity.this, "username", username);
                        open(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An HTTP reply below 500, such as 400 or 401, is read as a wrong phone or
                        // password. A 5xx reply or a non-HTTP error, such as no connection, shows
                        // the network message.
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() < 500) {
                            ToastUtil.showMessage("用户名或密码错误");
                        } else {
                            ToastUtil.showMessage("网络异常，请稍后重试");
                        }
                    }
                });
    }
}
