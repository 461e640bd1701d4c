/*
 * Connects the header title, progress bar and list views of ContactsActivity to its fields, and
 * routes clicks on the back view to its no-argument onClick. Each lookup fails with its quoted
 * description if the id is missing, and unbind clears the three fields.
 */
package com.torlevio.student_client.quanzi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class ContactsActivity$$ViewBinder<T extends com.torlevio.student_client.quanzi.ContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.header_title, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
    // Debounced, so rapid repeated taps on back trigger onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * The back listener stays on its view; only the fields are released.
   */
  @Override
  public void unbind(T target) {
    target.tvHeaderTitle = null;
    target.progressBar = null;
    target.recyclerView = null;
  }
}
