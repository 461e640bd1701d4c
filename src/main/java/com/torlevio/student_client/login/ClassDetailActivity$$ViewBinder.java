/*
 * Wires the five view fields of ClassDetailActivity from the given source and adds click handling
 * to two of them. bind looks up each view by id and casts it to its field's type. On the sign-up
 * and back views it installs a DebouncingOnClickListener that forwards to target.onClick, so one
 * onClick method tells the two views apart by id. unbind nulls every field, but the listeners stay
 * on the views.
 */
package com.torlevio.student_client.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class ClassDetailActivity$$ViewBinder<T extends ClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_detail_sign_up, "field 'mClassDetailSignUp' and method 'onClick'");
    target.mClassDetailSignUp = finder.castView(view, R.id.class_detail_sign_up, "field 'mClassDetailSignUp'");
    // The debouncing listener drops a second click that comes in quick succession, so a double tap
    // on sign-up opens SignUpActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_detail_title, "field 'mClassDetailTitle'");
    target.mClassDetailTitle = finder.castView(view, R.id.class_detail_title, "field 'mClassDetailTitle'");
    view = finder.findRequiredView(source, R.id.class_detail_web, "field 'mClassDetailWeb'");
    target.mClassDetailWeb = finder.castView(view, R.id.class_detail_web, "field 'mClassDetailWeb'");
    view = finder.findRequiredView(source, R.id.class_detail_img, "field 'mClassDetailImg'");
    target.mClassDetailImg = finder.castView(view, R.id.class_detail_img, "field 'mClassDetailImg'");
    view = finder.findRequiredView(source, R.id.class_detail_back, "field 'mClassDetailBack' and method 'onClick'");
    target.mClassDetailBack = finder.castView(view, R.id.class_detail_back, "field 'mClassDetailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mClassDetailSignUp = null;
    target.mClassDetailTitle = null;
    target.mClassDetailWeb = null;
    target.mClassDetailImg = null;
    target.mClassDetailBack = null;
  }
}
