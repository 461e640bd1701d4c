/*
 * Connects WordHomeActivity's annotated fields and its click handler to the views of a layout for
 * ButterKnife. bind looks up each id in source through the Finder, casts the view to the field's
 * type and stores it on the target. It then gives four views a DebouncingOnClickListener that
 * hands the tapped view to target.onClick, which tells them apart by id. unbind clears only the
 * ten view fields, so it belongs after a bind on the same target.
 */
package com.torlevio.student_client.word;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class WordHomeActivity$$ViewBinder<T extends WordHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, and the
    // quoted description names the field in that failure. castView converts the view to the
    // field's declared type and reports the same description if the view has another class.
    view = finder.findRequiredView(source, R.id.tv_base_word_count, "field 'mTvBaseWordCount'");
    target.mTvBaseWordCount = finder.castView(view, R.id.tv_base_word_count, "field 'mTvBaseWordCount'");
    view = finder.findRequiredView(source, R.id.tv_core_word_count, "field 'mTvCoreWordCount'");
    target.mTvCoreWordCount = finder.castView(view, R.id.tv_core_word_count, "field 'mTvCoreWordCount'");
    view = finder.findRequiredView(source, R.id.base_progressBar, "field 'mBaseProgressBar'");
    target.mBaseProgressBar = finder.castView(view, R.id.base_progressBar, "field 'mBaseProgressBar'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_highrate_progress, "field 'mTvHighrateProgress'");
    target.mTvHighrateProgress = finder.castView(view, R.id.tv_highrate_progress, "field 'mTvHighrateProgress'");
    view = finder.findRequiredView(source, R.id.highrate_progressbar, "field 'mHighrateProgressbar'");
    target.mHighrateProgressbar = finder.castView(view, R.id.highrate_progressbar, "field 'mHighrateProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_base_progress, "field 'mTvBaseProgress'");
    target.mTvBaseProgress = finder.castView(view, R.id.tv_base_progress, "field 'mTvBaseProgress'");
    view = finder.findRequiredView(source, R.id.tv_core_progress, "field 'mTvCoreProgress'");
    target.mTvCoreProgress = finder.castView(view, R.id.tv_core_progress, "field 'mTvCoreProgress'");
    view = finder.findRequiredView(source, R.id.core_progressBar, "field 'mCoreProgressBar'");
    target.mCoreProgressBar = finder.castView(view, R.id.core_progressBar, "field 'mCoreProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_highrate_word_count, "field 'mTvHighrateWordCount'");
    target.mTvHighrateWordCount = finder.castView(view, R.id.tv_highrate_word_count, "field 'mTvHighrateWordCount'");
    // The header back button and the three stage containers share one handler, and the id of the
    // view passed as p0 is what onClick switches on.
    view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
    // The debouncing listener filters rapid repeated taps before calling doClick, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_base_word_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_core_word_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_highrate_word_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the view fields so the target no longer holds the views; the click listeners attached in
   * bind stay on those views.
   */
  @Override public void unbind(T target) {
    target.mTvBaseWordCount = null;
    target.mTvCoreWordCount = null;
    target.mBaseProgressBar = null;
    target.mTvTitle = null;
    target.mTvHighrateProgress = null;
    target.mHighrateProgressbar = null;
    target.mTvBaseProgress = null;
    target.mTvCoreProgress = null;
    target.mCoreProgressBar = null;
    target.mTvHighrateWordCount = null;
  }
}
