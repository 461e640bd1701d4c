/*
 * Shows a dialog in which a student answers a quick question attached to a chat message. Judge
 * questions are answered with a true/false radio group, and single or multiple choice questions
 * with a grid of lettered options. The constructor stores the message, chat adapter, question
 * type, vote id and option count, and onCreateView binds the views and builds the matching answer
 * area. Confirm turns the choice into a letter string and posts it. When the server accepts it,
 * the message's custom string is marked complete, the chat list is refreshed and the dialog
 * closes; tapping the cover view just closes it.
 */
package com.torlevio.student_client.timchat;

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

import com.easemob.easeui.EaseConstant;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.torlevio.student_client.R;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.quanzi.adapter.AnswerAdapter;
import com.torlevio.student_client.quanzi.bean.Answer;
import com.torlevio.student_client.quanzi.bean.VoteResponse;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;

import im.chat.adapter.ChatAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Constructor arguments are kept in plain fields rather than in the fragment's arguments bundle,
 * which is why the lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class QuickAnswerDialogFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.rg_judge_container)
    RadioGroup rgJudgeContainer;
    @Bind(R.id.rl_answer_container)
    RelativeLayout rlAnswerContainer;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_type)
    TextView tvType;
    private Context mContext;
    private TIMMessage mMessage;
    private ChatAdapter mChatAdapter;
    private int mId;
    private int mAnswerType;//0表示判断，1表示单选,2表示多选
    private AnswerAdapter mAnswerAdapter;
    /**
     * Holds "true" or "false" once a judge radio button is picked; it stays null until then, which
     * confirm treats as no answer.
     */
    private String mJudgeResult;
    /**
     * Number of leading letters taken from mOptions for the grid; getData indexes mOptions
     * directly, so values above six run past the array.
     */
    private int mOptionCount;
    /**
     * These letters are shown on the options and are also the text sent to the server as the
     * answer.
     */
    private String[] mOptions={"A","B","C","D","E","F"};
    /**
     * Wraps mMessage when the view is created; update writes the completed state through it.
     */
    private TIMMessageExt mMessageExt;

    @SuppressLint("ValidFragment")
    public QuickAnswerDialogFragment(Context context, TIMMessage message, ChatAdapter chatAdapter,int answerType,int voteId,int optionCount) {
        mContext = context;
        mMessage = message;
        mChatAdapter = chatAdapter;
        mAnswerType = answerType;
        mOptionCount = optionCount;
        mId = voteId;
    }

    public QuickAnswerDialogFragment(Context context, TIMMessage message, ChatAdapter chatAdapter,int answerType,int voteId) {
        // Without an option count, a choice question offers four options, A to D.
        this(context,message,chatAdapter,answerType,voteId,4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fully transparent window background means only the layout's own panel and cover are
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        View view = View.inflate(getActivity(), R.layout.fragment_answer_dialog, null);
        ButterKnife.bind(this, view);
        mMessageExt = new TIMMessageExt(mMessage);
        // Only type 2 gets the multiple-choice label, so judge questions (type 0) also show the
        // single-choice label.
        tvType.setText(mAnswerType==2?"多选":"单选");
        initAnswerArea();
        // Slides the answer panel upward from a start Y offset taken from element [1] of
        // AppUtils.getScreenSize to its place over 300 ms; fillAfter keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(0,0, AppUtils.getScreenSize(getActivity())[1],0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        rlAnswerContainer.startAnimation(animation);
        return view;
    }

    private void initAnswerArea() {
        // mAnswerAdapter is created only in the choice branch, and onClick reads it only when the
        // type is not 0.
        if (mAnswerType==0){
            recyclerView.setVisibility(View.GONE);
            rgJudgeContainer.setVisibility(View.VISIBLE);
            rgJudgeContainer.setOnCheckedChangeListener(this);
        }else {
            rgJudgeContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
            mAnswerAdapter = new AnswerAdapter(getData(),mContext,mAnswerType);
            recyclerView.setAdapter(mAnswerAdapter);
        }
    }

    /**
     * Builds one unchecked Answer per option; for example, an option count of 4 gives A, B, C and
     * D.
     */
    private List<Answer> getData() {
        List<Answer> data = new ArrayList<>();
        for (int i=0;i<mOptionCount;i++){
            Answer answer = new Answer();
            answer.option=mOptions[i];
            data.add(answer);
        }

        return data;
    }

    @OnClick({R.id.tv_confim, R.id.cover_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cover_view:
                dismiss();
                break;
            case R.id.tv_confim:
                // With no radio button picked, a toast asks the user to choose before submitting
                // and no request is sent.
                if (mAnswerType==0){
                    if (TextUtils.isEmpty(mJudgeResult)){
                        ToastUtil.showMessage("请选择后提交");
                        return;
                    }
                    // A judge answer is sent as a letter: "true" becomes A and "false" becomes B.
                    vote("true".equals(mJudgeResult)?"A":"B");
                }else {
                    // Joins the checked options in list order, so checking A and C sends "AC";
                    // with nothing checked the string is empty and submission stops.
                    List<Answer> data = mAnswerAdapter.getData();
                    StringBuilder builder = new StringBuilder();
                    for (Answer answer : data) {
                        if (answer.checked){
                            builder.append(answer.option);
                        }
                    }
                    if (TextUtils.isEmpty(builder.toString())){
                        ToastUtil.showMessage("请选择后提交");
                        return;
                    }
                    vote(builder.toString());
                }
                break;
        }
    }

    private void vote(final String answer) {
        // Posts the vote id as a string together with the answer letters; the callback decides
        // success from the msg field of the reply.
        HttpManager.newInstances().accessNetPostJson(UrlManager.vote(), UrlManager.getHeader2(), UrlManager.voteParams(mId + "", answer), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String str) {
                VoteResponse voteResponse = GsonUtils.json2Bean(str, VoteResponse.class);
                // A "duplicate" reply counts as submitted, the same as "success" (case ignored),
                // so an earlier vote still marks the message done. The toast shows "true"/"false"
                // for judge questions and the letters otherwise.
                if ("success".equalsIgnoreCase(voteResponse.msg)||"duplicate".equalsIgnoreCase(voteResponse.msg)){
                    ToastUtil.showMessage("答案已提交成功："+(mAnswerType==0?mJudgeResult:answer));
                    update();
                    dismiss();
                }else {
                    ToastUtil.showMessage("提交失败，请稍后重试");
                }
            }

            @Override
            public void onError(String str) {
               ToastUtil.showMessage("提交失败，请稍后重试");
            }
        });
    }

    /**
     * Stores a JSON object with the complete answer state as the message's custom string, then
     * refreshes the chat adapter so the bubble can redraw. A JSONException is only printed, and
     * the adapter is still refreshed.
     */
    private void update() {
        if (mMessageExt!=null){
            try {
                JSONObject object = new JSONObject();
                object.put(EaseConstant.ANSWER_ATTRIBUTE_STATE,EaseConstant.ANSWER_STATE_COMPLETE);
                mMessageExt.setCustomStr(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mChatAdapter!=null){
            mChatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed nulls the bound view fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two radio buttons leave mJudgeResult unchanged.
        switch (checkedId){
            case R.id.rb_true:
                mJudgeResult="true";
                break;
            case R.id.rb_false:
                mJudgeResult="false";
                break;
        }
    }
}
