/*
 * Validates a password change on the device, then sends it to the server and maps the reply onto
 * the view. verify checks, in order: the current password is not empty, all three inputs match the
 * format, the new password differs from the current one, and the two new entries match. It returns
 * at the first failure, so the view only ever sees one message. modify runs the request on an IO
 * thread and handles the result on the main thread. That order matters because the view callbacks
 * touch UI widgets.
 */
package com.torlevio.student_client.setting;

import android.text.TextUtils;

import com.torlevio.student_client.data.domin.ModifyPsdResponse;
import com.torlevio.student_client.manager.ApiManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ModifyPasswordPresenter implements ModifyPasswordContract.Presenter {
    private ModifyPasswordContract.View mView;

    public ModifyPasswordPresenter(ModifyPasswordContract.View view) {
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void verify(String autoherization, String currentPassword, String newPassword1, String newPassword2) {
        // TextUtils.isEmpty covers both null and "", so a missing current password gets a clear
        // message before the format check runs.
        if (TextUtils.isEmpty(currentPassword)) {
            mView.showFailureUI("当前密码为空");
            return;
        }
        if (!checkoutPassword(newPassword1) || !checkoutPassword(newPassword2) || !checkoutPassword(currentPassword)) {
            mView.showFailureUI("密码格式有误");
            return;
        }
        // The comparison ignores case. "Abc123" as the current password and "abc123" as the new
        // one are therefore rejected as the same.
        if (currentPassword.equalsIgnoreCase(newPassword1)) {
            mView.showFailureUI("新密码和当前密码相同");
            return;
        }
        if (!newPassword1.equals(newPassword2)) {
            mView.showFailureUI("两次密码不一致");
            return;
        }
        //发送修改密码接口
        modify(autoherization,currentPassword, newPassword1, newPassword2);
    }

    /**
     * The pattern allows 6 to 16 characters from letters, digits and underscore. For example,
     * "ab_123" passes, while "ab123" (5 characters) and "ab-1234" (hyphen) both fail.
     */
    private boolean checkoutPassword(String s) {
        //含有数字和字母或下划线 为密码
        Pattern pPassword = Pattern.compile("^[_a-zA-Z0-9]{6,16}$"); // 判断是否为密码
        Matcher m = pPassword.matcher(s);
        return m.matches();
    }

    @Override
    public void modify(String autoherization,String currentPassword, String newPassword1, String newPassword2) {
        mView.setLoadingIndicator(true);
        ApiManager.getModifyPasswordApi().getModifyPasswordData(autoherization,currentPassword, newPassword1, newPassword2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ModifyPsdResponse>() {
                    @Override
                    public void call(ModifyPsdResponse modifyPsdResponse) {
                        mView.setLoadingIndicator(false);
                        // A reply of "success" opens the login UI and also shows the success text
                        // through showFailureUI. A message other than these three turns off the
                        // loading indicator and shows nothing.
                        if("success".equalsIgnoreCase(modifyPsdResponse.getMsg())){
                            mView.showLoginUI();
                            mView.showFailureUI("修改成功");
                        }else if("old password error".equalsIgnoreCase(modifyPsdResponse.getMsg())){
                            mView.showFailureUI("旧密码输入错误");
                        }else if("system exception".equalsIgnoreCase(modifyPsdResponse.getMsg())){
                            mView.showFailureUI("修改失败,请稍后再试");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parse error shows a retry message, then clears the loading
                        // indicator.
                        mView.showFailureUI("修改失败,请稍后再试");
                        mView.setLoadingIndicator(false);
                    }
                });

    }
}
