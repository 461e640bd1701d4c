/*
 * Connects SystemMessageActivity's loading bar, message list, title, refresh layout and back
 * button to their layout ids, and sends back-button clicks to the activity's onClick. unbind nulls
 * all five fields, but the click listener stays on the view.
 */
package com.torlevio.student_client.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.system_message_loading, "field 'mSystemMessageLoading'");
    target.mSystemMessageLoading = finder.castView(view, R.id.system_message_loading, "field 'mSystemMessageLoading'");
    view = finder.findRequiredView(source, R.id.system_message_list, "field 'mSystemMessageList'");
    target.mSystemMessageList = finder.castView(view, R.id.system_message_list, "field 'mSystemMessageList'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.system_message_refresh, "field 'mSystemMessageRefresh'");
    target.mSystemMessageRefresh = finder.castView(view, R.id.system_message_refresh, "field 'mSystemMessageRefresh'");
    // The description names both the field and the method, so a missing header_back reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onClick'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread. A quick double tap on back therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSystemMessageLoading = null;
    target.mSystemMessageList = null;
    target.mHeaderTitle = null;
    target.mSystemMessageRefresh = null;
    target.mHeaderBack = null;
  }
}
