/*
 * Binds the views of QuestionCommentActivity to its fields and routes clicks on nine views to its
 * single onClick(View) method. bind must run after the layout is in place, because it looks up
 * each id in source. unbind clears every view field bind set, but it leaves the click listeners
 * attached to the views.
 */
package com.torlevio.student_client.qa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.easemob.easeui.emoji.EmojiconMenu;
import com.torlevio.student_client.R;
import com.torlevio.student_client.widget.VoiceRecorderView;

/**
 * Connects ButterKnife's Finder to the activity's package-private fields. Each field assigned here
 * must exist on T with a matching view type, and unbind must null the same set.
 */
public class QuestionCommentActivity$$ViewBinder<T extends QuestionCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each view in source by id and casts it to the field's type. Where the activity asks for
   * a click handler, it wraps onClick in a listener. The string in each call names the field or
   * method, so a missing view can be reported by name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view reference is reused for every lookup, so each listener below is attached to
    // the view found just above it.
    view = finder.findRequiredView(source, R.id.ll_voice_container, "field 'mLlVoiceContainer'");
    target.mLlVoiceContainer = finder.castView(view, R.id.ll_voice_container, "field 'mLlVoiceContainer'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tv_space, "field 'mTvSpace'");
    target.mTvSpace = finder.castView(view, R.id.tv_space, "field 'mTvSpace'");
    view = finder.findRequiredView(source, R.id.emojicon_menu, "field 'mEmojiconMenu'");
    target.mEmojiconMenu = finder.castView(view, R.id.emojicon_menu, "field 'mEmojiconMenu'");
    // This view is both stored in a field and wired to onClick, so the description names both.
    view = finder.findRequiredView(source, R.id.tv_at_teacher, "field 'mTvAtTeacher' and method 'onClick'");
    target.mTvAtTeacher = finder.castView(view, R.id.tv_at_teacher, "field 'mTvAtTeacher'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onClick'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_length, "field 'mTvLength'");
    target.mTvLength = finder.castView(view, R.id.tv_length, "field 'mTvLength'");
    view = finder.findRequiredView(source, R.id.title_back_text, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.title_back_text, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.title_title_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.title_title_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_extend_container, "field 'mRlExtendContainer'");
    target.mRlExtendContainer = finder.castView(view, R.id.rl_extend_container, "field 'mRlExtendContainer'");
    view = finder.findRequiredView(source, R.id.voice_recorder_view, "field 'mVoiceRecorderView'");
    target.mVoiceRecorderView = finder.castView(view, R.id.voice_recorder_view, "field 'mVoiceRecorderView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice'");
    target.mIvVoice = finder.castView(view, R.id.iv_voice, "field 'mIvVoice'");
    view = finder.findRequiredView(source, R.id.title_title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_title_tv, "field 'tvTitle'");
    // This id and the five after it only get a listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.title_back_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bubble, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send_voice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send_emoji, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls each of the 14 fields set in bind, so the activity stops holding those views. Listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mLlVoiceContainer = null;
    target.etTitle = null;
    target.mTvSpace = null;
    target.mEmojiconMenu = null;
    target.mTvAtTeacher = null;
    target.etContent = null;
    target.mTvLength = null;
    target.tvBack = null;
    target.tvRight = null;
    target.mRlExtendContainer = null;
    target.mVoiceRecorderView = null;
    target.recyclerView = null;
    target.mIvVoice = null;
    target.tvTitle = null;
  }
}
