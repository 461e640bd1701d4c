/*
 * Wires a HomeTopView's tvContent and tvType to the tv_content and tv_type views in its inflated
 * layout, and clears both fields on unbind. findRequiredView throws if either id is absent, and
 * castView checks that each view is a TextView.
 */
package com.torlevio.student_client.home;

import android.view.View;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class HomeTopView$$ViewBinder<T extends HomeTopView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
    target.tvType = null;
  }
}
