/*
 * Connects the question-editing screen's view fields and its single click handler to the inflated
 * layout. bind looks up each id in source through finder, casts the view to the field's type and
 * assigns it to target; the quoted text names the field or method the id serves. Clickable ids get
 * a debouncing listener that forwards to target.onClick, so nine ids share one handler that
 * switches on the view id. unbind sets the thirteen view fields back to null.
 */
package com.torlevio.student_client.qa;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

/**
 * The type bound T lets the same binder serve the activity or any subclass of it, since it only
 * touches fields and onClick declared there.
 */
public class QuestionEditActivity$$ViewBinder<T extends com.torlevio.student_client.qa.QuestionEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * QuestionEditActivity.onCreate reads these fields right after super.onCreate returns, so this
   * method must have run on the activity by then.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null: a layout without this id fails here, and the quoted
    // description names the field in the error.
    view = finder.findRequiredView(source, R.id.emojicon_menu, "field 'mEmojiconMenu'");
    target.mEmojiconMenu = finder.castView(view, R.id.emojicon_menu, "field 'mEmojiconMenu'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.voice_recorder_view, "field 'mVoiceRecorderView'");
    target.mVoiceRecorderView = finder.castView(view, R.id.voice_recorder_view, "field 'mVoiceRecorderView'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice'");
    target.mIvVoice = finder.castView(view, R.id.iv_voice, "field 'mIvVoice'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_title, "field 'tvTitle'");
    // tvRight is both stored in a field and given a click listener, so the description names both
    // uses.
    view = finder.findRequiredView(source, R.id.title_title_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.title_title_right, "field 'tvRight'");
    // The debouncing listener drops rapid repeat taps, so a double tap on the publish button does
    // not start two upload chains.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_back_text, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.title_back_text, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_space, "field 'mTvSpace'");
    target.mTvSpace = finder.castView(view, R.id.tv_space, "field 'mTvSpace'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'mTvLength'");
    target.mTvLength = finder.castView(view, R.id.tv_length, "field 'mTvLength'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.ll_voice_container, "field 'mLlVoiceContainer'");
    target.mLlVoiceContainer = finder.castView(view, R.id.ll_voice_container, "field 'mLlVoiceContainer'");
    view = finder.findRequiredView(source, R.id.rl_extend_container, "field 'mRlExtendContainer'");
    target.mRlExtendContainer = finder.castView(view, R.id.rl_extend_container, "field 'mRlExtendContainer'");
    // etContent also takes clicks, so tapping the text field can close the extension panel in
    // onClick.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onClick'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // These ids are only wired to onClick and never stored, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.back_relative_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The bubble, delete, send and at-teacher controls all reach the same onClick, which tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.bubble, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_send_voice, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_send_pic, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_send_emoji, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_at_teacher, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; any calls on these fields after unbind would see null.
   */
  @Override public void unbind(T target) {
    target.mEmojiconMenu = null;
    target.recyclerView = null;
    target.mVoiceRecorderView = null;
    target.mIvVoice = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvBack = null;
    target.mTvSpace = null;
    target.mTvLength = null;
    target.etTitle = null;
    target.mLlVoiceContainer = null;
    target.mRlExtendContainer = null;
    target.etContent = null;
  }
}
