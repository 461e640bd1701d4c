/*
 * Wires the information fragment's views and clicks. bind looks up each required view by id in
 * source, casts it where the target field has a specific type, and stores it on target. It then
 * hooks the search, tab-list and back buttons to the single target.onClick. unbind clears the six
 * view fields so the fragment drops its view references once the view is gone.
 */
package com.torlevio.student_client.information;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class InformationFragment$$ViewBinder<T extends com.torlevio.student_client.information.InformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, so the layout must contain
    // every id listed here.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mStatusBar = view;
    view = finder.findRequiredView(source, R.id.cover_view, "field 'coverView'");
    target.coverView = view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.dividerLine = view;
    view = finder.findRequiredView(source, R.id.information_search, "field 'mInformationSearch' and method 'onClick'");
    target.mInformationSearch = finder.castView(view, R.id.information_search, "field 'mInformationSearch'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_tab_list, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.information_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.viewPager = null;
    target.mStatusBar = null;
    target.coverView = null;
    target.tabLayout = null;
    target.dividerLine = null;
    target.mInformationSearch = null;
  }
}
