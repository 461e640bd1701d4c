/*
 * Connects SystemMessageFragment's refresh layout, back button, title, status-bar spacer, message
 * list and loading bar to their layout ids; unbind nulls all six fields.
 */
package com.torlevio.student_client.home;

import android.view.View;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class SystemMessageFragment$$ViewBinder<T extends SystemMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the source view. The layout must
    // therefore contain all six ids, including header_back even though the fragment hides it.
    view = finder.findRequiredView(source, R.id.system_message_refresh, "field 'mSystemMessageRefresh'");
    target.mSystemMessageRefresh = finder.castView(view, R.id.system_message_refresh, "field 'mSystemMessageRefresh'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // mStatusBar is declared as a plain View, so it is stored without a castView type check.
    target.mStatusBar = view;
    view = finder.findRequiredView(source, R.id.system_message_list, "field 'mSystemMessageList'");
    target.mSystemMessageList = finder.castView(view, R.id.system_message_list, "field 'mSystemMessageList'");
    view = finder.findRequiredView(source, R.id.system_message_loading, "field 'mSystemMessageLoading'");
    target.mSystemMessageLoading = finder.castView(view, R.id.system_message_loading, "field 'mSystemMessageLoading'");
  }

  @Override public void unbind(T target) {
    target.mSystemMessageRefresh = null;
    target.mHeaderBack = null;
    target.mHeaderTitle = null;
    target.mStatusBar = null;
    target.mSystemMessageList = null;
    target.mSystemMessageLoading = null;
  }
}
