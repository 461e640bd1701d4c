/*
 * Screen for editing the user's real name. The caller opens it through startActivityForResult and
 * reads the edited name back from the result. The current name arrives in the "realname" extra and
 * fills the text field with the cursor at its end. The right title button returns the field's text
 * under the same "realname" key with RESULT_OK. Back closes the screen with no result, and the
 * clear icon empties the field. The bound views are used in onCreate, so they must already be
 * bound when super.onCreate returns.
 */
package com.torlevio.student_client.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

/**
 * @desc 修改姓名页面
 */
public class ModifyRealNameActivity extends BaseActivity {
    private String mNickname;
    @Bind(R.id.modify_nickname)
    EditText mModifyNickname;
    @Bind(R.id.default_title)
    RelativeLayout mDefaultTitle;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;
    @Bind(R.id.title_back_title)
    TextView mTitleBackTitle;
    @Bind(R.id.title_title_right)
    TextView mTitleTitleRight;
    @Bind(R.id.modify_nickname_clean)
    ImageView mModifyNicknameClean;
    private Intent intent;

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_modify_nick_name, null);
    }

    /**
     * The caller should match request code 10001 in onActivityResult and read the "realname" extra
     * from the returned intent.
     */
    public static void startActivityForResult(Activity activity, String nickname) {
        Intent intent = new Intent(activity, ModifyRealNameActivity.class);
        intent.putExtra("realname", nickname);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBackTitle.setText("姓名");
        mTitleTitleRight.setVisibility(View.VISIBLE);
        mNickname = getIntent().getStringExtra("realname");
        mModifyNickname.setText(mNickname);
        // The extra must be non-null, because its length places the cursor. For example, "Li Lei"
        // puts the cursor at index 6, after the last character.
        mModifyNickname.setSelection(mNickname.length());
    }

    @OnClick({R.id.register_back, R.id.title_title_right, R.id.modify_nickname_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // keeps the old name.
                finish();
                break;
            case R.id.title_title_right:
                //返回修改后的姓名
                String realname = mModifyNickname.getText().toString();
                intent = new Intent();
                intent.putExtra("realname", realname);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.modify_nickname_clean:
                mModifyNickname.setText("");
                break;
        }
    }
}
