/*
 * Wires the views of FindPasswordStep1 into its fields and routes clicks on three of them to its
 * onClick. bind looks up each required view by id in source, casts it to the field's type and
 * stores it on the target. The code button, the back view and the next button also get a
 * debouncing listener that forwards to target.onClick, where the view id selects the action.
 * unbind clears every field that bind set, so the target stops holding view references.
 */
package com.torlevio.student_client.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class FindPasswordStep1$$ViewBinder<T extends FindPasswordStep1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout. A
    // layout that drops this id therefore breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.find_password_codes, "field 'mFindPasswordCodes' and method 'onClick'");
    target.mFindPasswordCodes = finder.castView(view, R.id.find_password_codes, "field 'mFindPasswordCodes'");
    // The debouncing listener drops a rapid second click, so a double tap does not send two code
    // requests.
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
    view = finder.findRequiredView(source, R.id.find_password_phone, "field 'mFindPasswordPhone'");
    target.mFindPasswordPhone = finder.castView(view, R.id.find_password_phone, "field 'mFindPasswordPhone'");
    view = finder.findRequiredView(source, R.id.find_password_next, "field 'mFindPasswordNext' and method 'onClick'");
    target.mFindPasswordNext = finder.castView(view, R.id.find_password_next, "field 'mFindPasswordNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.default_title, "field 'mDefaultTitle'");
    target.mDefaultTitle = finder.castView(view, R.id.default_title, "field 'mDefaultTitle'");
    view = finder.findRequiredView(source, R.id.find_password_verifyNum, "field 'mFindPasswordVerifyNum'");
    target.mFindPasswordVerifyNum = finder.castView(view, R.id.find_password_verifyNum, "field 'mFindPasswordVerifyNum'");
    view = finder.findRequiredView(source, R.id.title_back_title, "field 'mTitleBackTitle'");
    target.mTitleBackTitle = finder.castView(view, R.id.title_back_title, "field 'mTitleBackTitle'");
  }

  /**
   * Call this only once the views are no longer used. After it, dereferencing any of these fields
   * on the target throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mFindPasswordCodes = null;
    target.mRegisterBack = null;
    target.mFindPasswordPhone = null;
    target.mFindPasswordNext = null;
    target.mDefaultTitle = null;
    target.mFindPasswordVerifyNum = null;
    target.mTitleBackTitle = null;
  }
}
