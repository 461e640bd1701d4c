/*
 * Binds the calendar screen's header views into the activity's fields and routes back-button taps
 * to the activity's onClick. bind must run before those fields are read, and unbind clears them.
 */
package com.torlevio.student_client.course.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class MineCourseCalendarActivity$$ViewBinder<T extends com.torlevio.student_client.course.ui.MineCourseCalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onClick'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
    // DebouncingOnClickListener forwards each accepted tap to the activity's own onClick handler,
    // which finishes the screen for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's references to views from the layout that bind
    // looked up.
    target.mHeaderBack = null;
    target.mHeaderTitle = null;
  }
}
