/*
 * Declares the contract between the two registration screens and their presenters. Each view is
 * typed by its presenter through BaseView. The step-one presenter checks the phone, password and
 * code and requests SMS codes, and the step-two presenter takes every collected field in one call.
 * The views only receive outcomes: failure messages, navigation, a countdown or a loading state.
 */
package com.torlevio.student_client.login;

import com.torlevio.student_client.base.BasePresenter;
import com.torlevio.student_client.base.BaseView;

/**
 * 注册的 MVP 契约
 * 主要分为两步,第一步可以获取验证码,让用户填写基础信息
 * 第二步是填写用户的详细信息并提交
 */
public interface RegisterPresenterContract {
    interface ViewStep1Presenter extends BasePresenter {
        /**
         * Checks all step-one fields together; in the presenter shown, success here ends in
         * ViewStep1.showNextStep.
         */
        void verify(String phone, String password, String verifyCode);

        /*第一步验证手机号的有效性*/
        void verify(String phone);

        /*获取验证码*/
        void getVerifyCodes(String phone);
    }

    interface ViewStep1 extends BaseView<ViewStep1Presenter> {
        /*失败的UI*/
        void showFailureUI(String msg);

        /*显示下一步的UI*/
        void showNextStep();

        /*显示倒计时*/
        void showCountDownTimer();
    }

    interface ViewStep2Presenter extends BasePresenter {
        /*第二步验证所有信息*/
        void verify(String phone, String verification_code, String password,
                    String name, String gender, String school, String major,
                    String address, int grade, String invited_code);
    }

    interface ViewStep2 extends BaseView<ViewStep2Presenter> {
        /*失败的UI*/
        void showFailureUI(String msg);

        /*加载中的UI*/
        void setLoadingIndicator(boolean isActive);

        /*跳转到LoginActivity*/
        void showLoginUI();
    }
}
