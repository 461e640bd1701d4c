/*
 * Connects the live list screen's refresh layout, progress bar, header back button, header title
 * and RecyclerView to views by id, and sends back-button taps to the target's onClick. unbind
 * clears all five fields.
 */
package com.torlevio.student_client.course.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class CourseLiveListActivity$$ViewBinder<T extends CourseLiveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this field description if the id is missing, and castView
    // checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.course_live_refresh, "field 'mCourseLiveRefresh'");
    target.mCourseLiveRefresh = finder.castView(view, R.id.course_live_refresh, "field 'mCourseLiveRefresh'");
    view = finder.findRequiredView(source, R.id.course_live_loading, "field 'mCourseLiveLoading'");
    target.mCourseLiveLoading = finder.castView(view, R.id.course_live_loading, "field 'mCourseLiveLoading'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onClick'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
    // Repeated taps that land while one is still being handled are dropped before they reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.course_live_list, "field 'mCourseLiveList'");
    target.mCourseLiveList = finder.castView(view, R.id.course_live_list, "field 'mCourseLiveList'");
  }

  /**
   * Clears the field references only; the back button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.mCourseLiveRefresh = null;
    target.mCourseLiveLoading = null;
    target.mHeaderBack = null;
    target.mHeaderTitle = null;
    target.mCourseLiveList = null;
  }
}
