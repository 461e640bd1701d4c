/*
 * Connects a WenkuFragment to the views of an inflated layout. bind looks up each required view by
 * id and stores it in the fragment's fields, cast to the field's type where needed. It also routes
 * clicks on four views to the fragment's single onClick method. unbind clears only the stored view
 * fields, so bind must run before those fields are read; the click listeners stay on the views
 * themselves.
 */
package com.torlevio.student_client.wenku;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

/**
 * The type bound lets bind write WenkuFragment's package-private fields directly, since this class
 * sits in the same package.
 */
public class WenkuFragment$$ViewBinder<T extends com.torlevio.student_client.wenku.WenkuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found under source, and the quoted text names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.iv_arrow_down, "field 'iv_arrow_down'");
    target.iv_arrow_down = finder.castView(view, R.id.iv_arrow_down, "field 'iv_arrow_down'");
    view = finder.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mStatusBar = view;
    // wenku_search is both stored as a field and wired for clicks, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.wenku_search, "field 'mWenkuSearch' and method 'onClick'");
    target.mWenkuSearch = finder.castView(view, R.id.wenku_search, "field 'mWenkuSearch'");
    // DebouncingOnClickListener ignores further taps until the main thread has run again after an
    // accepted one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow_up, "field 'iv_arrow_up'");
    target.iv_arrow_up = finder.castView(view, R.id.iv_arrow_up, "field 'iv_arrow_up'");
    view = finder.findRequiredView(source, R.id.cover_view, "field 'coverView'");
    target.coverView = view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.fl_university_wenku_container, "field 'fl_university_wenku_container'");
    target.fl_university_wenku_container = finder.castView(view, R.id.fl_university_wenku_container, "field 'fl_university_wenku_container'");
    view = finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.dividerLine = view;
    view = finder.findRequiredView(source, R.id.rl_tablayout_container, "field 'rl_tablayout_container'");
    target.rl_tablayout_container = finder.castView(view, R.id.rl_tablayout_container, "field 'rl_tablayout_container'");
    // The last three ids are wired for clicks only and get no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.show_tab_list, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_header_title_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the eleven fields drops the fragment's references to the old view tree; reading any
    // of them afterwards throws NullPointerException until bind runs again.
    target.iv_arrow_down = null;
    target.mStatusBar = null;
    target.mWenkuSearch = null;
    target.iv_arrow_up = null;
    target.coverView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_title = null;
    target.fl_university_wenku_container = null;
    target.dividerLine = null;
    target.rl_tablayout_container = null;
  }
}
