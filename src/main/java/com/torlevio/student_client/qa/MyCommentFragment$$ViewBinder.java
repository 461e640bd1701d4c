package com.torlevio.student_client.qa;

import android.view.View;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

/**
 * ButterKnife binder: both views are required, so binding throws if the layout lacks either id.
 * unbind clears them after onDestroyView.
 */
public class MyCommentFragment$$ViewBinder<T extends MyCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
