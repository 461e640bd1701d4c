/*
 * Wires MyQAActivity's views from a source. bind looks up the tab layout, view pager and header
 * title by id, casts them into the target's fields, and hooks the header back view to the target's
 * onClick. unbind clears only the three fields; the click listener stays on the view.
 */
package com.torlevio.student_client.qa;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class MyQAActivity$$ViewBinder<T extends MyQAActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps, so back is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvTitle = null;
  }
}
