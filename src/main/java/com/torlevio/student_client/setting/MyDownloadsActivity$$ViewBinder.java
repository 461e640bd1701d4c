/*
 * Binds the downloads screen's size label, tab strip and pager onto the activity, and routes the
 * title back button to onClick. Every lookup is required and throws if the layout lacks the id.
 * The back button is bound only for clicks and has no field, so unbind nulls just the three view
 * fields.
 */
package com.torlevio.student_client.setting;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

/**
 * 描    述：MyDownloadsActivity$$ViewBinder
 */
public class MyDownloadsActivity$$ViewBinder<T extends MyDownloadsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_space_size, "field 'tv_space_size'");
    target.tv_space_size = finder.castView(view, R.id.tv_space_size, "field 'tv_space_size'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_space_size = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
