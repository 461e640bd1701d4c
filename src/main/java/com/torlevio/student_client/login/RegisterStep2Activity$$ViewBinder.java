/*
 * Wires the second registration screen's views to the activity's fields and sends their clicks to
 * its single onClick handler. bind looks up each view by id in the source and casts it into the
 * matching field. Seven of the eight views also get a debouncing listener that forwards to
 * target.onClick; the real-name input gets only its field. unbind nulls all eight fields, so the
 * activity drops its view references, and bind must run before any of those fields is read.
 */
package com.torlevio.student_client.login;

import android.view.View;

import com.torlevio.student_client.R;

public class RegisterStep2Activity$$ViewBinder<T extends com.torlevio.student_client.login.RegisterStep2Activity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from the inflated
   * layout, so a renamed or removed layout id breaks here at bind time instead of leaving a null
   * field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup and before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.register_step2_next, "field 'mRegisterStep2Next' and method 'onClick'");
    target.mRegisterStep2Next = finder.castView(view, R.id.register_step2_next, "field 'mRegisterStep2Next'");
    // The debouncing listener drops a click that follows too closely on a previous one, so a quick
    // double tap on the next button does not submit twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Each forwarded click passes the clicked view, which lets onClick branch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_step2_protocol, "field 'mRegisterStep2Protocol' and method 'onClick'");
    target.mRegisterStep2Protocol = finder.castView(view, R.id.register_step2_protocol, "field 'mRegisterStep2Protocol'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // No listener is attached here because the real-name input is only read when the next button
    // is clicked.
    view = finder.findRequiredView(source, R.id.register_step2_realname, "field 'mRegisterStep2Realname'");
    target.mRegisterStep2Realname = finder.castView(view, R.id.register_step2_realname, "field 'mRegisterStep2Realname'");
    view = finder.findRequiredView(source, R.id.register_step2_username, "field 'mRegisterStep2Username' and method 'onClick'");
    target.mRegisterStep2Username = finder.castView(view, R.id.register_step2_username, "field 'mRegisterStep2Username'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_step2_study_university, "field 'mRegisterStep2StudyUniversity' and method 'onClick'");
    target.mRegisterStep2StudyUniversity = finder.castView(view, R.id.register_step2_study_university, "field 'mRegisterStep2StudyUniversity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_step2_subject, "field 'mRegisterStep2Subject' and method 'onClick'");
    target.mRegisterStep2Subject = finder.castView(view, R.id.register_step2_subject, "field 'mRegisterStep2Subject'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_step2_study_center, "field 'mRegisterStep2StudyCenter' and method 'onClick'");
    target.mRegisterStep2StudyCenter = finder.castView(view, R.id.register_step2_study_center, "field 'mRegisterStep2StudyCenter'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the same eight fields that bind set; after this, any access to them in the activity
   * finds null.
   */
  @Override public void unbind(T target) {
    target.mRegisterStep2Next = null;
    target.mRegisterStep2Protocol = null;
    target.mRegisterStep2Realname = null;
    target.mRegisterStep2Username = null;
    target.mRegisterStep2StudyUniversity = null;
    target.mRegisterStep2Subject = null;
    target.mRegisterBack = null;
    target.mRegisterStep2StudyCenter = null;
  }
}
