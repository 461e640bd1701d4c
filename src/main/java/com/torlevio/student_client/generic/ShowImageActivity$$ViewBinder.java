/*
 * Binds ShowImageActivity's ViewPager field to the viewPager view in its layout and clears the
 * field on unbind. If the layout lacks that id, findRequiredView fails with the field name in its
 * message.
 */
package com.torlevio.student_client.generic;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.torlevio.student_client.R;

public class ShowImageActivity$$ViewBinder<T extends ShowImageActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
