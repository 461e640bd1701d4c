/*
 * Checks the step-two nickname and, when it passes, sends the registration request and turns the
 * server's status code into calls on the view. verify trims the nickname and matches it against
 * the pattern. register shows the loading indicator, sends the request body on the io scheduler
 * and handles the reply on the main thread. Both the response path and the error path end by
 * hiding the indicator.
 */
package com.torlevio.student_client.login;

import com.torlevio.student_client.data.domin.MsgAndStatusCodeResponse;
import com.torlevio.student_client.data.requsetbody.RegisterRequestBody;
import com.torlevio.student_client.manager.ApiManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用于注册第二步的Presenter
 */
public class RegisterStep2Presenter implements RegisterPresenterContract.ViewStep2Presenter {
    /**
     * Receives every message and indicator change; set once in the constructor.
     */
    private RegisterPresenterContract.ViewStep2 mViewStep2;

    public RegisterStep2Presenter(RegisterPresenterContract.ViewStep2 viewStep2) {
        mViewStep2 = viewStep2;
    }

    /**
     * 需要程序初始化执行的操作，在该方法中进行
     */
    @Override
    public void start() {

    }

    /**
     * 校验用户名格式，格式正确就进行注册
     */
    @Override
    public void verify(String phone, String smsCodes, String password, String name, String studyCenter, String zhuanye, String tomajorId, String university, int agentId, String realname) {
        //校验用户名
        if (!checkoutName(name.trim())) {
            // The check ran on the trimmed name, and the else branch registers that same
            // trimmed name.
            mViewStep2.showFailureUI("用户名格式有误,请重新输入");
        } else {
            //用户名可用，进行注册
            register(phone, smsCodes, password, name.trim(), agentId, zhuanye, tomajorId, university, realname);
        }
    }

    /**
     * 进行注册
     */
    private void register(String phone, String smsCodes, String password, String name, int agentId, String tomajor, String tomajorId, String tounivs, String realname) {
        // Shown before the request starts; each of the two callbacks below hides it again.
        mViewStep2.setLoadingIndicator(true);
        // The body takes name, password, SMS code and phone in a different order from this
        // method's parameters, so argument positions must be checked when either side changes.
        RegisterRequestBody registerRequestBody = new RegisterRequestBody(name, password, smsCodes, phone, agentId, tomajor, tomajorId, tounivs, realname);
        ApiManager.getRegisterApi()
                .getRegisterApiResponse(registerRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MsgAndStatusCodeResponse>() {
                    @Override
                    public void call(MsgAndStatusCodeResponse msgAndStatusCodeResponse) {
                        // 3000 shows the success message and then the login screen; 3001 to 3004
                        // each show their own message; any other code shows nothing but still
                        // reaches the indicator hide below.
                        switch (msgAndStatusCodeResponse.getStatuscode()) {
                            case 3000:
                                mViewStep2.showFailureUI("注册成功");
                                //显示登录界面
                                mViewStep2.showLoginUI();
                                break;
                            case 3001:
                                mViewStep2.showFailureUI("手机号已注册");
                                break;
                            case 3002:
                                mViewStep2.showFailureUI("昵称已存在");
                                break;
                            case 3003:
                                mViewStep2.showFailureUI("邮箱已注册");
                                break;
                            case 3004:
                                mViewStep2.showFailureUI("验证码错误");
                                break;
                            default:
                                break;
                        }
                        mViewStep2.setLoadingIndicator(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parsing errors come here instead of the status switch, and
                        // all of them get one generic message.
                        mViewStep2.showFailureUI("注册失败,请稍后再试");
                        mViewStep2.setLoadingIndicator(false);
                    }
                });
    }

    //测试用户名的方法
    @SuppressWarnings("all")
    private boolean checkoutName(String name) {
        //正则表达式
        Pattern pName = Pattern.compile("^[\\u4e00-\\u9fa5_a-zA-Z0-9]{3,15}$");
        //创建匹配器
        Matcher matcher = pName.matcher(name);
        //进行匹配
        boolean matches = matcher.matches();
        // matches() needs the whole string to fit the pattern, not just a part of it.
        return matches;
    }
}
