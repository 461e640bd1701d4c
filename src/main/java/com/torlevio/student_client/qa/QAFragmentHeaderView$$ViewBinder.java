/*
 * Binds QAFragmentHeaderView's eight view fields to the header layout and routes clicks on the
 * three pinned-question containers to its onClick. Each id is looked up in the source view, cast
 * to the field's type and stored on the target. The three containers share one onClick, which
 * tells them apart by view id. unbind sets all eight fields back to null and leaves the click
 * listeners on the views.
 */
package com.torlevio.student_client.qa;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QAFragmentHeaderView$$ViewBinder<T extends QAFragmentHeaderView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with the field name in its message if the id is absent, so the header
    // layout must contain all eight ids.
    view = finder.findRequiredView(source, R.id.rl_root_container, "field 'rlRootContainer'");
    target.rlRootContainer = finder.castView(view, R.id.rl_root_container, "field 'rlRootContainer'");
    view = finder.findRequiredView(source, R.id.tv_top1, "field 'tvTop1'");
    target.tvTop1 = finder.castView(view, R.id.tv_top1, "field 'tvTop1'");
    view = finder.findRequiredView(source, R.id.rl_top_container2, "field 'rlTopContainer2' and method 'onClick'");
    target.rlTopContainer2 = finder.castView(view, R.id.rl_top_container2, "field 'rlTopContainer2'");
    // Clicks pass through ButterKnife's debouncing listener before they reach target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_top_container1, "field 'rlTopContainer1' and method 'onClick'");
    target.rlTopContainer1 = finder.castView(view, R.id.rl_top_container1, "field 'rlTopContainer1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top2, "field 'tvTop2'");
    target.tvTop2 = finder.castView(view, R.id.tv_top2, "field 'tvTop2'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.rl_top_container0, "field 'rlTopContainer0' and method 'onClick'");
    // Container 0 gets the same shared handler as containers 1 and 2; onClick picks the slot from
    // the view id.
    target.rlTopContainer0 = finder.castView(view, R.id.rl_top_container0, "field 'rlTopContainer0'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top0, "field 'tvTop0'");
    target.tvTop0 = finder.castView(view, R.id.tv_top0, "field 'tvTop0'");
  }

  /**
   * After unbind these fields are null, so the header must not touch its views again.
   */
  @Override public void unbind(T target) {
    target.rlRootContainer = null;
    target.tvTop1 = null;
    target.rlTopContainer2 = null;
    target.rlTopContainer1 = null;
    target.tvTop2 = null;
    target.rlContainer = null;
    target.rlTopContainer0 = null;
    target.tvTop0 = null;
  }
}
