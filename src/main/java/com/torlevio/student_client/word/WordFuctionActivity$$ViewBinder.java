/*
 * Connects the views of WordFuctionActivity's layout to its fields and its click handler. bind
 * looks up each id in source through the finder, casts the view and stores it in the matching
 * field of target. Four clickable ids get a DebouncingOnClickListener that forwards to
 * target.onClick, which then switches on the view id. unbind clears the eight view fields but
 * leaves the listeners on the views. bind must run before the activity touches any bound field,
 * since the fields are null until then.
 */
package com.torlevio.student_client.word;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;
import com.torlevio.student_client.widget.CircleProgressBar;

public class WordFuctionActivity$$ViewBinder<T extends WordFuctionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every id, so a layout missing any of them fails here instead of
    // leaving a null field; the quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.tv_group_progress, "field 'mTvGroupProgress'");
    target.mTvGroupProgress = (TextView) finder.castView(view, R.id.tv_group_progress, "field 'mTvGroupProgress'");
    view = finder.findRequiredView(source, R.id.header_root, "field 'mHeaderRoot'");
    target.mHeaderRoot = (RelativeLayout) finder.castView(view, R.id.header_root, "field 'mHeaderRoot'");
    view = finder.findRequiredView(source, R.id.tv_learn_word_count, "field 'mTvLearnWordCount'");
    target.mTvLearnWordCount = (TextView) finder.castView(view, R.id.tv_learn_word_count, "field 'mTvLearnWordCount'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_total_word_count, "field 'mTvTotalWordCount'");
    target.mTvTotalWordCount = (TextView) finder.castView(view, R.id.tv_total_word_count, "field 'mTvTotalWordCount'");
    view = finder.findRequiredView(source, R.id.group_progressBar, "field 'mGroupProgressBar'");
    target.mGroupProgressBar = (ProgressBar) finder.castView(view, R.id.group_progressBar, "field 'mGroupProgressBar'");
    view = finder.findRequiredView(source, R.id.word_circle_progressBar, "field 'mWordCircleProgressBar'");
    target.mWordCircleProgressBar = (CircleProgressBar) finder.castView(view, R.id.word_circle_progressBar, "field 'mWordCircleProgressBar'");
    view = finder.findRequiredView(source, R.id.rl_progress_container, "field 'mRlProgressContainer'");
    target.mRlProgressContainer = (RelativeLayout) finder.castView(view, R.id.rl_progress_container, "field 'mRlProgressContainer'");
    // The back button, review, wrong-word book and new-word views all share one handler, and
    // onClick tells them apart by getId.
    view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
    // The debouncing wrapper passes the clicked view to doClick, so target.onClick receives the
    // real view and can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_review, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wrong_word_book, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new_word, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are reset; the activity must not read them again until bind runs.
    target.mTvGroupProgress = null;
    target.mHeaderRoot = null;
    target.mTvLearnWordCount = null;
    target.mTvTitle = null;
    target.mTvTotalWordCount = null;
    target.mGroupProgressBar = null;
    target.mWordCircleProgressBar = null;
    target.mRlProgressContainer = null;
  }
}
