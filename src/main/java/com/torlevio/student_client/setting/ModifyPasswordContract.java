/*
 * Defines the contract for the change-password screen. The presenter checks the three password
 * inputs and sends the change request; the view shows progress and messages, and moves to the
 * login UI.
 */
package com.torlevio.student_client.setting;

import com.torlevio.student_client.base.BasePresenter;
import com.torlevio.student_client.base.BaseView;

/**
 * @desc 修改密码页面
 */
public interface ModifyPasswordContract {

    /**
     * verify runs the local checks and, only when they pass, calls modify, which sends the request
     * to the server.
     */
    interface Presenter extends BasePresenter {
        //验证
        void verify(String autoherization, String currentPassword, String newPassword1, String newPassword2);

        //修改密码
        void modify(String autoherization,String currentPassword, String ewPassword1, String newPassword2);
    }

    interface View extends BaseView<Presenter> {
        //设置进度条
        void setLoadingIndicator(boolean active);

        //显示错误UI状态
        void showFailureUI(String msg);
        //显示登录UI
        void showLoginUI();
    }

}
