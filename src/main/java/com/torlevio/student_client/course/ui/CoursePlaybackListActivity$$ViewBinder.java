/*
 * Fills the five view fields of CoursePlaybackListActivity from the inflated layout and routes
 * clicks on the back button to its onClick method; unbind clears the same fields again.
 * findRequiredView throws when an id is missing from the layout, and the quoted description names
 * the field in that error.
 */
package com.torlevio.student_client.course.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class CoursePlaybackListActivity$$ViewBinder<T extends com.torlevio.student_client.course.ui.CoursePlaybackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_playback_list, "field 'mCoursePlaybackList'");
    target.mCoursePlaybackList = finder.castView(view, R.id.course_playback_list, "field 'mCoursePlaybackList'");
    view = finder.findRequiredView(source, R.id.course_playback_loading, "field 'mCoursePlaybackLoading'");
    target.mCoursePlaybackLoading = finder.castView(view, R.id.course_playback_loading, "field 'mCoursePlaybackLoading'");
    view = finder.findRequiredView(source, R.id.course_live_refresh, "field 'mCourseLiveRefresh'");
    target.mCourseLiveRefresh = finder.castView(view, R.id.course_live_refresh, "field 'mCourseLiveRefresh'");
    // The description names both the field and the method because this one view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onClick'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
    // The debouncing listener drops clicks that come in quick succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.mCoursePlaybackList = null;
    target.mCoursePlaybackLoading = null;
    target.mCourseLiveRefresh = null;
    target.mHeaderBack = null;
    target.mHeaderTitle = null;
  }
}
