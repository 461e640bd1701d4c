/*
 * Looks up the progressBar, swipeRefreshLayout and recyclerView views by id under source and casts
 * them onto the fragment's fields. On unbind it nulls those fields, which is how the fragment's
 * callbacks tell that its view has been destroyed.
 */
package com.torlevio.student_client.wenku;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class WenkuContentFragment$$ViewBinder<T extends com.torlevio.student_client.wenku.WenkuContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the field in its message.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
