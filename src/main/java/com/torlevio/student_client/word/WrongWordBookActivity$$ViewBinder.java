/*
 * Finds the pager, header title and tab layout by id in the given source, casts each one and
 * stores it in the matching field of the target activity. It also routes header_back clicks to the
 * target's onClick through a debouncing listener. unbind clears the three view fields afterwards.
 * bind must run once the layout is in place, because findRequiredView fails when an id is not
 * found, and its description string names the field in that error.
 */
package com.torlevio.student_client.word;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class WrongWordBookActivity$$ViewBinder<T extends com.torlevio.student_client.word.WrongWordBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    // The back button gets no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mTabLayout = null;
  }
}
