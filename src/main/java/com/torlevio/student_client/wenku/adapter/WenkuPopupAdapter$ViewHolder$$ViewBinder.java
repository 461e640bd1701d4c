/*
 * Binds the three views of a popup row's holder by looking up textView, imageView and ll_root in
 * the source and casting each to its field's type, and sets those fields back to null on unbind.
 */
package com.torlevio.student_client.wenku.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class WenkuPopupAdapter$ViewHolder$$ViewBinder<T extends WenkuPopupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, naming the quoted field in
    // its message.
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.imageView = null;
    target.ll_root = null;
  }
}
