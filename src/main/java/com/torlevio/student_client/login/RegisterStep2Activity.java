/*
 * Second registration screen: it collects nickname, real name, study center, subject and
 * universities, then passes everything to the presenter for checking and the network call. The
 * phone, SMS code and password from step one arrive in the launch intent. The picker screens
 * return their choices through onActivityResult for universities and study center, while the
 * subject arrives in a new intent carrying the master name and id. onClick dispatches every bound
 * view by id, and the next button reads the current texts plus the stored ids and calls verify.
 * The presenter answers through showFailureUI, setLoadingIndicator and showLoginUI.
 */
package com.torlevio.student_client.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.data.domin.University;
import com.torlevio.student_client.utils.WindowManagerUtils;

import java.util.List;

/**
 * 注册第二步填选输入信息
 */
public class RegisterStep2Activity extends BaseActivity implements RegisterPresenterContract.ViewStep2, View.OnClickListener {
    @Bind(R.id.register_step2_next)
    TextView mRegisterStep2Next;
    @Bind(R.id.register_step2_protocol)
    TextView mRegisterStep2Protocol;
    @Bind(R.id.register_step2_realname)
    EditText mRegisterStep2Realname;
    @Bind(R.id.register_step2_username)
    EditText mRegisterStep2Username;
    @Bind(R.id.register_step2_study_university)
    TextView mRegisterStep2StudyUniversity;
    @Bind(R.id.register_step2_subject)
    TextView mRegisterStep2Subject;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;
    @Bind(R.id.register_step2_study_center)
    TextView mRegisterStep2StudyCenter;
    private RegisterStep2Presenter mRegisterStep2Presenter;
    private String mPhone;
    private String mSmsCodes;
    private String mPassword;
    /**
     * Last universities picked; the list is handed to the university picker each time it opens and
     * is replaced whole by that picker's result.
     */
    private List<University.TounivsEntity.TounivEntity> mUniversities;
    /**
     * Set only from the study-center result; stays 0 until a center is chosen, and becomes -1 if
     * that result has no "agentId" extra.
     */
    private int mAgentId;
    /**
     * Set only in onNewIntent from the "masterId" extra, so it is null until a subject has been
     * delivered.
     */
    private String mMasterId;

    /**
     * Entry from step one; onCreate reads the three extras back under these same keys, so renaming
     * a key here needs the same change there.
     */
    public static void startActivity(Activity activity, String phone, String smsCodes, String password) {
        Intent intent = new Intent(activity, RegisterStep2Activity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("smsCodes", smsCodes);
        intent.putExtra("password", password);
        activity.startActivity(intent);
    }

    /**
     * Delivers a chosen subject; these extras are read in onNewIntent, not in onCreate.
     */
    public static void startActivity(Activity activity, String master, String masterId) {
        Intent intent = new Intent(activity, RegisterStep2Activity.class);
        intent.putExtra("master", master);
        intent.putExtra("masterId", masterId);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_register_step2, null);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mPhone = intent.getStringExtra("phone");
        mSmsCodes = intent.getStringExtra("smsCodes");
        mPassword = intent.getStringExtra("password");
        // The presenter keeps this activity as its view and calls back into it from the network
        // result started by verify.
        mRegisterStep2Presenter = new RegisterStep2Presenter(this);
        // Html.fromHtml renders the font tag, so the agreement name shows in green after the plain
        // lead-in text.
        mRegisterStep2Protocol.setText(Html.fromHtml("注册即视为同意<font color='#25cb83'>示例平台服务协议</font>"));

    }

    /**
     * 显示注册失败的ui
     */
    @Override
    public void showFailureUI(String msg) {
        // The presenter also sends its success message through here; the application context keeps
        // the toast from holding a reference to this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载进度
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            // A new instance is requested on both paths; whether show and hide act on the same
            // progress view is decided inside that utility.
            WindowManagerUtils.newInstance().showLoadingProgress();
        } else {
            WindowManagerUtils.newInstance().hideLoadingProgress();
        }
    }

    /**
     * 显示登录的ui
     */
    @Override
    public void showLoginUI() {
        // The registered phone is stored under the "username" preference before the login screen
        // starts, so anything reading that preference sees this phone.
        PrefUtils.putString(this, "username", mPhone);
        //跳转到登录界面
        LoginActivity.startActivity(this);
    }

    /**
     * p层关联到v层
     */
    @Override
    public void setPresenter(RegisterPresenterContract.ViewStep2Presenter presenter) {

    }

    @OnClick({R.id.register_back, R.id.register_step2_study_center, R.id.register_step2_subject, R.id.register_step2_study_university, R.id.register_step2_next,
            R.id.register_step2_protocol, R.id.register_step2_username})
    @Override
    public void onClick(View v) {
        // The case ids must match those in the annotation and in the generated binder; any other
        // view falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.register_step2_study_center:
                //跳转到选择学习中心的界面
                StudyCenterActivity.startActivityResult(this);
                break;
            case R.id.register_step2_subject:
                //到选择专业的界面
                SubjectActivity.startActivityForResult(this, false, 2);
                break;
            case R.id.register_step2_study_university:
                //到选择大学的界面
                UniversityActivity.startActivityForResult(RegisterStep2Activity.this, mUniversities, 3);
                break;
            case R.id.register_step2_next:
                //点击完成注册
                mRegisterStep2Presenter.verify(mPhone, mSmsCodes, mPassword, mRegisterStep2Username.getText().toString(), mRegisterStep2StudyCenter.getText().toString(), mRegisterStep2Subject.getText().toString(), mMasterId, mRegisterStep2StudyUniversity.getText().toString(), mAgentId, mRegisterStep2Realname.getText().toString());
                break;
            case R.id.register_step2_protocol:
                //跳转到展示html文本界面
                ProtocolActivity.startActivity(this);
                break;
            default:
                break;
        }
    }


    @SuppressWarnings("unchecked")
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker does not return RESULT_OK, so the earlier choice and its text stay as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // Example: picked names A, B and C are joined as "A,B,C"; an empty list leaves
                    // the field with empty text.
                    mUniversities = (List<University.TounivsEntity.TounivEntity>) data.getSerializableExtra("universities");
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < mUniversities.size(); i++) {
                        stringBuilder.append(mUniversities.get(i).getName());
                        // The comma goes only between names, never after the last one.
                        if (i != mUniversities.size() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                    mRegisterStep2StudyUniversity.setText(stringBuilder.toString());
                    break;
                case 1:
                    // Request 1 carries the study center's agent id, which is sent on
                    // registration, and its name, which is only shown.
                    mAgentId = data.getIntExtra("agentId", -1);
                    mRegisterStep2StudyCenter.setText(data.getStringExtra("studyCenterName"));
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The subject name is shown in the field while its id is kept for registration, so both
        // come from the same intent.
        String master = intent.getStringExtra("master");
        mMasterId = intent.getStringExtra("masterId");
        mRegisterStep2Subject.setText(master);
    }
}
