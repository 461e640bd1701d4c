/*
 * Collects the current password and the new one entered twice, and hands them to
 * ModifyPasswordPresenter while acting as its view. The presenter answers through
 * setLoadingIndicator, showFailureUI and showLoginUI. showLoginUI clears the stored token
 * preferences and opens the login screen.
 */
package com.torlevio.student_client.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.login.LoginActivity;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.WindowManagerUtils;

public class ModifyPasswordActivity extends BaseActivity implements ModifyPasswordContract.View {
    @Bind(R.id.modify_current_password)
    EditText mModifyCurrentPassword;
    @Bind(R.id.modify_new_password)
    EditText mModifyNewPassword;
    @Bind(R.id.modify_agin_new_password)
    EditText mModifyAginNewPassword;
    @Bind(R.id.title_back_title)
    TextView mTitleBackTitle;
    @Bind(R.id.default_title)
    RelativeLayout mDefaultTitle;
    @Bind(R.id.modify_confirm)
    TextView mModifyConfirm;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;

    private ModifyPasswordPresenter mModifyPasswordPresenter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_modify_password, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBackTitle.setText("修改密码");
        // Created once per activity, and every confirm tap reuses it.
        mModifyPasswordPresenter = new ModifyPasswordPresenter(this);
    }

    @OnClick({R.id.register_back, R.id.modify_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.modify_confirm:
                // All three fields go to verify as raw text, with no checks in this class,
                // together with the authorization from ApiUtils.
                mModifyPasswordPresenter.verify(ApiUtils.getAuthorization(this), mModifyCurrentPassword.getText().toString(), mModifyNewPassword.getText().toString(), mModifyAginNewPassword.getText().toString());
                break;
        }
    }

    @Override
    public void setPresenter(ModifyPasswordContract.Presenter presenter) {

    }

    @Override
    public void showFailureUI(String msg) {
         // Uses the application context so the toast does not hold a reference to this activity.
         Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            // The loading overlay is shown and hidden through WindowManagerUtils, not through a
            // view in this layout.
            WindowManagerUtils.newInstance().showLoadingProgress();
        } else {
            WindowManagerUtils.newInstance().hideLoadingProgress();
        }
    }

    @Override
    public void showLoginUI() {
        // Each stored token field is overwritten with an empty string before the login screen
        // opens.
        PrefUtils.putString(this, "access_token", "");
        PrefUtils.putString(this, "token_type", "");
        PrefUtils.putString(this, "refresh_token", "");
        PrefUtils.putString(this, "expires_in", "");
        PrefUtils.putString(this, "scope", "");
        // This activity is not finished here, so the login screen opens on top of it.
        LoginActivity.startActivity(this);
    }
}
