/*
 * Binds the views of FindPasswordStep2 to its fields and sends clicks on the confirm button and
 * the back view to its onClick, each through a debouncing listener. bind resolves each id in
 * source and casts the view to the field type. unbind clears the same five fields.
 */
package com.torlevio.student_client.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class FindPasswordStep2$$ViewBinder<T extends FindPasswordStep2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail immediately with the field description, so every
    // one of these ids must exist in the step-two layout.
    view = finder.findRequiredView(source, R.id.title_back_title, "field 'mTitleBackTitle'");
    target.mTitleBackTitle = finder.castView(view, R.id.title_back_title, "field 'mTitleBackTitle'");
    view = finder.findRequiredView(source, R.id.find_password_step2_psd, "field 'mFindPasswordStep2Psd'");
    target.mFindPasswordStep2Psd = finder.castView(view, R.id.find_password_step2_psd, "field 'mFindPasswordStep2Psd'");
    view = finder.findRequiredView(source, R.id.find_password_step2_psd2, "field 'mFindPasswordStep2Psd2'");
    target.mFindPasswordStep2Psd2 = finder.castView(view, R.id.find_password_step2_psd2, "field 'mFindPasswordStep2Psd2'");
    // Debouncing keeps a quick double tap on confirm from firing two reset requests, since onClick
    // starts one request per click that passes validation.
    view = finder.findRequiredView(source, R.id.find_password_step2_confirm, "field 'mFindPasswordStep2Confirm' and method 'onClick'");
    target.mFindPasswordStep2Confirm = finder.castView(view, R.id.find_password_step2_confirm, "field 'mFindPasswordStep2Confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleBackTitle = null;
    target.mFindPasswordStep2Psd = null;
    target.mFindPasswordStep2Psd2 = null;
    target.mFindPasswordStep2Confirm = null;
    target.mRegisterBack = null;
  }
}
