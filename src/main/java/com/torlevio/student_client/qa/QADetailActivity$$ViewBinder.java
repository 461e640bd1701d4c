/*
 * Connects the views of QADetailActivity's layout to its fields and click handler, and releases
 * them again. bind looks up each id in the source through the finder and casts the view into the
 * matching field. For four ids it also installs a click listener that forwards to target.onClick.
 * unbind nulls the twelve fields that bind set. bind must run before the activity reads these
 * fields, and unbind only once it no longer needs them.
 */
package com.torlevio.student_client.qa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QADetailActivity$$ViewBinder<T extends QADetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, so each listener below is attached to the view
    // found just before it.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // names the field in that error, so a layout change that drops an id fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.web_content, "field 'mWebContent'");
    target.mWebContent = finder.castView(view, R.id.web_content, "field 'mWebContent'");
    view = finder.findRequiredView(source, R.id.web_comment, "field 'mWebComment'");
    target.mWebComment = finder.castView(view, R.id.web_comment, "field 'mWebComment'");
    view = finder.findRequiredView(source, R.id.title_mid, "field 'mTitleMid'");
    target.mTitleMid = finder.castView(view, R.id.title_mid, "field 'mTitleMid'");
    view = finder.findRequiredView(source, R.id.web_comment_list, "field 'mWebCommentList'");
    target.mWebCommentList = finder.castView(view, R.id.web_comment_list, "field 'mWebCommentList'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.web_progress, "field 'mWebProgress'");
    target.mWebProgress = finder.castView(view, R.id.web_progress, "field 'mWebProgress'");
    view = finder.findRequiredView(source, R.id.web_share, "field 'mWebShare' and method 'onClick'");
    target.mWebShare = finder.castView(view, R.id.web_share, "field 'mWebShare'");
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.web_back, "field 'mWebBack' and method 'onClick'");
    target.mWebBack = finder.castView(view, R.id.web_back, "field 'mWebBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_comment_write, "field 'mInfoCommentWrite' and method 'onClick'");
    target.mInfoCommentWrite = finder.castView(view, R.id.info_comment_write, "field 'mInfoCommentWrite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_like_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; the click listeners stay
    // attached to the views themselves.
    target.tvBack = null;
    target.mWebContent = null;
    target.mWebComment = null;
    target.mTitleMid = null;
    target.mWebCommentList = null;
    target.tvLikeCount = null;
    target.mWebProgress = null;
    target.mWebShare = null;
    target.ivLike = null;
    target.tvCommentCount = null;
    target.mWebBack = null;
    target.mInfoCommentWrite = null;
  }
}
