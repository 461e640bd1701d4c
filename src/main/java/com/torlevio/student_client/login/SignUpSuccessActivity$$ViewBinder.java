/*
 * Connects SignUpSuccessActivity's four annotated view fields to views found by id in the given
 * source, and routes clicks on the header back view to the activity's onClick. Each lookup is
 * required, so the layout must hold all four ids or bind fails on the first missing one. unbind
 * nulls the same four fields, so the activity keeps no view references after it runs.
 */
package com.torlevio.student_client.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class SignUpSuccessActivity$$ViewBinder<T extends SignUpSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_up_success_time, "field 'mSignUpSuccessTime'");
    target.mSignUpSuccessTime = finder.castView(view, R.id.sign_up_success_time, "field 'mSignUpSuccessTime'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onClick'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
    // The debouncing listener drops repeat taps that arrive before the main thread has handled the
    // first one, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_success_class, "field 'mSignUpSuccessClass'");
    target.mSignUpSuccessClass = finder.castView(view, R.id.sign_up_success_class, "field 'mSignUpSuccessClass'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
  }

  @Override public void unbind(T target) {
    target.mSignUpSuccessTime = null;
    target.mHeaderBack = null;
    target.mSignUpSuccessClass = null;
    target.mHeaderTitle = null;
  }
}
