/*
 * Binds the swipe-refresh layout, progress bar and list of the article-list fragment's view to its
 * fields, and clears them in unbind. Each lookup uses findRequiredView, so a layout lacking any of
 * the three ids fails at bind time with a message naming the field.
 */
package com.torlevio.student_client.information;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class InformationContentFragment$$ViewBinder<T extends InformationContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView; the three fields stay null until the view
   * is inflated and bound again.
   */
  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.progressBar = null;
    target.recyclerView = null;
  }
}
