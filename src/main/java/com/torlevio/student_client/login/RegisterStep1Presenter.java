/*
 * Validates step-one registration input and runs two network flows for its view. Requesting a code
 * checks the phone pattern, asks ApiManager whether the number is registered, and sends a signed
 * code request only for a "not registered" reply. Confirming checks the phone, code length and
 * password locally, then calls the SMS check URL, and moves to step two unless the reply is empty
 * or contains "false". All results reach the view through showFailureUI, showNextStep or
 * showCountDownTimer.
 */
package com.torlevio.student_client.login;

import com.torlevio.student_client.data.domin.MsgAndStatusCodeResponse;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 注册第一步的Presenter
 */

public class RegisterStep1Presenter implements RegisterPresenterContract.ViewStep1Presenter{

    /**
     * Set once in the constructor; every callback, including network replies, reports to this
     * view.
     */
    private RegisterPresenterContract.ViewStep1 mViewStep1;

    public RegisterStep1Presenter(RegisterPresenterContract.ViewStep1 viewStep1) {
        mViewStep1 = viewStep1;
    }

    @Override
    public void verify(String phone, String password, String verifyCode) {
        // Checks run phone, code, password; the first failure returns with its own message. Unlike
        // verify(phone), the phone is not trimmed here.
        if (!checkoutPhone(phone)) {
            mViewStep1.showFailureUI ("请输入正确的手机号");
            return;
        }

        if(!checkoutVerify(verifyCode)){
            mViewStep1.showFailureUI ("验证码有误，请重新输入");
            return;
        }

        if (!checkoutPassword(password)) {
            mViewStep1.showFailureUI ("密码格式有误，请重新输入");
            return;
        }
        //检查验证码是否有效

        checkoutVerifyNet(phone,verifyCode);
    }

    /**
     * Only the length is checked, so any six characters pass, e.g. "12ab!x"; the server check
     * decides whether they match the code sent.
     */
    private boolean checkoutVerify(String verify) {
        return verify.length() == 6;
    }

    private void checkoutVerifyNet(String phone,String codes){


        // The phone and the six-character code become the last two path segments of the check URL.
        String checkUrl = "http://sms.studyapp.example/sms/check/"+phone+"/"+codes;
        HttpManager.newInstances().accessNetGet(checkUrl, new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                // An empty reply, a reply containing "false" and a transport error all show the
                // same wrong-code message; any other reply counts as a valid code.
                if(StringUtils.isEmpty(response)){
                    mViewStep1.showFailureUI("验证码有误，请重新输入");
                    return;
                }if(response.contains("false")){
                    mViewStep1.showFailureUI("验证码有误，请重新输入");
                    return;
                }
                mViewStep1.showNextStep();
            }

            @Override
            public void onError(String errorMessage) {
                mViewStep1.showFailureUI("验证码有误，请重新输入");
            }
        });
    }

    @Override
    public void verify(String phone) {
        //验证是否填写手机号并且符合国内的手机开头

        //先检验格式,再检验是否注册,最后再发送验证码
        if (!checkoutPhone(phone.trim())) {
            mViewStep1.showFailureUI ("请填写正确的手机号");
            return ;
        }

        verifyPhone(phone.trim());
    }

    private void verifyPhone(final String phone) {
        // The lookup runs on the IO scheduler and its result is delivered on the main thread, so
        // both callbacks can touch the view directly.
        ApiManager.getVerifyPhoneApi().getVerifyPhoneResponse(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MsgAndStatusCodeResponse>() {
                    @Override
                    public void call(MsgAndStatusCodeResponse msgAndStatusCodeResponse) {
                        // Compared case-insensitively; any other msg, including null, is treated
                        // as already registered and no code is requested.
                        if (!"not registered".equalsIgnoreCase(msgAndStatusCodeResponse.getMsg())) {
                            mViewStep1.showFailureUI ("手机号已注册");
                        }else {
                            getVerifyCodes(phone);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mViewStep1.showFailureUI ("获取验证码失败，请稍后再试");
                    }
                });
    }

    @Override
    public void getVerifyCodes(String phone) {
        // The sg value comes from HttpManager.getFileName applied to a string built from the
        // phone.
        String fileName = "smscode$mobile="+phone;
        String md5 = HttpManager.newInstances().getFileName(fileName);
        String url = "http://sms.studyapp.example/sms/send/code/"+phone+"?sg="+md5;
        HttpManager.newInstances().accessNetPost(url, new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                // Keywords are tested in order fail, sendover, registered, success, and the first
                // match wins; a reply matching none shows nothing and starts no countdown.
                if (StringUtils.isEmpty(response)){
                    mViewStep1.showFailureUI("网络无响应,请稍后重试!");
                }else if(response.contains("fail")){
                    mViewStep1.showFailureUI("验证码获取失败，请重试!");
                }else if(response.contains("sendover")){
                    mViewStep1.showFailureUI("发送频繁,已超出次数!");
                }else if(response.contains("registered")){
                    mViewStep1.showFailureUI("该手机号码已注册，请登录!");
                }else if(response.contains("success")){
                    // The success text goes through showFailureUI, which the view shows as a
                    // toast, before the countdown disables the codes button.
                    mViewStep1.showFailureUI("发送成功，请注意查收!");
                    mViewStep1.showCountDownTimer();
                }
            }

            @Override
            public void onError(String errorMessage) {
                mViewStep1.showFailureUI ("获取验证码失败，请稍后再试");
            }

        });
    }

    /*检查密码的正确性*/
    private boolean checkoutPassword(String password) {
        // Six to sixteen letters, digits or underscores only; "abc_12" passes, while "abc12"
        // (five) and "abc-123" fail.
        Pattern pPassword = Pattern.compile("^[_a-zA-Z0-9]{6,16}$");
        Matcher matcher = pPassword.matcher(password);
        boolean matches = matcher.matches();
        return matches;
    }

    private boolean checkoutPhone(String phone) {
        // Eleven digits: a 1, then 3, 4, 5, 7 or 8, then nine more digits; a leading or trailing
        // space fails the match.
        Pattern pPhone = Pattern.compile("^[1][34578][0-9]{9}$");
        Matcher matcher = pPhone.matcher(phone);
        boolean matches = matcher.matches();
        return matches;
    }

    /**
     * Does nothing; all work starts from the view's calls to verify.
     */
    @Override
    public void start() {
    }
}
