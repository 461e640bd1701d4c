/*
 * Looks up the daily practice screen's views by resource id in the given source, casts five of
 * them and stores them in the activity's fields, and gives five more debouncing click listeners
 * that all forward to the activity's single onClick handler. Every lookup is required, so bind
 * must run after the layout exists in the source, and it throws if any id is missing. unbind
 * clears only the stored fields and leaves the listeners attached to the views.
 */
package com.torlevio.student_client.practice;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

@SuppressWarnings("unchecked")
public class DailyPracticeActivity$$ViewBinder<T extends DailyPracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find-then-cast or find-then-listen pair
    // overwrites it before the next.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rl_wave_view_container, "field 'mRlWaveViewContainer'");
    target.mRlWaveViewContainer = finder.castView(view, R.id.rl_wave_view_container, "field 'mRlWaveViewContainer'");
    view = finder.findRequiredView(source, R.id.tv_practice_year, "field 'mTvPracticeYear'");
    target.mTvPracticeYear = finder.castView(view, R.id.tv_practice_year, "field 'mTvPracticeYear'");
    view = finder.findRequiredView(source, R.id.tv_practice_month, "field 'mTvPracticeMonth'");
    target.mTvPracticeMonth = finder.castView(view, R.id.tv_practice_month, "field 'mTvPracticeMonth'");
    view = finder.findRequiredView(source, R.id.rl_header_layout_container, "field 'mRlHeaderLayoutContainer'");
    target.mRlHeaderLayoutContainer = finder.castView(view, R.id.rl_header_layout_container, "field 'mRlHeaderLayoutContainer'");
    // The close button, the three practice items and the error-practice entry each get their own
    // listener instance but share target.onClick, which tells them apart by view id. A debouncing
    // listener ignores further clicks, on any debouncing listener, until its posted re-enable runs
    // on the main thread, so a quick double tap does not open two screens.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_daily_practice_item1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_daily_practice_item2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_daily_practice_item3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_daily_practice_error, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the old view hierarchy, and any use of
    // these fields after unbind will see null.
    target.mTvTitle = null;
    target.mRlWaveViewContainer = null;
    target.mTvPracticeYear = null;
    target.mTvPracticeMonth = null;
    target.mRlHeaderLayoutContainer = null;
  }
}
