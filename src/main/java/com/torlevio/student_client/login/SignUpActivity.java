/*
 * Course sign-up screen: on creation it fetches the contact agent's name, phone and address, plus
 * the value later passed to KefuActivity, then lets the user submit a sign-up number. Both
 * requests run on the io scheduler and deliver on the main thread, and any error is shown as a
 * toast. A successful sign-up stores the class name and start date in preferences, posts a change
 * event and opens the success screen. Codes 1005 and 1006 each show a message instead.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.course.domain.SignUpRequestBody;
import com.torlevio.student_client.data.domin.SignUpResponse;
import com.torlevio.student_client.login.domain.SignUpContact;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.quanzi.KefuActivity;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignUpActivity extends BaseActivity {

    @Bind(R.id.sign_up_contact_address)
    TextView mSignUpContactAddress;
    @Bind(R.id.header_back)
    ImageView mHeaderBack;
    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    @Bind(R.id.sign_up_number)
    EditText mSignUpNumber;
    @Bind(R.id.sign_up_contact)
    TextView mSignUpContact;
    @Bind(R.id.sign_up_customer)
    RelativeLayout mSignUpCustomer;
    @Bind(R.id.sign_up_contact_phone)
    TextView mSignUpContactPhone;
    @Bind(R.id.sign_up_confirm)
    TextView mSignUpConfirm;
    /**
     * Null until the contact request succeeds, so the support row does nothing before then.
     */
    private SignUpContact mSignUpContactData;

    /**
     * Starts the screen without waiting for a result.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_sign_up, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeaderTitle.setText("课程报名");
        loadData();
    }

    /**
     * Authorization comes from ApiUtils for this context; on success the response is kept and its
     * three fields fill the text views.
     */
    private void loadData() {
        ApiManager.getSignUpContactApi()
                .getSignUpContact(ApiUtils.getAuthorization(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SignUpContact>() {
                    @Override
                    public void call(SignUpContact signUpContact) {
                        mSignUpContactData = signUpContact;
                        mSignUpContact.setText(signUpContact.getAgentName());
                        mSignUpContactPhone.setText(signUpContact.getPhone());
                        mSignUpContactAddress.setText(signUpContact.getAddress());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showMessage(throwable.getMessage());
                    }
                });
    }

    @OnClick({R.id.header_back, R.id.sign_up_confirm, R.id.sign_up_customer, R.id.sign_up_contact_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.sign_up_confirm:
                String number = mSignUpNumber.getText().toString();
                // An empty number sends nothing; any other text, including spaces, is sent as
                // typed.
                if (!TextUtils.isEmpty(number)) {
                    signUp(number);
                }
                break;
            case R.id.sign_up_customer:
                if (mSignUpContactData != null) {
                    KefuActivity.startActivity(this, mSignUpContactData.getKefu());
                }
                break;
            case R.id.sign_up_contact_phone:
                // ACTION_DIAL opens the dialer with the shown number filled in rather than placing
                // the call.
                Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mSignUpContactPhone.getText().toString()));
                startActivity(telIntent);
                break;
        }
    }

    private void signUp(String number) {
        SignUpRequestBody signUpRequestBody = new SignUpRequestBody(number);
        ApiManager.getUserNumberCommitApi()
                .getUserNumberCommit(ApiUtils.getAuthorization(this), signUpRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SignUpResponse>() {
                    @Override
                    public void call(SignUpResponse signUpResponse) {
                        // Status 0 counts as success only when msg equals "success" ignoring case;
                        // any code other than 0, 1005 and 1006 is ignored without a message.
                        switch (signUpResponse.getStatuscode()) {
                            case 0:
                                if ("success".equalsIgnoreCase(signUpResponse.getMsg())) {
                                    // The start time goes through Date(long), so it is read as
                                    // epoch milliseconds and formatted by the yy-MM-dd pattern as
                                    // a two-digit year, month and day joined by hyphens.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd");
                                    // 记录已经报名
                                    PrefUtils.putString(SignUpActivity.this,"signUp","hasSignUp");

                                    EventBus.getDefault().post(new Event.QuanziChangeEvent(true, true));

                                    PrefUtils.putString(SignUpActivity.this,"signUpClassName",signUpResponse.getClassName());
                                    PrefUtils.putString(SignUpActivity.this,"signUpStartTime",simpleDateFormat.format(new Date(signUpResponse.getStartTime())));

                                    // The date is formatted again from the same inputs, so it
                                    // matches the stored value.
                                    SignUpSuccessActivity.startActivity(SignUpActivity.this,signUpResponse.getClassName(),simpleDateFormat.format(new Date(signUpResponse.getStartTime())));
                                }
                                break;
                            case 1005:
                                ToastUtil.showMessage("无效的报名号");
                                break;
                            case 1006:
                                ToastUtil.showMessage("报名号已使用");
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request chain shows its message as a toast, and the
                        // screen stays open.
                        ToastUtil.showMessage(throwable.getMessage());
                    }
                });
    }
}
