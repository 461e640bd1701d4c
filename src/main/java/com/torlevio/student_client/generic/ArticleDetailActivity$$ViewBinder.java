/*
 * Connects ArticleDetailActivity's seven @Bind fields to the views with matching ids under source,
 * and gives three of them click handlers that all call the same target.onClick. bind must run
 * before the activity reads those fields. unbind clears the same fields so the activity no longer
 * holds the views. The description strings are only used to name the field or method in
 * ButterKnife's error when a view is missing or has the wrong type.
 */
package com.torlevio.student_client.generic;

import android.view.View;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a layout missing any of these ids fails here
   * rather than leaving a null field. castView then converts it to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_comment, "field 'mWebComment'");
    target.mWebComment = finder.castView(view, R.id.web_comment, "field 'mWebComment'");
    view = finder.findRequiredView(source, R.id.web_comment_list, "field 'mWebCommentList'");
    target.mWebCommentList = finder.castView(view, R.id.web_comment_list, "field 'mWebCommentList'");
    view = finder.findRequiredView(source, R.id.web_progress, "field 'mWebProgress'");
    target.mWebProgress = finder.castView(view, R.id.web_progress, "field 'mWebProgress'");
    view = finder.findRequiredView(source, R.id.info_comment_write, "field 'mInfoCommentWrite' and method 'onClick'");
    target.mInfoCommentWrite = finder.castView(view, R.id.info_comment_write, "field 'mInfoCommentWrite'");
    // The same view object found above gets the listener. The debouncing listener passes one click
    // through to onClick(View), which tells the buttons apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.web_content, "field 'mWebContent'");
    target.mWebContent = finder.castView(view, R.id.web_content, "field 'mWebContent'");
    view = finder.findRequiredView(source, R.id.web_share, "field 'mWebShare' and method 'onClick'");
    target.mWebShare = finder.castView(view, R.id.web_share, "field 'mWebShare'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.web_back, "field 'mWebBack' and method 'onClick'");
    target.mWebBack = finder.castView(view, R.id.web_back, "field 'mWebBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields bind set; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mWebComment = null;
    target.mWebCommentList = null;
    target.mWebProgress = null;
    target.mInfoCommentWrite = null;
    target.mWebContent = null;
    target.mWebShare = null;
    target.mWebBack = null;
  }
}
