/*
 * Logs in to the IM service with the user id and signature saved in preferences; if the first
 * attempt fails, fetches a new signature over HTTP, saves it and tries once more, reporting the
 * outcome through TimLoginCallback.
 */
package im.manager;

import android.content.Context;

import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.timchat.entity.UserSig;
import com.torlevio.student_client.utils.GsonUtils;

/**
 * Description:登录腾讯云im管理类
 */
public class TimLoginHelper {


    public static void login(Context context, TimLoginCallback callback) {

        // Missing preferences give empty strings, which are passed to the SDK as they are.
        String hxUsername = PrefUtils.getString(context, "hxUsername", "");
        String timUserSig = PrefUtils.getString(context, "userSig", "");

        login(context, hxUsername, timUserSig, callback, 0);
    }


    /**
     * Description:登录腾讯云，如果失败，则重试一次。
     *
     * @param context  上下文
     * @param uid      登录名
     * @param userSig  票据
     * @param callback 回调接口
     * @param retry    重试
     */
    private static void login(Context context, String uid, String userSig, TimLoginCallback callback, int retry) {

        TIMManager.getInstance().login(uid, userSig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

                // retry is 0 on the first attempt and 1 on the re-login, so at most two login
                // attempts are made before onError.
                if (retry == 0) {

                    HttpManager.newInstances().accessNetGet(

                            //获取票据
                            UrlManager.getTimUsersig(), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {

                                @Override
                                public void onSuccess(String response) {

                                    UserSig userSig = GsonUtils.json2Bean(response, UserSig.class);

                                    // Saving the new signature lets the next login(context,
                                    // callback) call start with it.
                                    PrefUtils.putString(context, "userSig", userSig.usersig);

                                    login(context, uid, userSig.usersig, callback, retry + 1);
                                }

                                @Override
                                public void onError(String body) {

                                    // A failed signature request ends the flow with onError,
                                    // without a second login.
                                    callback.onError();
                                }
                            });
                } else {

                    callback.onError();
                }
            }

            @Override
            public void onSuccess() {

                callback.onSuccess();
            }
        });
    }


    public interface TimLoginCallback {

        void onSuccess();

        void onError();
    }
}
