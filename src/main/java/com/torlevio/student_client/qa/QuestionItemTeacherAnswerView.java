/*
 * Builds the row view for one teacher reply. It inflates the layout, binds its views, then sets
 * the texts and visibility from the reply's name, content, images and audio. Taps on the pictures
 * link open an image viewer over the comma-separated image list. Taps on the voice container play
 * the audio through QuestionVoicePlayClickListener.
 */
package com.torlevio.student_client.qa;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.generic.ShowImageActivity2;
import com.torlevio.student_client.qa.entity.TeacherComment;
import com.torlevio.student_client.qa.presenter.QAPresenter;

public class QuestionItemTeacherAnswerView {
    private Context        mContext;
    private View           mView;
    private TeacherComment mTeacherComment;
    private int            mFlag;

    @Bind(R.id.ll_view_voice_container)
    LinearLayout mLlViewVoiceContainer;
    @Bind(R.id.tv_teacher_comment)
    TextView     mTvTeacherComment;
    @Bind(R.id.iv_view_voice)
    ImageView    mIvViewVoice;
    @Bind(R.id.tv_teacher_comment2)
    TextView     mTvTeacherComment2;
    @Bind(R.id.tv_view_pics)
    TextView     mTvViewPics;

    /**
     * The caller does not keep the helper object, but the bound click listeners reference it, so
     * it stays alive with the returned view.
     */
    public static View getTeacherAnswerView(Context context, TeacherComment teacherComment, int flag) {
        QuestionItemTeacherAnswerView teacherAnswerView = new QuestionItemTeacherAnswerView(context, teacherComment,
                                                                                            flag);
        return teacherAnswerView.getView();
    }

    public QuestionItemTeacherAnswerView(Context context, TeacherComment teacherComment, int flag) {
        // Binding must happen before initData, which reads every bound view. The fields initData
        // uses are assigned just before the call.
        mView = View.inflate(context, R.layout.question_item_teacher_answer_view, null);
        ButterKnife.bind(this, mView);
        mContext = context;
        mTeacherComment = teacherComment;
        mFlag = flag;
        initData();
    }

    public View getView() {
        return mView;
    }

    private void initData() {
        mView.setVisibility(View.VISIBLE);
        // 对回复内容做特殊处理：（1）纯文字回复；（2）语音答疑（只有语音，没有文字）；（3）图文答疑（只有图/文，没有另一项）；（4）图文+语音（题）
        mTvTeacherComment2.setVisibility(View.INVISIBLE);   // 首先隐藏第二条回复内容，仅在没有文字但有图/语音时再置为可见

        // With text present, the first line shows "name: content" and the second line holds only
        // the name prefix. That second line stays INVISIBLE (space kept, nothing shown) when
        // images or audio exist, and is GONE when neither does. With no text, the first line is
        // hidden. The second line then shows the name prefix if there are images or audio;
        // otherwise the whole row is GONE. The content is parsed as HTML together with the name
        // markup.
        if (!TextUtils.isEmpty(mTeacherComment.content)) {
            mTvTeacherComment.setText(Html.fromHtml("<font color='#1978b4'>" + mTeacherComment.name + ": </font>" +
                    mTeacherComment.content));
            mTvTeacherComment.setVisibility(View.VISIBLE);
            // 区分有文字，需带署名的回复：(1) 仅文字；（2）字+图/语音
            mTvTeacherComment2.setText(Html.fromHtml("<font color='#1978b4'>" + mTeacherComment.name + ": </font>"));
            if (TextUtils.isEmpty(mTeacherComment.images) && TextUtils.isEmpty(mTeacherComment.audio)) {
                mTvTeacherComment2.setVisibility(View.GONE);        // 仅文字。（不显示：“**：”）
            }
        } else {    // 纯图/音/图+音
            mTvTeacherComment.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mTeacherComment.images) && TextUtils.isEmpty(mTeacherComment.audio)) {
                mView.setVisibility(View.GONE);     // 图/音/都为空，不显示答疑
            } else {
                mTvTeacherComment2.setText(Html.fromHtml("<font color='#1978b4'>" + mTeacherComment.name + ": </font>"));
                mTvTeacherComment2.setVisibility(View.VISIBLE);
            }
        }
        // 回复图片
        mTvViewPics.setVisibility(TextUtils.isEmpty(mTeacherComment.images) ? View.GONE : View.VISIBLE);
        // 回复语音
        mLlViewVoiceContainer.setVisibility(TextUtils.isEmpty(mTeacherComment.audio) ? View.GONE : View.VISIBLE);
    }

    @OnClick({
            R.id.tv_view_pics,
            R.id.ll_view_voice_container
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_view_pics:
                // mContext must be an Activity here because of the cast. The viewer opens at index
                // 0, with half the cover height from QAPresenter.
                ShowImageActivity2.startActivity(mContext,
                                                 mTeacherComment.images.split(","),
                                                 0,
                                                 QAPresenter.getQaItemImgCoverHeight((Activity) mContext) / 2);

                break;
            case R.id.ll_view_voice_container:
                // A new listener is built on every tap, and the row's flag and voice icon are
                // passed to its onClick.
                QuestionVoicePlayClickListener voicePlayClickListener = new QuestionVoicePlayClickListener(
                        mContext, mTeacherComment.audio, null, true);
                voicePlayClickListener.onClick(mFlag, mIvViewVoice);
                break;
        }
    }
}
