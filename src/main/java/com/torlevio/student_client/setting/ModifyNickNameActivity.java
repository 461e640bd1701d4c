/*
 * Lets the user edit a nickname, submits it to the server and returns the new name to the caller.
 * The caller starts this screen with startActivityForResult and passes the current name as the
 * "nickname" extra, which onCreate uses to fill the edit box. The confirm tap sends the text
 * through ApiManager. On an accepted reply it stores the name in preferences, posts an event, sets
 * RESULT_OK with the name and finishes.
 */
package com.torlevio.student_client.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.course.domain.ModifyNickNameRequestBody;
import com.torlevio.student_client.data.domin.MsgAndStatusCodeResponseCap;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ModifyNickNameActivity extends BaseActivity {

    @Bind(R.id.modify_nickname)
    EditText mModifyNickname;
    @Bind(R.id.title_back_title)
    TextView mTitleBackTitle;
    @Bind(R.id.title_title_right)
    TextView mTitleTitleRight;
    @Bind(R.id.default_title)
    RelativeLayout mDefaultTitle;
    @Bind(R.id.modify_nickname_clean)
    ImageView mModifyNicknameClean;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;
    private String mNickname;

    public static void startActivityForResult(Activity activity, String nickname) {
        Intent intent = new Intent(activity, ModifyNickNameActivity.class);
        intent.putExtra("nickname", nickname);
        // The caller's onActivityResult receives request code 10000 and, on success, a "nickname"
        // extra holding the saved name.
        activity.startActivityForResult(intent, 10000);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_modify_nick_name, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBackTitle.setText("昵称");
        mTitleTitleRight.setVisibility(View.VISIBLE);

        mNickname = getIntent().getStringExtra("nickname");
        mModifyNickname.setText(mNickname);
        // Places the cursor after the prefilled text.
        mModifyNickname.setSelection(mNickname.length());
    }

    @OnClick({R.id.register_back, R.id.modify_nickname_clean, R.id.title_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.modify_nickname_clean:

                mModifyNickname.setText("");
                break;
            case R.id.title_title_right:
                // Held in a final local so the reply handler saves the value that was sent, not
                // whatever the box holds when the reply arrives.
                final String nickname = mModifyNickname.getText().toString();
                // An empty box sends nothing and shows no message.
                if (!TextUtils.isEmpty(nickname)) {
                    ModifyNickNameRequestBody modifyNickNameRequestBody = new ModifyNickNameRequestBody(nickname);
                    // The request runs on the io scheduler and the reply is handled on the main
                    // thread, where toasts and finish can be called.
                    ApiManager.getModifyNickNameApi().getModifyNickName(ApiUtils.getAuthorization(this), modifyNickNameRequestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<MsgAndStatusCodeResponseCap>() {
                                @Override
                                public void call(MsgAndStatusCodeResponseCap msgAndStatusCodeResponseCap) {
                                    // The reply's msg is compared ignoring case. "success" or
                                    // "update success" counts as saved, "is exist" means the name
                                    // is taken, and any other text is a failure.
                                    if (msgAndStatusCodeResponseCap.getMsg().equalsIgnoreCase("success") || msgAndStatusCodeResponseCap.getMsg().equalsIgnoreCase("update success") ) {
                                        ToastUtil.showMessage("修改成功");
                                        PrefUtils.putString(ModifyNickNameActivity.this, "nickname", nickname);
                                        // Posts Event.ModifyAvatarEvent(true) on the default
                                        // EventBus so subscribers elsewhere can react to the
                                        // change.
                                        EventBus.getDefault().post(new Event.ModifyAvatarEvent(true));
                                        Intent intent = new Intent();
                                        intent.putExtra("nickname", nickname);
                                        ModifyNickNameActivity.this.setResult(RESULT_OK, intent);
                                        ModifyNickNameActivity.this.finish();
                                    } else if (msgAndStatusCodeResponseCap.getMsg().equalsIgnoreCase("is exist")){
                                        ToastUtil.showMessage("昵称已存在");
                                    } else {
                                        ToastUtil.showMessage("修改失败");
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Any thrown error ends here with the same toast, and the
                                    // screen stays open.
                                    ToastUtil.showMessage("网络异常");
                                }
                            });
                }
                break;
        }
    }
}
