/*
 * Connects QAFragment's view fields and click handler to the views inflated from its layout. bind
 * looks up each id in the source view, casts the view to the field's type and stores it on the
 * target. The ask-question text and the header layout both send their clicks to target.onClick.
 * unbind clears the five fields so the fragment no longer holds the views after they are torn
 * down.
 */
package com.torlevio.student_client.qa;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QAFragment$$ViewBinder<T extends QAFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the field given in the message when the id
    // is absent, so every listed id must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_ask_question, "field 'tvAskQuestion' and method 'onClick'");
    target.tvAskQuestion = finder.castView(view, R.id.tv_ask_question, "field 'tvAskQuestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.rl_progress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // statusBar is declared as a plain View, so it is stored without a cast.
    target.statusBar = view;
    // rl_header_layout has a click handler but no field on the fragment, so only its listener is
    // set.
    view = finder.findRequiredView(source, R.id.rl_header_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvAskQuestion = null;
    target.rlProgress = null;
    target.statusBar = null;
  }
}
