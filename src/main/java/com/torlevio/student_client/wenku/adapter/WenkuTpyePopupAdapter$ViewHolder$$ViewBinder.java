/*
 * Binds the single textView of a type-popup row's holder from the source view, and clears it on
 * unbind.
 */
package com.torlevio.student_client.wenku.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class WenkuTpyePopupAdapter$ViewHolder$$ViewBinder<T extends WenkuTpyePopupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
