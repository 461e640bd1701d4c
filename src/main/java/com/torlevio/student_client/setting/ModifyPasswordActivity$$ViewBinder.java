/*
 * Binds ModifyPasswordActivity's seven view fields, including the three password boxes, and wires
 * the back button and the confirm text to the activity's onClick. Each lookup is required and
 * fails with the quoted description if its id is missing from the layout. unbind clears all seven
 * fields again.
 */
package com.torlevio.student_client.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Two clickable views, this one and modify_confirm, get a debouncing listener that forwards to
    // target.onClick, which switches on the id. The other five views are plain field bindings.
    view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView casts to the EditText field type, so a layout that gives this id a different widget
    // fails here.
    view = finder.findRequiredView(source, R.id.modify_current_password, "field 'mModifyCurrentPassword'");
    target.mModifyCurrentPassword = finder.castView(view, R.id.modify_current_password, "field 'mModifyCurrentPassword'");
    view = finder.findRequiredView(source, R.id.modify_confirm, "field 'mModifyConfirm' and method 'onClick'");
    target.mModifyConfirm = finder.castView(view, R.id.modify_confirm, "field 'mModifyConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_new_password, "field 'mModifyNewPassword'");
    target.mModifyNewPassword = finder.castView(view, R.id.modify_new_password, "field 'mModifyNewPassword'");
    view = finder.findRequiredView(source, R.id.modify_agin_new_password, "field 'mModifyAginNewPassword'");
    target.mModifyAginNewPassword = finder.castView(view, R.id.modify_agin_new_password, "field 'mModifyAginNewPassword'");
    view = finder.findRequiredView(source, R.id.title_back_title, "field 'mTitleBackTitle'");
    target.mTitleBackTitle = finder.castView(view, R.id.title_back_title, "field 'mTitleBackTitle'");
    view = finder.findRequiredView(source, R.id.default_title, "field 'mDefaultTitle'");
    target.mDefaultTitle = finder.castView(view, R.id.default_title, "field 'mDefaultTitle'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.mRegisterBack = null;
    target.mModifyCurrentPassword = null;
    target.mModifyConfirm = null;
    target.mModifyNewPassword = null;
    target.mModifyAginNewPassword = null;
    target.mTitleBackTitle = null;
    target.mDefaultTitle = null;
  }
}
