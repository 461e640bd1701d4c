/*
 * Shows one quiz question carried by a chat message and submits the student's answer.
 * startActivity copies the message attributes into the intent and keeps the message and its list
 * in static fields. onCreate reads the extras through getIntentData and then builds the screen in
 * initView, which needs those values first. Single-choice questions (type "1") keep at most one
 * box ticked through onCheckedChanged, while other types allow any set. On submit, vote posts the
 * letters; on an accepted reply, update marks the message completed with the chosen answer and
 * refreshes the list, and then the screen closes.
 */
package com.torlevio.student_client.quanzi;

import android.app.Activity;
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

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.utils.ImageUtils;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.quanzi.bean.VoteResponse;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.cb_option_a)
    CheckBox cbOptionA;
    @Bind(R.id.cb_option_b)
    CheckBox cbOptionB;
    @Bind(R.id.cb_option_c)
    CheckBox cbOptionC;
    @Bind(R.id.cb_option_d)
    CheckBox cbOptionD;
    @Bind(R.id.header_title)
    TextView tvHeaderTitle;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_question_duration)
    TextView tvQuestionDuration;
    @Bind(R.id.tv_question_type)
    TextView tvQuestionType;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Holds A to D in order, so an index here matches the letter at the same index of answers.
     */
    private List<CheckBox> mCheckBoxes = new ArrayList<>();
    private String[] answers = {"A", "B", "C", "D"};

    private String mNickname;
    private String mAvatar;
    private int mVoteId;
    private String mMsgType;
    private String mTitle;
    private String mOptionA;
    private String mOptionB;
    private String mOptionC;
    private String mOptionD;
    private String mDuration;
    private String mResult;
    private long mMsgTime;

    /**
     * The box currently ticked for a single-choice question; null when none is ticked.
     */
    private CheckBox mCheckedBox;
    /**
     * Static so that the message and list passed to startActivity reach the new activity instance
     * without going through the intent; cleared in onDestroy.
     */
    private static EMMessage mMessage;
    private static EaseChatMessageList mMessageList;


    /**
     * Missing attributes fall back to defaults: id -1, type "-1", duration "5", and an empty
     * string for the rest.
     */
    public static void startActivity(Activity activity, EMMessage message, EaseChatMessageList messageList) {
        Intent intent = new Intent(activity, AnswerActivity.class);
        intent.putExtra(EaseConstant.MSG_ATTRIBUTE_NICKNAME, message.getStringAttribute(EaseConstant
                .MSG_ATTRIBUTE_NICKNAME, ""));
        intent.putExtra(EaseConstant.MSG_ATTRIBUTE_AVATAR, message.getStringAttribute(EaseConstant
                .MSG_ATTRIBUTE_AVATAR, ""));
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_ID, message.getIntAttribute(EaseConstant
                .ANSWER_ATTRIBUTE_ID, -1));
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_MSGTYPE, message.getStringAttribute(EaseConstant
                .ANSWER_ATTRIBUTE_MSGTYPE, "-1"));
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_TITLE, message.getStringAttribute(EaseConstant
                .ANSWER_ATTRIBUTE_TITLE, ""));
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONA, message.getStringAttribute(EaseConstant
                .ANSWER_ATTRIBUTE_OPTIONA, ""));
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONB, message.getStringAttribute(EaseConstant
                .ANSWER_ATTRIBUTE_OPTIONB, ""));
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONC, message.getStringAttribute(EaseConstant
                .ANSWER_ATTRIBUTE_OPTIONC, ""));
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIOND, message.getStringAttribute(EaseConstant
                .ANSWER_ATTRIBUTE_OPTIOND, ""));
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_DURATION, message.getStringAttribute(EaseConstant
                .ANSWER_ATTRIBUTE_DURATION, "5"));
        intent.putExtra(EaseConstant.ANSWER_ATTRIBUTE_RESULT, message.getStringAttribute(EaseConstant
                .ANSWER_ATTRIBUTE_RESULT, ""));

        intent.putExtra("msgTime", message.getMsgTime());

        mMessage = message;
        mMessageList = messageList;
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_quanzi_answer, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvHeaderTitle.setText("题目");

        getIntentData();

        initView();
    }

    @Override
    protected void onDestroy() {
        mMessage = null;
        mMessageList = null;

        super.onDestroy();
    }

    private void initView() {
        tvNickname.setText(mNickname);
        ImageUtils.loadImage(this, ivAvatar, mAvatar, R.mipmap.kefu_avatar);
        tvTime.setText(DateUtils.getTime(mMsgTime));

        tvTitle.setText(mTitle);
        tvQuestionDuration.setText("答题时长：" + mDuration + "分钟");
        // Type "2" gets the multiple-choice label; any other value, including the "-1" default,
        // gets the single-choice label.
        tvQuestionType.setText("2".equals(mMsgType) ? "多选" : "单选");
        cbOptionA.setText("A、" + mOptionA);
        cbOptionB.setText("B、" + mOptionB);
        cbOptionC.setText("C、" + mOptionC);
        cbOptionD.setText("D、" + mOptionD);

        mCheckBoxes.add(cbOptionA);
        mCheckBoxes.add(cbOptionB);
        mCheckBoxes.add(cbOptionC);
        mCheckBoxes.add(cbOptionD);

        // Listeners are attached before the saved result is restored below, so for a single-choice
        // question restoring its letter also records that box in mCheckedBox.
        if ("1".equals(mMsgType)) {
            cbOptionA.setOnCheckedChangeListener(this);
            cbOptionB.setOnCheckedChangeListener(this);
            cbOptionC.setOnCheckedChangeListener(this);
            cbOptionD.setOnCheckedChangeListener(this);
        }

        // mResult holds answer letters such as "AC"; each letter it contains ticks the matching
        // box, so "AC" checks boxes A and C.
        for (int i = 0; i < answers.length; i++) {
            if (mResult.contains(answers[i])) {
                mCheckBoxes.get(i).setChecked(true);
            }
        }

        // The state is read from the static message rather than the intent, so it reflects what
        // update last stored on that message.
        String state = mMessage.getStringAttribute(EaseConstant.ANSWER_ATTRIBUTE_STATE, "");
        if (!TextUtils.isEmpty(state)) { // 如果答题已经完成，则不可再选择，提交按钮也不可点击
            for (CheckBox checkBox : mCheckBoxes) {
                checkBox.setEnabled(false);
            }

            tvSubmit.setEnabled(false);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mNickname = intent.getStringExtra(EaseConstant.MSG_ATTRIBUTE_NICKNAME);
        mAvatar = intent.getStringExtra(EaseConstant.MSG_ATTRIBUTE_AVATAR);
        mVoteId = intent.getIntExtra(EaseConstant.ANSWER_ATTRIBUTE_ID, -1);
        mMsgType = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_MSGTYPE);
        mTitle = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_TITLE);
        mOptionA = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONA);
        mOptionB = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONB);
        mOptionC = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIONC);
        mOptionD = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_OPTIOND);
        mDuration = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_DURATION);
        mResult = intent.getStringExtra(EaseConstant.ANSWER_ATTRIBUTE_RESULT);

        mMsgTime = intent.getLongExtra("msgTime", 0l);
    }

    /**
     * Keeps a single choice. Ticking B while A is held calls A.setChecked(false), which re-enters
     * here with A, finds it equal to mCheckedBox and clears the field; the outer call then stores
     * B. Unticking the held box directly just clears mCheckedBox.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mCheckedBox != null) {
            if (mCheckedBox == buttonView) { // 若点击当前选中的来取消选中
                mCheckedBox = null;
                return;
            } else {
                mCheckedBox.setChecked(false);
            }
        }
        mCheckedBox = (CheckBox) buttonView;
    }

    @OnClick({R.id.tv_submit, R.id.header_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Single choice submits the one held box; its position in mCheckBoxes picks the
                // letter, so index 2 gives "C".
                if ("1".equals(mMsgType)) {
                    if (mCheckedBox == null) {
                        ToastUtil.showMessage("请选择后提交");
                        return;
                    } else {
                        int index = mCheckBoxes.indexOf(mCheckedBox);
                        vote(answers[index]);
                    }
                } else {
                    // Other types join every ticked letter in A-to-D order, so ticking D and then
                    // A submits "AD"; an empty string means nothing is ticked.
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
     * Posts the vote id and the answer letters; the result arrives through the callback, and
     * nothing changes locally until the server replies.
     */
    private void vote(final String answer) {
        HttpManager.newInstances().accessNetPostJson(UrlManager.vote(), UrlManager.getHeader2(), UrlManager
                .voteParams(mVoteId + "", answer), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                VoteResponse voteResponse = GsonUtils.json2Bean(response, VoteResponse.class);
                // "duplicate" is treated like success, so an answer the server already holds still
                // marks the message completed and closes the screen.
                if ("success".equalsIgnoreCase(voteResponse.msg) || "duplicate".equalsIgnoreCase(voteResponse.msg)) {
                    ToastUtil.showMessage("答案已提交成功：" + answer);

                    // update runs before finish, so the stored message and the list are refreshed
                    // while the static references are still set; onDestroy clears them.
                    update(answer);

                    finish();
                } else {
                    ToastUtil.showMessage("提交失败，请稍后重试");
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showMessage("提交失败，请稍后重试");
            }
        });
    }

    /**
     * Writes the completed state and the answer back onto the message and saves it through the
     * chat manager, so reopening the question shows it locked with these letters. Each step is
     * skipped if its static reference has already been cleared.
     */
    private void update(String answer) {
        if (mMessage != null) {
            mMessage.setAttribute(EaseConstant.ANSWER_ATTRIBUTE_STATE, EaseConstant.ANSWER_STATE_COMPLETE);
            mMessage.setAttribute(EaseConstant.ANSWER_ATTRIBUTE_RESULT, answer);
            EMChatManager.getInstance().updateMessageBody(mMessage);
        }
        if (mMessageList != null) {
            mMessageList.refresh();
        }
    }
}
