/*
 * Shows a panel that slides up over a chat, where the student answers a quiz message and the
 * choice is sent to the server. The constructors store the message, its list, the answer type and
 * the option count; onCreateView binds the views, shows either the true/false radio group for type
 * 0 or an option grid, and animates the panel in. Confirm builds an answer string and posts it
 * with the message's answer id. On success the message is marked complete, the list is refreshed
 * and the dialog closes. mJudgeResult is set by the radio group and read when confirming.
 */
package com.torlevio.student_client.quanzi;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.torlevio.student_client.R;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.quanzi.adapter.AnswerAdapter;
import com.torlevio.student_client.quanzi.bean.Answer;
import com.torlevio.student_client.quanzi.bean.VoteResponse;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation silences the lint check on the non-default constructors, which carry all of this
 * dialog's state.
 */
@SuppressLint("ValidFragment")
public class QuickAnswerDialogFragment extends DialogFragment implements RadioGroup
        .OnCheckedChangeListener {
    @Bind(R.id.rl_answer_container)
    RelativeLayout rlAnswerContainer;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.rg_judge_container)
    RadioGroup rgJudgeContainer;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private EMMessage mMessage;
    private EaseChatMessageList mMessageList;
    private AnswerAdapter mAnswerAdapter;
    /**
     * Labels for at most six options; getData indexes this by mOptionCount, so the count must be 0
     * to 6 or an ArrayIndexOutOfBoundsException is thrown.
     */
    private String[] mOptions = new String[]{"A", "B", "C", "D", "E", "F"};
    /**
     * 0 shows the true/false group, 2 is labelled multiple choice, and any other value single
     * choice; the value is also passed to AnswerAdapter.
     */
    private int mAnswerType;//答案类型
    /**
     * Null until a radio button is picked, then "true" or "false".
     */
    private String mJudgeResult;//判断答案
    private int mOptionCount;
    private Context mContext;
    /**
     * Answer id from the message attribute, -1 if the attribute is missing; sent as a string in
     * the vote request.
     */
    private int mId;

    public QuickAnswerDialogFragment(Context context, EMMessage message, EaseChatMessageList
            messageList, int type) {
        // Defaults to four options, A to D.
        this(context, message, messageList, type, 4);
    }

    public QuickAnswerDialogFragment(Context context, EMMessage message, EaseChatMessageList
            messageList, int type, int optionCount) {
        this.mContext = context;
        this.mMessage = message;
        this.mMessageList = messageList;
        this.mAnswerType = type;
        this.mOptionCount = optionCount;
        mId = message.getIntAttribute(EaseConstant.ANSWER_ATTRIBUTE_ID, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style
                .Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The window background is made fully transparent so only the layout's own views are
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        View view = View.inflate(getActivity(), R.layout.fragment_answer_dialog, null);
        ButterKnife.bind(this, view);
        tvType.setText(mAnswerType == 2 ? "多选" : "单选");
        initAnswerArea();
        // The panel starts offset downward by the second value from getScreenSize and slides to
        // its place over 300 ms; fillAfter keeps it at the end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, AppUtils.getScreenSize
                (getActivity())[1], 0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        rlAnswerContainer.startAnimation(translateAnimation);
        return view;
    }


    private void initAnswerArea() {
        if (mAnswerType == 0) {
            recyclerView.setVisibility(View.GONE);
            rgJudgeContainer.setVisibility(View.VISIBLE);
            rgJudgeContainer.setOnCheckedChangeListener(this);
        } else {
            rgJudgeContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Four columns, so six options fill one row of four and a second row of two.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            mAnswerAdapter = new AnswerAdapter(getData(), mContext, mAnswerType);
            recyclerView.setAdapter(mAnswerAdapter);
        }

    }

    private List<Answer> getData() {
        List<Answer> answers = new ArrayList<>();
        // For example, mOptionCount 4 gives the options A, B, C, D in that order.
        for (int i = 0; i < mOptionCount; i++) {
            Answer answer = new Answer();
            answer.option = mOptions[i];
            answers.add(answer);
        }
        return answers;
    }

    @OnClick({R.id.cover_view, R.id.tv_confim})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cover_view:
                dismiss();
                break;
            case R.id.tv_confim:
                if (mAnswerType == 0) {
                    if (TextUtils.isEmpty(mJudgeResult)) {
                        ToastUtil.showMessage("请选择后提交");
                    } else {
                        // The server gets A for true and B for false.
                        vote("true".equals(mJudgeResult) ? "A" : "B");
                    }
                } else {
                    List<Answer> datas = mAnswerAdapter.getData();
                    StringBuilder sb = new StringBuilder();
                    // Checked options are joined in list order, so A and C checked gives "AC".
                    for (Answer answer : datas) {
                        if (answer.checked) {
                            sb.append(answer.option);
                        }
                    }
                    // An empty string means nothing was checked, so nothing is sent.
                    if (TextUtils.isEmpty(sb.toString())) {
                        ToastUtil.showMessage("请选择后提交");
                    } else {
                        vote(sb.toString());
                    }
                }
                break;
        }
    }

    private void vote(final String answer) {
        HttpManager.newInstances().accessNetPostJson(UrlManager.vote(), UrlManager.getHeader2(),
                UrlManager.voteParams(mId + "", answer), new HttpManager.AccessNetCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        VoteResponse voteResponse = GsonUtils.json2Bean(result, VoteResponse.class);
                        // A duplicate reply counts as success, so sending an already answered
                        // question again still marks the message complete.
                        if ("success".equalsIgnoreCase(voteResponse.msg) || "duplicate"
                                .equalsIgnoreCase(voteResponse.msg)) {
                            // For the true/false type the toast shows "true" or "false" rather
                            // than the A or B that was sent.
                            ToastUtil.showMessage("答案已提交成功：" + (mAnswerType == 0 ? mJudgeResult : answer));
                            update();
                            dismiss();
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

    private void update() {
        if (mMessage != null) {
            // Marks the message answered and saves it, so the refreshed list shows it as
            // completed.
            mMessage.setAttribute(EaseConstant.ANSWER_ATTRIBUTE_STATE, EaseConstant
                    .ANSWER_STATE_COMPLETE);
            EMChatManager.getInstance().updateMessageBody(mMessage);
        }
        if (mMessageList != null) {
            mMessageList.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other ids leave mJudgeResult as it was.
        switch (checkedId) {
            case R.id.rb_false:
                mJudgeResult = "false";
                break;
            case R.id.rb_true:
                mJudgeResult = "true";
                break;
        }
    }
}
