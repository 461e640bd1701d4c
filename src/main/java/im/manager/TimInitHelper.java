/*
 * Sets up the Tencent IM SDK in steps: initImsdk configures logging and starts the manager,
 * setUserConfig builds the per-user configuration with status and event listeners,
 * setConnectionListener adds a connection listener to that stored configuration, and setMyProfile
 * uploads the own nickname and avatar. setConnectionListener reads back the configuration that
 * setUserConfig stored, so it is meant to run after it. setMyProfile is guarded by a preference
 * flag, so once an upload succeeds later calls skip it.
 */
package im.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.ToastUtil;

/**
 * Description:用于初始化腾讯云
 */
public class TimInitHelper {

    private static String TAG = "执行";


    public static void initImsdk(Context context, int logLevel) {

        TIMSdkConfig config = new TIMSdkConfig(1400057678);
        // logLevel is used as an index into TIMLogLevel.values(), so it must lie between zero and
        // the number of levels minus one, or an ArrayIndexOutOfBoundsException is thrown.
        config.enableLogPrint(true)
                .setLogLevel(TIMLogLevel.values()[logLevel]);

        TIMManager.getInstance().init(context, config);

        Log.d(TAG, "initIMsdk");
    }

    /**
     * 1.2.初始化TIMUserConfig
     */
    public static void setUserConfig() {
        // 用户配置
        TIMUserConfig userConfig = new TIMUserConfig();
        // Both status events only show a toast; no logout or re-login happens here.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {

                        //被踢下线
                        Log.d(TAG, "receive force offline message");
                        ToastUtil.showMessage("账号已在其它设备登录");
                    }

                    @Override
                    public void onUserSigExpired() {
                        ToastUtil.showMessage("票据过期，需要重新登录");
                    }
                });

        // 设置刷新监听
        RefreshEvent.getInstance().init(userConfig);

        // Each event helper gets the current config and its returned config replaces it, so the
        // one stored below is the message helper's result.
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);

        TIMManager.getInstance().setUserConfig(userConfig);
    }


    /**
     * 1.3.设置TIMConnListener
     */
    public static void setConnectionListener(TIMConnListener connListener) {

        // Reads back the config stored by setUserConfig and stores it again with the listener
        // added.
        TIMUserConfig userConfig = TIMManager.getInstance().getUserConfig();

        userConfig.setConnectionListener(connListener);

        TIMManager.getInstance().setUserConfig(userConfig);
    }


    /**
     * 1.4.设置自己的昵称和头像到腾讯云上
     */
    public static void setMyProfile(final Context context) {
        //若为true，说明已设置
        boolean isSetProfile = PrefUtils.getBoolean(context, "set_tim_profile", false);
        // The flag is set only in onSuccess, so a failed upload is tried again on the next call.
        // An empty avatar is left out; the nickname goes in any case.
        if (!isSetProfile) {

            TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
            param.setNickname(AppUtils.getNickname());
            //获取自己的用户头像
            String avatar = AppUtils.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                param.setFaceUrl(avatar);
            }

            TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                    PrefUtils.putBoolean(context, "set_tim_profile", true);
                }
            });
        }
    }
}
