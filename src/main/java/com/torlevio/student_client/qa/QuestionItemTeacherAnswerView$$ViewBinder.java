/*
 * Connects QuestionItemTeacherAnswerView's annotated fields to views inside its inflated layout,
 * which is passed as source. Clicks on the voice container and on the view-pictures text go to its
 * onClick(View). Every lookup is required, so the layout must contain all five ids or binding
 * fails. The listeners hold the target, which keeps the helper object reachable for as long as the
 * view lives. unbind clears the fields.
 */
package com.torlevio.student_client.qa;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QuestionItemTeacherAnswerView$$ViewBinder<T extends QuestionItemTeacherAnswerView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_view_voice_container, "field 'mLlViewVoiceContainer' and method 'onClick'");
        target.mLlViewVoiceContainer = finder.castView(view, R.id.ll_view_voice_container, "field 'mLlViewVoiceContainer'");
        // Both click paths share one onClick that tells them apart by view id, and debouncing
        // filters rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_teacher_comment, "field 'mTvTeacherComment'");
        target.mTvTeacherComment = finder.castView(view, R.id.tv_teacher_comment, "field 'mTvTeacherComment'");
        view = (View) finder.findRequiredView(source, R.id.iv_view_voice, "field 'mIvViewVoice'");
        target.mIvViewVoice = finder.castView(view, R.id.iv_view_voice, "field 'mIvViewVoice'");
        view = (View) finder.findRequiredView(source, R.id.tv_teacher_comment2, "field 'mTvTeacherComment2'");
        target.mTvTeacherComment2 = finder.castView(view, R.id.tv_teacher_comment2, "field 'mTvTeacherComment2'");
        view = (View) finder.findRequiredView(source, R.id.tv_view_pics, "field 'mTvViewPics' and method 'onClick'");
        target.mTvViewPics = finder.castView(view, R.id.tv_view_pics, "field 'mTvViewPics'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners stay on the views.
        target.mLlViewVoiceContainer = null;
        target.mTvTeacherComment = null;
        target.mIvViewVoice = null;
        target.mTvTeacherComment2 = null;
        target.mTvViewPics = null;
    }
}
