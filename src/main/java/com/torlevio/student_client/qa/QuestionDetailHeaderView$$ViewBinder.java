/*
 * Binds fourteen views of the question header layout into its fields and wires six of them to
 * clicks. The three thumbnails, the large image and the avatar pass the clicked view to
 * onClick(View), while the voice bubble calls the no-argument onClick. unbind nulls all fourteen
 * fields.
 */
package com.torlevio.student_client.qa;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QuestionDetailHeaderView$$ViewBinder<T extends QuestionDetailHeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a wrong view type makes the required lookup fail with an error naming the
   * quoted field, so the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_images_container, "field 'mLlImagesContainer'");
    target.mLlImagesContainer = finder.castView(view, R.id.ll_images_container, "field 'mLlImagesContainer'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'mIv1' and method 'onClick'");
    target.mIv1 = finder.castView(view, R.id.iv1, "field 'mIv1'");
    // Each listener is debounced, so a second tap that lands before it re-enables is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on so the shared handler can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_length, "field 'mTvLength'");
    target.mTvLength = finder.castView(view, R.id.tv_length, "field 'mTvLength'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice'");
    target.mIvVoice = finder.castView(view, R.id.iv_voice, "field 'mIvVoice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.ll_comment_title, "field 'mLlCommentTitle'");
    target.mLlCommentTitle = finder.castView(view, R.id.ll_comment_title, "field 'mLlCommentTitle'");
    view = finder.findRequiredView(source, R.id.tv_space, "field 'mTvSpace'");
    target.mTvSpace = finder.castView(view, R.id.tv_space, "field 'mTvSpace'");
    view = finder.findRequiredView(source, R.id.iv_big, "field 'mIvBig' and method 'onClick'");
    target.mIvBig = finder.castView(view, R.id.iv_big, "field 'mIvBig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bubble, "field 'mBubble' and method 'onClick'");
    target.mBubble = finder.castView(view, R.id.bubble, "field 'mBubble'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The bubble passes no view; playback uses the question's own audio and voice icon.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv2, "field 'mIv2' and method 'onClick'");
    target.mIv2 = finder.castView(view, R.id.iv2, "field 'mIv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv0, "field 'mIv0' and method 'onClick'");
    target.mIv0 = finder.castView(view, R.id.iv0, "field 'mIv0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the field references only; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mLlImagesContainer = null;
    target.mTvContent = null;
    target.mIv1 = null;
    target.mIvAvatar = null;
    target.mTvLength = null;
    target.mTvNickname = null;
    target.mIvVoice = null;
    target.mTvTime = null;
    target.mLlCommentTitle = null;
    target.mTvSpace = null;
    target.mIvBig = null;
    target.mBubble = null;
    target.mIv2 = null;
    target.mIv0 = null;
  }
}
