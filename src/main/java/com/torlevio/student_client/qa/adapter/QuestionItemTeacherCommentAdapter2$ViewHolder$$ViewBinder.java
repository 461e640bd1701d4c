/*
 * Generated ButterKnife binder that fills the five view fields of
 * QuestionItemTeacherCommentAdapter2.ViewHolder from a row view and clears them again; bind looks
 * up each id in the source view and casts it to the field's type, and unbind nulls the same
 * fields.
 */
package com.torlevio.student_client.qa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class QuestionItemTeacherCommentAdapter2$ViewHolder$$ViewBinder<T extends com.torlevio.student_client.qa.adapter.QuestionItemTeacherCommentAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the field when the id is absent from the
   * layout, and castView fails when the found view does not fit the field's type, so the layout
   * and the holder must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_teacher_comment2, "field 'mTvTeacherComment2'");
    target.mTvTeacherComment2 = finder.castView(view, R.id.tv_teacher_comment2, "field 'mTvTeacherComment2'");
    view = finder.findRequiredView(source, R.id.tv_view_pics, "field 'mTvViewPics'");
    target.mTvViewPics = finder.castView(view, R.id.tv_view_pics, "field 'mTvViewPics'");
    view = finder.findRequiredView(source, R.id.ll_view_voice_container, "field 'mLlViewVoiceContainer'");
    target.mLlViewVoiceContainer = finder.castView(view, R.id.ll_view_voice_container, "field 'mLlViewVoiceContainer'");
    view = finder.findRequiredView(source, R.id.iv_view_voice, "field 'mIvViewVoice'");
    target.mIvViewVoice = finder.castView(view, R.id.iv_view_voice, "field 'mIvViewVoice'");
    view = finder.findRequiredView(source, R.id.tv_teacher_comment, "field 'mTvTeacherComment'");
    target.mTvTeacherComment = finder.castView(view, R.id.tv_teacher_comment, "field 'mTvTeacherComment'");
  }

  /**
   * Clears exactly the fields bind assigned; mView is left alone because the holder's constructor
   * sets it.
   */
  @Override public void unbind(T target) {
    target.mTvTeacherComment2 = null;
    target.mTvViewPics = null;
    target.mLlViewVoiceContainer = null;
    target.mIvViewVoice = null;
    target.mTvTeacherComment = null;
  }
}
