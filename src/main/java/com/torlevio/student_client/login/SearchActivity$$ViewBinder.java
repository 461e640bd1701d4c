/*
 * Wires the search screen's six views from the layout into SearchActivity's fields by id, casting
 * each to its declared widget type, and hooks the cancel and delete views to the activity's single
 * onClick handler. bind must run before those fields are used, and unbind sets every field back to
 * null so the activity no longer holds the views.
 */
package com.torlevio.student_client.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from source, so each
    // of these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.search_history_list, "field 'searchHistoryList'");
    target.searchHistoryList = (ListView) finder.castView(view, R.id.search_history_list, "field 'searchHistoryList'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'mSearchList'");
    target.mSearchList = (RecyclerView) finder.castView(view, R.id.search_list, "field 'mSearchList'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = (EditText) finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, R.id.search_cancel, "field 'mSearchCancel' and method 'onClick'");
    target.mSearchCancel = (TextView) finder.castView(view, R.id.search_cancel, "field 'mSearchCancel'");
    // Cancel and delete share target.onClick, which tells them apart by view id; the debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_del, "field 'mSearchDel' and method 'onClick'");
    target.mSearchDel = (ImageView) finder.castView(view, R.id.search_del, "field 'mSearchDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_none, "field 'mSearchNone'");
    target.mSearchNone = (TextView) finder.castView(view, R.id.search_none, "field 'mSearchNone'");
  }

  @Override public void unbind(T target) {
    target.searchHistoryList = null;
    target.mSearchList = null;
    target.mSearchEdit = null;
    target.mSearchCancel = null;
    target.mSearchDel = null;
    target.mSearchNone = null;
  }
}
