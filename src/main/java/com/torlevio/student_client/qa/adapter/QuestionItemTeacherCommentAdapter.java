/*
 * Binds each teacher comment to a row that shows the teacher's name in orange before the text, a
 * link to view pictures and a voice button, and hides the row when the comment has no text, images
 * or audio. Playback is keyed by audio URL through the static fields of
 * QuestionVoicePlayClickListener. The context is cast to Activity when sizing the image viewer.
 */
package com.torlevio.student_client.qa.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.generic.ShowImageActivity2;
import com.torlevio.student_client.qa.QuestionVoicePlayClickListener;
import com.torlevio.student_client.qa.entity.TeacherComment;
import com.torlevio.student_client.qa.presenter.QAPresenter;

import java.util.List;

public class QuestionItemTeacherCommentAdapter extends BaseQuickAdapter<TeacherComment> {
    private Context mContext;

    public QuestionItemTeacherCommentAdapter(Context context, List<TeacherComment> data) {
        super(R.layout.question_item_teacher_answer_view, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherComment item) {
        final ImageView ivViewVoice = helper.getView(R.id.iv_view_voice);
        final TeacherComment teacherComment = item;

        // The root is made visible again because an earlier bind of this recycled row may have
        // hidden it.
        helper.setVisible(R.id.root_layout, true)
                .setVisible(R.id.tv_view_pics, !TextUtils.isEmpty(item.images))
                .setVisible(R.id.ll_view_voice_container, !TextUtils.isEmpty(item.audio))
                .setOnClickListener(R.id.tv_view_pics, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All comma-separated image URLs open in the viewer, starting at the
                        // first, at half the cover height.
                        ShowImageActivity2.startActivity(mContext, teacherComment.images.split(","), 0,
                                QAPresenter.getQaItemImgCoverHeight((Activity) mContext) / 2);
                    }
                })
                .setOnClickListener(R.id.ll_view_voice_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This listener gets no adapter and a true flag, and playback is keyed by
                        // the audio URL rather than a question id.
                        QuestionVoicePlayClickListener listener = new QuestionVoicePlayClickListener(
                                mContext, teacherComment.audio, null, true);
                        listener.onClick(teacherComment.audio, ivViewVoice);
                    }
                });
        // The name-only label starts hidden. When there is text, the first label carries "name:
        // content" and the name-only label is not shown.
        helper.getView(R.id.tv_teacher_comment2).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.content)) {
            helper.setText(R.id.tv_teacher_comment, Html.fromHtml("<font color='#ff9a00'>" + teacherComment.name + ": </font>" + teacherComment.content))
                    .setText(R.id.tv_teacher_comment2, Html.fromHtml("<font color='#ff9a00'>" + teacherComment.name + ": </font>"))
                    .setVisible(R.id.tv_teacher_comment, true);
            if (TextUtils.isEmpty(item.images) && TextUtils.isEmpty(item.audio)) {
                helper.setVisible(R.id.tv_teacher_comment2, false);
            }
        } else {
            // With no text, the row disappears if there are also no images or audio. Otherwise the
            // name-only label is shown above the picture and voice controls.
            helper.setVisible(R.id.tv_teacher_comment, false);
            if (TextUtils.isEmpty(item.images) && TextUtils.isEmpty(item.audio)) {
                helper.setVisible(R.id.root_layout, false);
            } else {
                helper.setText(R.id.tv_teacher_comment2, Html.fromHtml("<font color='#ff9a00'>" + teacherComment.name + ": </font>"))
                        .setVisible(R.id.tv_teacher_comment2, true);

            }
        }

        //音频动画
        if (TextUtils.equals(QuestionVoicePlayClickListener.mPlayUrl, item.audio)
                && QuestionVoicePlayClickListener.mIsPlaying) {
            // For the row whose audio URL is playing, the static mIvVoice is pointed at this view,
            // which starts its animation. Every other row gets the still frame.
            QuestionVoicePlayClickListener.mIvVoice = ivViewVoice;
            ivViewVoice.setImageResource(R.drawable.question_view_voice_play_anim);
            final AnimationDrawable voiceAnim = (AnimationDrawable) ivViewVoice.getDrawable();
            voiceAnim.start();
        } else {
            ivViewVoice.setImageResource(R.mipmap.question_view_voice_playing3);
        }
    }
}
