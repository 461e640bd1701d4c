/*
 * Wires the downloading fragment to its layout: finds the label, icon and list views and stores
 * them in its fields, and sends clicks on the start-all and clear-all areas to the fragment's
 * onClick. unbind clears the three fields so the fragment holds no views once its view is gone.
 */
package com.torlevio.student_client.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class DownloadingFragment$$ViewBinder<T extends com.torlevio.student_client.setting.DownloadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups throw with the quoted field name when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_startAll, "field 'tv_startAll'");
    target.tv_startAll = finder.castView(view, R.id.tv_startAll, "field 'tv_startAll'");
    view = finder.findRequiredView(source, R.id.iv_startAll, "field 'iv_startAll'");
    target.iv_startAll = finder.castView(view, R.id.iv_startAll, "field 'iv_startAll'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_all_start, "method 'onClick'");
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // cannot start or clear twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on their views.
    target.tv_startAll = null;
    target.iv_startAll = null;
    target.recyclerView = null;
  }
}
