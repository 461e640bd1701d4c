/*
 * Binds the six views of the step-one registration layout to the activity's fields and routes
 * clicks on every one of them to the activity's single onClick, which dispatches by view id.
 * unbind clears the same six fields. Each lookup uses findRequiredView, which throws if the layout
 * lacks the id, so a missing view fails at bind time instead of leaving a null field.
 */
package com.torlevio.student_client.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class RegisterStep1Activity$$ViewBinder<T extends RegisterStep1Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up once in source, cast to the declared field type through castView,
   * stored on the target and given a listener, in the same order as the fields are declared.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_step1_next, "field 'mRegisterStep1Next' and method 'onClick'");
    target.mRegisterStep1Next = finder.castView(view, R.id.register_step1_next, "field 'mRegisterStep1Next'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding, so a quick
    // double tap on next does not start two checks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Clicks on the three edit fields are also forwarded, but onClick's switch sends their ids to
    // its default branch, so such taps do nothing beyond focusing the field.
    view = finder.findRequiredView(source, R.id.register_step1_password, "field 'mRegisterStep1Password' and method 'onClick'");
    target.mRegisterStep1Password = finder.castView(view, R.id.register_step1_password, "field 'mRegisterStep1Password'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // A click on the codes text starts the phone check, registration lookup and code request chain
    // in the presenter.
    view = finder.findRequiredView(source, R.id.register_step1_codes, "field 'mRegisterStep1Codes' and method 'onClick'");
    target.mRegisterStep1Codes = finder.castView(view, R.id.register_step1_codes, "field 'mRegisterStep1Codes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_step1_phoneNum, "field 'mRegisterStep1PhoneNum' and method 'onClick'");
    target.mRegisterStep1PhoneNum = finder.castView(view, R.id.register_step1_phoneNum, "field 'mRegisterStep1PhoneNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_step1_verifyNum, "field 'mRegisterStep1VerifyNum' and method 'onClick'");
    target.mRegisterStep1VerifyNum = finder.castView(view, R.id.register_step1_verifyNum, "field 'mRegisterStep1VerifyNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRegisterStep1Next = null;
    target.mRegisterStep1Password = null;
    target.mRegisterStep1Codes = null;
    target.mRegisterBack = null;
    target.mRegisterStep1PhoneNum = null;
    target.mRegisterStep1VerifyNum = null;
  }
}
