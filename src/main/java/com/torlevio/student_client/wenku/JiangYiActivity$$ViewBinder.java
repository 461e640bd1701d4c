/*
 * Puts the activity's views onto its progressBar, swipeRefreshLayout, tvHeaderTitle and
 * recyclerView fields by id, sends clicks on the header back view to its onClick, and sets those
 * fields back to null on unbind. The activity reads these fields only after bind has run. Its null
 * checks on recyclerView and progressBar rely on unbind clearing them.
 */
package com.torlevio.student_client.wenku;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class JiangYiActivity$$ViewBinder<T extends com.torlevio.student_client.wenku.JiangYiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids makes bind fail with the
    // quoted field description in the message.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.header_title, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
    // The debouncing listener ignores taps that come in quick succession after the first, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.tvHeaderTitle = null;
    target.recyclerView = null;
  }
}
