/*
 * Wires XueKeActivity's views once its content is set. bind finds three required views in the
 * source and casts each into the matching field of the target, and gives the back container a
 * debounced click listener that calls the activity's onClick. unbind nulls the same three fields,
 * so the activity stops holding them.
 */
package com.torlevio.student_client.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class XueKeActivity$$ViewBinder<T extends com.torlevio.student_client.login.XueKeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131625080, "field 'mTitleBackTitle'");
    target.mTitleBackTitle = finder.castView(view, 2131625080, "field 'mTitleBackTitle'");
    view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
    // A debounced listener drops a click that comes in before the previous one has finished, so a
    // fast double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xueke, "field 'mMaster'");
    target.mMaster = finder.castView(view, R.id.xueke, "field 'mMaster'");
  }

  @Override public void unbind(T target) {
    target.mTitleBackTitle = null;
    target.mRegisterBack = null;
    target.mMaster = null;
  }
}
