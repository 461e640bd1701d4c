/*
 * Wires the views of the search screen's layout into the activity's fields and routes clicks on
 * the cancel and delete views to its onClick. bind looks up each id, casts the view to the field's
 * type and assigns it; unbind nulls the same seven fields. bind has to run before any of these
 * fields is read.
 */
package com.torlevio.student_client.information;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class InfoSearchActivity$$ViewBinder<T extends InfoSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.info_search_hot, "field 'mInfoSearchHot'");
    target.mInfoSearchHot = finder.castView(view, R.id.info_search_hot, "field 'mInfoSearchHot'");
    view = finder.findRequiredView(source, R.id.info_search_none, "field 'mInfoSearchNone'");
    target.mInfoSearchNone = finder.castView(view, R.id.info_search_none, "field 'mInfoSearchNone'");
    view = finder.findRequiredView(source, R.id.info_search_list, "field 'mInfoSearchList'");
    target.mInfoSearchList = finder.castView(view, R.id.info_search_list, "field 'mInfoSearchList'");
    view = finder.findRequiredView(source, R.id.info_search_none_loading, "field 'mInfoSearchNoneLoading'");
    target.mInfoSearchNoneLoading = finder.castView(view, R.id.info_search_none_loading, "field 'mInfoSearchNoneLoading'");
    view = finder.findRequiredView(source, R.id.info_search_edit, "field 'mInfoSearchEdit'");
    target.mInfoSearchEdit = finder.castView(view, R.id.info_search_edit, "field 'mInfoSearchEdit'");
    view = finder.findRequiredView(source, R.id.info_search_cancel, "field 'mInfoSearchCancel' and method 'onClick'");
    target.mInfoSearchCancel = finder.castView(view, R.id.info_search_cancel, "field 'mInfoSearchCancel'");
    // The listener goes on the view just found, and both click views share target.onClick, which
    // tells cancel from delete by view id; the ButterKnife debouncing listener drops rapid repeat
    // clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_search_del, "field 'mInfoSearchDel' and method 'onClick'");
    target.mInfoSearchDel = finder.castView(view, R.id.info_search_del, "field 'mInfoSearchDel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the same seven fields that bind set, so the activity no longer holds these views; the
   * click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mInfoSearchHot = null;
    target.mInfoSearchNone = null;
    target.mInfoSearchList = null;
    target.mInfoSearchNoneLoading = null;
    target.mInfoSearchEdit = null;
    target.mInfoSearchCancel = null;
    target.mInfoSearchDel = null;
  }
}
