/*
 * Shows and edits per-conversation settings for the group given by the identify extra. onCreate
 * reads the extras and calls initData, which shows the cached notice from the local contact table,
 * starts a request for fresh group info, and restores the two switch states before attaching their
 * listeners. Switch changes are written only to local storage through PrefUtils and
 * HxCommonHelper, and no request is made for them. The notice row opens the notice screen for the
 * same id.
 */
package com.torlevio.student_client.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.db.dao.ContactDao;
import com.easemob.easeui.db.entity.ContactTable;
import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMConversationType;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.quanzi.bean.QuanziInfo;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.HxCommonHelper;
import com.torlevio.student_client.utils.ToastUtil;

public class QuanziSettingsActivity extends BaseActivity {

    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.header_title)
    TextView tvHeaderTitle;
    @Bind(R.id.switch_msg_top)
    SwitchCompat switchMsgTop;//是否消息置顶
    @Bind(R.id.switch_msg_no_reminding)
    SwitchCompat switchMsgNoReminding;//是否消息免打扰
    /**
     * Group id from the intent; it keys the contact row, both switch settings and the info
     * request.
     */
    private String mIdentify;
    private TIMConversationType mChatType;

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void startActivity(Activity activity, String identify,
                                     TIMConversationType chatType) {
        Intent intent = new Intent(activity, QuanziSettingsActivity.class);
        intent.putExtra("chatType", chatType);
        intent.putExtra("identify", identify);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_quanzi_settings, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // tvHeaderTitle is used right after this call, so it must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        tvHeaderTitle.setText("群设置");
        mIdentify = getIntent().getStringExtra("identify");
        mChatType = (TIMConversationType) getIntent().getSerializableExtra("chatType");

        initData();
    }

    private void initData() {
        // A missing row or an empty notice shows the placeholder text.
        ContactTable contactTable = ContactDao.getInstance(this).query(mIdentify);
        if (contactTable != null && !TextUtils.isEmpty(contactTable.notice)) {
            tvNotice.setText(contactTable.notice);
        } else {
            //设置notice为暂无公告
            tvNotice.setText("暂无公告");
        }
        // The row is created only in memory here so the info callback always has an object to fill
        // and save.
        if (contactTable == null) {
            contactTable = new ContactTable(mIdentify);
        }
        // The info request starts before the switches are set up; its callback may change tvNotice
        // and the contact row later.
        loadData(contactTable);
        // Defaults to false when no entry exists; switching off removes the entry instead of
        // storing false, so a missing entry means off.
        boolean isMsgNoReMinding = PrefUtils.getBooleanOfChatConfig(this, mIdentify, false, "msgNoReminding_");
        switchMsgNoReminding.setChecked(isMsgNoReMinding);
        boolean isMsgTop = HxCommonHelper.isMsgTop(this, mIdentify);
        // Both switches are set before their listeners are attached, so restoring saved state
        // writes no settings and shows no toast.
        switchMsgTop.setChecked(isMsgTop);
        //是否消息免打扰
        switchMsgNoReminding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PrefUtils.putBooleanOfChatConfig(QuanziSettingsActivity.this, mIdentify, true, "msgNoReminding_");
                    ToastUtil.showMessage("已开启消息免打扰");
                } else {
                    PrefUtils.removeChatConfig(QuanziSettingsActivity.this, mIdentify, "msgNoReminding_");
                    ToastUtil.showMessage("已关闭消息免打扰");
                }
            }
        });

        //消息是否置顶
        switchMsgTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    HxCommonHelper.saveMsgTop(QuanziSettingsActivity.this, mIdentify);
                    ToastUtil.showMessage("已设置消息置顶");
                } else {
                    HxCommonHelper.removeMsgTop(QuanziSettingsActivity.this, mIdentify);
                    ToastUtil.showMessage("已取消消息置顶");
                }
            }
        });
    }

    private void loadData(final ContactTable contactTable) {
        HttpManager.newInstances().accessNetGet(UrlManager.getQuanziInfo(mIdentify), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String result) {
                QuanziInfo quanziInfo = GsonUtils.json2Bean(result, QuanziInfo.class);
                // The cached notice changes only if the response parses, attentionCount is above
                // zero and notice is non-empty; for example, attentionCount 0 leaves both the row
                // and the text as they were.
                if (quanziInfo != null && quanziInfo.attentionCount > 0 && !TextUtils.isEmpty(quanziInfo.notice)) {
                    contactTable.notice = quanziInfo.notice;
                    contactTable.attentionCount = quanziInfo.attentionCount;
                    ContactDao.getInstance(QuanziSettingsActivity.this).update(contactTable);
                    tvNotice.setText(quanziInfo.notice);
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * The notice row opens the group notice.
     */
    @OnClick({R.id.header_back, R.id.ll_notice})
    public void onClick(View view) {
        // Ids other than these two do nothing.
        switch (view.getId()) {
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.ll_notice:
                QuanziNoticeActivity.startActivity(this, mIdentify);
                break;
        }
    }
}
