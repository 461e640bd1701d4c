/*
 * Wires the QADetail2Activity layout's views into the activity's fields and click handlers, then
 * clears those fields again. bind looks up each id in the source through the finder and casts it
 * into the matching field of the target. For the back, share, comment and like-container views, it
 * also attaches a listener that forwards to target.onClick. unbind nulls the ten view fields so
 * the target drops its view references. bind must run before the target touches any of these
 * fields, and unbind only after it stops using them.
 */
package com.torlevio.student_client.qa;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QADetail2Activity$$ViewBinder<T extends QADetail2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every view
    // listed here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.info_comment_write, "field 'mInfoCommentWrite'");
    target.mInfoCommentWrite = finder.castView(view, R.id.info_comment_write, "field 'mInfoCommentWrite'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.web_share, "field 'mWebShare' and method 'onClick'");
    target.mWebShare = finder.castView(view, R.id.web_share, "field 'mWebShare'");
    // DebouncingOnClickListener drops clicks that follow too closely after an accepted one;
    // doClick hands the view to the target's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_mid, "field 'mTitleMid'");
    target.mTitleMid = finder.castView(view, R.id.title_mid, "field 'mTitleMid'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.web_back, "field 'mWebBack' and method 'onClick'");
    target.mWebBack = finder.castView(view, R.id.web_back, "field 'mWebBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The comment and like-container views only get a listener and no field keeps them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.tvBack = null;
    target.mRecyclerView = null;
    target.mInfoCommentWrite = null;
    target.tvCommentCount = null;
    target.mSwipeRefreshLayout = null;
    target.mWebShare = null;
    target.mTitleMid = null;
    target.ivLike = null;
    target.tvLikeCount = null;
    target.mWebBack = null;
  }
}
