/*
 * Shows a quiz question that arrived as a chat message, lets the user pick from options A to D,
 * and posts the chosen letters. The question's fields arrive as intent extras, while the message
 * and chat adapter are passed through static fields set in startActivity. onCreate reads them, so
 * the activity must be opened through that method. Any earlier answer state and result are parsed
 * from the message's custom string and used to pre-check and lock the options. After a successful
 * submit, update rewrites that custom string and refreshes the adapter before the activity
 * finishes, and onDestroy then clears the statics.
 */
package com.torlevio.student_client.timchat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.utils.ImageUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.quanzi.bean.VoteResponse;
import com.torlevio.student_client.timchat.entity.Question;
import com.torlevio.student_client.timchat.entity.QuestionMessageCustom;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;

import im.chat.adapter.ChatAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题页面
 */
public class AnswerActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * 答案集合
     */
    private String[] answers = new String[]{"A", "B", "C", "D"};
    /**
     * 昵称
     */
    private String mNickname;
    /**
     * 客服头像
     */
    private String mAvatar;
    /**
     * 问卷ID
     */
    private int mVoteId;
    /**
     * 消息类型
     */
    private String mMsgType;
    /**
     * 消息标题
     */
    private String mTitle;
    /**
     * 备选答案A
     */
    private String mOptionA;
    /**
     * 备选答案B
     */
    private String mOptionB;
    /**
     * 备选答案C
     */
    private String mOptionC;
    /**
     * 备选答案D
     */
    private String mOptionD;
    /**
     * 答题时长
     */
    private String mDuration;
    /**
     * 消息时间
     */
    private long mMsgTime;

    /**
     * 已选的CheckBox
     */
    private CheckBox mCheckedBox;
    /**
     * 选项CheckBox列表
     */
    private List<CheckBox> mCheckBoxes = new ArrayList<>();
    /**
     * 答案状态
     */
    private String mAnswerState;
    /**
     * 答案内容
     */
    private String mResult;
    /**
     * TIMMessageExt
     */
    private TIMMessageExt mMessageExt;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.cb_option_d)
    CheckBox cbOptionD;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_question_duration)
    TextView tvQuestionDuration;
    @Bind(R.id.cb_option_b)
    CheckBox cbOptionB;
    @Bind(R.id.cb_option_a)
    CheckBox cbOptionA;
    @Bind(R.id.header_title)
    TextView tvHeaderTitle;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.cb_option_c)
    CheckBox cbOptionC;
    @Bind(R.id.tv_question_type)
    TextView tvQuestionType;

    /**
     * ChatAdpter
     */
    private static ChatAdapter mChatAdapter;
    /**
     * 消息对象
     */
    private static TIMMessage mMessage;

    /**
     * Launch entry point: copies the question into extras and stores the message and adapter in
     * statics that onCreate and update read.
     */
    public static void startActivity(Context context, TIMMessage message, ChatAdapter chatAdapter,
                                     Question question, String nickname, String avatar) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra(EaseConstant.MSG_ATTRIBUTE_NICKNAME, nickname);
        intent.putExtra(EaseConstant.MSG_ATTRIBUTE_AVATAR, avatar);
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_ID, question.voteId);
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_MSGTYPE, question.msgType);
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_TITLE, question.title);
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONA, question.optionA);
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONB, question.optionB);
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONC, question.optionC);
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIOND, question.optionD);
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_DURATION, question.duration);
        // The message timestamp is in seconds; it goes in as milliseconds and is read back with default 0.
        intent.putExtra("msgTime", message.timestamp() * 1000);
        // The statics are set before startActivity so they already hold this message when the new
        // activity's onCreate runs.
        mMessage = message;
        mChatAdapter = chatAdapter;
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_quanzi_answer, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvHeaderTitle.setText("题目");
        // The message wrapper is kept in a field so that update can later write the new answer
        // state back into the same message.
        mMessageExt = new TIMMessageExt(mMessage);
        String customStr = mMessageExt.getCustomStr();
        QuestionMessageCustom custom = GsonUtils.json2Bean(customStr, QuestionMessageCustom.class);
        // If the custom string does not parse, custom is null, and state and result stay null,
        // which leaves the question open and nothing pre-checked.
        mAnswerState = custom == null ? null : custom.answer_state;
        mResult = custom == null ? null : custom.answer_result;
        // getIntentData must run before initView, because initView displays the fields it fills.
        getIntentData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clearing the statics stops a closed activity from keeping the message and adapter
        // referenced.
        mMessage = null;
        mChatAdapter = null;
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tvNickname.setText(mNickname);
        ImageUtils.loadImage(this, ivAvatar, mAvatar, R.mipmap.kefu_avatar);

        tvTime.setText(DateUtils.getTime(mMsgTime));
        tvTitle.setText(mTitle);
        tvQuestionDuration.setText("答题时长：" + mDuration + "分钟");
        // Only "2" is labelled multi-choice; any other value, including null, is labelled
        // single-choice.
        tvQuestionType.setText("2".equals(mMsgType) ? "多选" : "单选");

        cbOptionA.setText("A、" + mOptionA);
        cbOptionB.setText("B、" + mOptionB);
        cbOptionC.setText("C、" + mOptionC);
        cbOptionD.setText("D、" + mOptionD);

        mCheckBoxes.add(cbOptionA);
        mCheckBoxes.add(cbOptionB);
        mCheckBoxes.add(cbOptionC);
        mCheckBoxes.add(cbOptionD);

        // The one-of-four listener is attached only for type "1"; for any other type, boxes toggle
        // independently and submit collects every checked box.
        if ("1".equals(mMsgType)) {
            cbOptionA.setOnCheckedChangeListener(this);
            cbOptionB.setOnCheckedChangeListener(this);
            cbOptionC.setOnCheckedChangeListener(this);
            cbOptionD.setOnCheckedChangeListener(this);
        }

        // Each letter found in the saved result checks its box; for example, "AC" checks A and C.
        // In type "1" the listeners are already attached, so pre-checking "B" also sets
        // mCheckedBox to cbOptionB.
        if (!TextUtils.isEmpty(mResult)) {
            for (int i = 0; i < answers.length; i++) {
                if (mResult.contains(answers[i])) {
                    mCheckBoxes.get(i).setChecked(true);
                }
            }
        }

        // Any non-empty saved state locks every option and the submit button, so an answered
        // question cannot be submitted again from this screen.
        if (!TextUtils.isEmpty(mAnswerState)) {
            for (CheckBox checkBox : mCheckBoxes) {
                checkBox.setEnabled(false);
            }
            tvSubmit.setEnabled(false);
        }
    }

    /**
     * 获取Intent传递的参数
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mNickname = intent.getStringExtra(EaseConstant.MSG_ATTRIBUTE_NICKNAME);
        mAvatar = intent.getStringExtra(EaseConstant.MSG_ATTRIBUTE_AVATAR);
        // -1 marks a missing vote id, and it is sent as "-1" if the question is submitted anyway.
        mVoteId = intent.getIntExtra(EaseConstant.ANSWER_ATTRIBUTE_ID, -1);
        mMsgType = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_MSGTYPE);
        mTitle = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_TITLE);
        mOptionA = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONA);
        mOptionB = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONB);
        mOptionC = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONC);
        mOptionD = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIOND);
        mDuration = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_DURATION);
        mMsgTime = intent.getLongExtra("msgTime", 0);
    }

    /**
     * 单选时只能选中一项
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Trace: with A selected, checking C calls A.setChecked(false). That re-enters this method
        // for A, which matches mCheckedBox, so it is set to null and returns. Back here,
        // mCheckedBox becomes C. Unchecking the current box also lands in the first branch and
        // clears the selection.
        if (mCheckedBox != null) {
            if (mCheckedBox == buttonView) {
                mCheckedBox = null;
                return;
            } else {
                mCheckedBox.setChecked(false);
            }
        }
        mCheckedBox = (CheckBox) buttonView;
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.tv_submit, R.id.header_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                if ("1".equals(mMsgType)) {
                    // mCheckedBox is null whenever no box is selected, including after the user
                    // unchecks their only choice.
                    if (mCheckedBox == null) {
                        ToastUtil.showMessage("请选择后提交");
                        return;
                    }
                    // The box list and answers share index order 0 to 3, so the box's position
                    // gives its letter.
                    int index = mCheckBoxes.indexOf(mCheckedBox);
                    vote(answers[index]);
                } else {
                    // Letters are joined in A-to-D order regardless of the order they were ticked;
                    // for example, ticking D and then A gives "AD".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mCheckBoxes.size(); i++) {
                        if (mCheckBoxes.get(i).isChecked()) {
                            sb.append(answers[i]);
                        }
                    }
                    if (TextUtils.isEmpty(sb.toString())) {
                        ToastUtil.showMessage("请选择后提交");
                        return;
                    }
                    vote(sb.toString());
                }
                break;
        }
    }

    /**
     * 提交答案
     *
     * @param answer 答案
     */
    private void vote(final String answer) {
        // The vote id is sent as a string together with the letter string built in onClick.
        HttpManager.newInstances().accessNetPostJson(UrlManager.vote(), UrlManager.getHeader2(), UrlManager.voteParams(mVoteId + "", answer), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String result) {
                VoteResponse bean = GsonUtils.json2Bean(result, VoteResponse.class);
                // A "duplicate" reply counts as success, so resubmitting an already recorded
                // answer still updates the message and closes the screen.
                if ("success".equalsIgnoreCase(bean.msg) || "duplicate".equalsIgnoreCase(bean.msg)) {
                    ToastUtil.showMessage("答案已提交成功：" + answer);
                    // update runs before finish, while mMessageExt and mChatAdapter still hold
                    // values; onDestroy later nulls the statics.
                    update(answer);
                    finish();
                } else {
                    ToastUtil.showMessage("提交失败，请稍后重试");
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showMessage("提交失败，请稍后重试");
            }
        });
    }

    /**
     * 更新界面显示
     * @param answer 答案
     */
    private void update(String answer) {
        if (mMessageExt != null) {
            try {
                // A fresh object replaces the message's whole custom string, so any other keys it
                // held are dropped and only the state and result remain.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(EaseConstant.ANSWER_ATTRIBUTE_STATE, EaseConstant.ANSWER_STATE_COMPLETE);
                jsonObject.put(EaseConstant.ANSWER_ATTRIBUTE_RESULT, answer);
                mMessageExt.setCustomStr(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mChatAdapter != null) {
            // Refreshing the whole adapter lets the chat list redraw this message with its new
            // answer state.
            mChatAdapter.notifyDataSetChanged();
        }

    }
}
