/*
 * Connects AnswerActivity's layout views to its fields. bind looks up each view by id in source
 * and casts it into the matching activity field. The submit button and the header back button are
 * both routed to the activity's single onClick through debouncing listeners. unbind only nulls the
 * fields it assigned.
 */
package com.torlevio.student_client.timchat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class AnswerActivity$$ViewBinder<T extends AnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView is a required lookup, so if the layout lacks any of these ids, bind fails
    // with an error naming the quoted field or method.
    View view;
    view = finder.findRequiredView(source, 2131624183, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131624183, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.cb_option_d, "field 'cbOptionD'");
    target.cbOptionD = finder.castView(view, R.id.cb_option_d, "field 'cbOptionD'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_question_duration, "field 'tvQuestionDuration'");
    target.tvQuestionDuration = finder.castView(view, R.id.tv_question_duration, "field 'tvQuestionDuration'");
    view = finder.findRequiredView(source, R.id.cb_option_b, "field 'cbOptionB'");
    target.cbOptionB = finder.castView(view, R.id.cb_option_b, "field 'cbOptionB'");
    view = finder.findRequiredView(source, R.id.cb_option_a, "field 'cbOptionA'");
    target.cbOptionA = finder.castView(view, R.id.cb_option_a, "field 'cbOptionA'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.header_title, "field 'tvHeaderTitle'");
    // One lookup serves both the tvSubmit field and its click listener, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the next main-thread post, so a quick double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_option_c, "field 'cbOptionC'");
    target.cbOptionC = finder.castView(view, R.id.cb_option_c, "field 'cbOptionC'");
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'tvQuestionType'");
    target.tvQuestionType = finder.castView(view, R.id.tv_question_type, "field 'tvQuestionType'");
    // The back button is bound only for clicks and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to
    // their views.
    target.tvTitle = null;
    target.tvTime = null;
    target.tvNickname = null;
    target.cbOptionD = null;
    target.ivAvatar = null;
    target.tvQuestionDuration = null;
    target.cbOptionB = null;
    target.cbOptionA = null;
    target.tvHeaderTitle = null;
    target.tvSubmit = null;
    target.cbOptionC = null;
    target.tvQuestionType = null;
  }
}
