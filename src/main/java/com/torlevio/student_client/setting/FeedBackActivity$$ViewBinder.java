/*
 * Wires the feedback screen's views into a FeedBackActivity. bind looks up each view by id, casts
 * it into the matching field and attaches click forwarding, and unbind clears the same fields.
 * bind must run before the activity touches any of these fields.
 */
package com.torlevio.student_client.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required, so the description string only appears in the error raised when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.title_title_right, "field 'mTitleTitleRight' and method 'onClick'");
    target.mTitleTitleRight = finder.castView(view, R.id.title_title_right, "field 'mTitleTitleRight'");
    // The submit text and the back area both route to target.onClick, which switches on the view
    // id. The debouncing wrapper drops further clicks until the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editText, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.editText, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back_title, "field 'mTitleBackTitle'");
    target.mTitleBackTitle = finder.castView(view, R.id.title_back_title, "field 'mTitleBackTitle'");
    view = finder.findRequiredView(source, R.id.default_title, "field 'mDefaultTitle'");
    target.mDefaultTitle = finder.castView(view, R.id.default_title, "field 'mDefaultTitle'");
    view = finder.findRequiredView(source, R.id.gv_feedback_gv, "field 'gvfeedbackgv'");
    target.gvfeedbackgv = finder.castView(view, R.id.gv_feedback_gv, "field 'gvfeedbackgv'");
  }

  @Override public void unbind(T target) {
    // Nulling each bound field releases the views, so the activity no longer references the old
    // layout.
    target.mTitleTitleRight = null;
    target.mEditText = null;
    target.mRegisterBack = null;
    target.mTitleBackTitle = null;
    target.mDefaultTitle = null;
    target.gvfeedbackgv = null;
  }
}
