/*
 * Settings screen. onCreate fills in the title and ties a message do-not-disturb switch to
 * HxCommonHelper, and one onClick handler routes feedback, cache cleaning, customer-service
 * dialing, logout and back by view id. Logout asks for confirmation in an OwnDialog. exitLogin
 * then blanks the stored credentials and profile preferences, logs out of both IM services and
 * opens the login screen. onCreate uses the @Bind fields right after super.onCreate, so they must
 * already be bound at that point.
 */
package com.torlevio.student_client.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.login.LoginActivity;
import com.torlevio.student_client.utils.DataCleanManager;
import com.torlevio.student_client.utils.HxCommonHelper;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.widget.OwnDialog;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.header_back)
    ImageView mHeaderBack;
    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    @Bind(R.id.setting_message_client)
    SwitchCompat mSettingMessageClient;
    @Bind(R.id.setting_feedback)
    LinearLayout mSettingFeedback;
    @Bind(R.id.setting_customer_service)
    LinearLayout mSettingCustomerService;
    @Bind(R.id.setting_clean_cache)
    LinearLayout mSettingCleanCache;
    @Bind(R.id.setting_logout)
    LinearLayout mSettingLogout;
    /**
     * Created once in onCreate and reused each time logout builds the confirmation dialog.
     */
    private OwnDialog.Builder ownDialogBuilder;

    /**
     * Static entry point so callers only need an Activity; no extras are put in the intent.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_setting, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ownDialogBuilder = new OwnDialog.Builder(this);
        mHeaderTitle.setText("设置");
        // The stored state is applied before the listener is attached, so this initial setChecked
        // neither writes the setting again nor shows a toast.
        mSettingMessageClient.setChecked(HxCommonHelper.isAllMsgNoRemind(this));

        mSettingMessageClient.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked means all messages are muted. Each change writes the setting right away
                // and shows a toast that matches it.
                if (isChecked) {
                    HxCommonHelper.setAllMsgNoRemind(SettingActivity.this);
                    ToastUtil.showMessage("已开启全部消息免打扰");
                } else {
                    HxCommonHelper.cancelAllMsgNoRemind(SettingActivity.this);
                    ToastUtil.showMessage("已关闭全部消息免打扰");
                }

            }
        });
    }

    /**
     * One handler covers all five clickable ids; the switch reports its changes through its own
     * listener instead.
     */
    @OnClick({R.id.setting_feedback, R.id.setting_clean_cache, R.id.setting_customer_service, R.id.setting_logout, R.id.header_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_feedback:
                FeedBackActivity.startActivity(this);
                break;
            case R.id.setting_clean_cache:
                cleanCache();
                break;
            case R.id.setting_customer_service:
                // ACTION_DIAL only fills the number into the dialer, and the user still places the
                // call, so no call permission is needed.
                Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400 000 0000"));
                startActivity(telIntent);
                break;
            case R.id.setting_logout:
                logout();
                break;
            case R.id.header_back:
                finish();
                break;
        }
    }

    /**
     * The positive button only dismisses the dialog, while the negative button runs exitLogin and
     * then dismisses.
     */
    private void logout() {
        ownDialogBuilder.setMessage("确定退出");
        ownDialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ownDialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitLogin();
                dialog.dismiss();
            }
        });
        ownDialogBuilder.create().show();
    }

    /**
     * The size is read before deleting so the toast reports what was removed. An exception from
     * either step is only printed, and then no toast appears.
     */
    private void cleanCache() {
        try {
            String cacheSize = DataCleanManager.getCacheSize(getCacheDir());
            DataCleanManager.deleteFolderFile(getCacheDir().toString(), true);
            Toast.makeText(this, "共清除" + cacheSize + "缓存", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each saved token and profile key is overwritten with an empty string rather than removed,
     * and the three reminder and wifi flags are reset to fixed values.
     */
    private void exitLogin() {
        PrefUtils.putString(SettingActivity.this, "access_token", "");
        PrefUtils.putString(SettingActivity.this, "token_type", "");
        PrefUtils.putString(SettingActivity.this, "refresh_token", "");
        PrefUtils.putString(SettingActivity.this, "expires_in", "");
        PrefUtils.putString(SettingActivity.this, "scope", "");
        PrefUtils.putBoolean(this, "CheckedRemind", true);
        PrefUtils.putBoolean(this, "CheckedWifi", true);
        PrefUtils.putBoolean(this, "remind", false);
        PrefUtils.putString(SettingActivity.this, "user_pic", "");
        PrefUtils.putString(SettingActivity.this, "user_nickname", "");
        PrefUtils.putString(SettingActivity.this, "hxUsername", "");
        PrefUtils.putString(SettingActivity.this, "userSig", "");
        // 退出环信
        HxCommonHelper.logoutHx();
        //退出腾讯云im
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showMessage("腾讯云im退出失败");
            }

            @Override
            public void onSuccess() {

            }
        });
        LoginActivity.startActivity(this);
    }

}
