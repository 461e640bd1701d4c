/*
 * Connects the views of a loaded AnswerActivity layout to the activity's fields and click handler.
 * bind looks up each id in source, casts the view to the field's type and stores it on target. The
 * submit and back views also get click listeners that pass the clicked view to target.onClick,
 * which the activity then switches on by id. unbind clears the fields so the activity no longer
 * holds the views.
 */
package com.torlevio.student_client.quanzi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class AnswerActivity$$ViewBinder<T extends com.torlevio.student_client.quanzi.AnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the layout that was loaded.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.cb_option_c, "field 'cbOptionC'");
    target.cbOptionC = finder.castView(view, R.id.cb_option_c, "field 'cbOptionC'");
    view = finder.findRequiredView(source, R.id.cb_option_b, "field 'cbOptionB'");
    target.cbOptionB = finder.castView(view, R.id.cb_option_b, "field 'cbOptionB'");
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'tvQuestionType'");
    target.tvQuestionType = finder.castView(view, R.id.tv_question_type, "field 'tvQuestionType'");
    // The submit view is both stored and given a listener, hence the combined description.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_title, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.header_title, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.cb_option_a, "field 'cbOptionA'");
    target.cbOptionA = finder.castView(view, R.id.cb_option_a, "field 'cbOptionA'");
    view = finder.findRequiredView(source, R.id.cb_option_d, "field 'cbOptionD'");
    target.cbOptionD = finder.castView(view, R.id.cb_option_d, "field 'cbOptionD'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_question_duration, "field 'tvQuestionDuration'");
    target.tvQuestionDuration = finder.castView(view, R.id.tv_question_duration, "field 'tvQuestionDuration'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The back view gets only a listener and no field, which is why unbind does not touch it.
    view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.cbOptionC = null;
    target.cbOptionB = null;
    target.tvQuestionType = null;
    target.tvSubmit = null;
    target.tvHeaderTitle = null;
    target.cbOptionA = null;
    target.cbOptionD = null;
    target.tvTitle = null;
    target.tvNickname = null;
    target.tvQuestionDuration = null;
    target.tvTime = null;
  }
}
