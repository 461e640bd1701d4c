/*
 * Wires the header title, back button, class list, refresh layout and loading indicator of
 * ClassListActivity from the given source, casting each view to its field's type. Only the back
 * view gets a click handler: a DebouncingOnClickListener that forwards to target.onClick and drops
 * a second tap in quick succession. unbind sets all five fields to null, and the listener stays on
 * the back view.
 */
package com.torlevio.student_client.login;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class ClassListActivity$$ViewBinder<T extends ClassListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onClick'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_list, "field 'mClassList'");
    target.mClassList = finder.castView(view, R.id.class_list, "field 'mClassList'");
    view = finder.findRequiredView(source, R.id.class_list_refresh, "field 'mClassListRefresh'");
    target.mClassListRefresh = finder.castView(view, R.id.class_list_refresh, "field 'mClassListRefresh'");
    view = finder.findRequiredView(source, R.id.class_list_loading, "field 'mClassListLoading'");
    target.mClassListLoading = finder.castView(view, R.id.class_list_loading, "field 'mClassListLoading'");
  }

  @Override public void unbind(T target) {
    target.mHeaderTitle = null;
    target.mHeaderBack = null;
    target.mClassList = null;
    target.mClassListRefresh = null;
    target.mClassListLoading = null;
  }
}
