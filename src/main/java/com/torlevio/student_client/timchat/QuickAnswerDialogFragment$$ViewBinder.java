/*
 * Binds the quick-answer dialog fragment's four view fields by resource id and routes taps on the
 * confirm and cover views to its onClick. bind runs once the fragment's layout is inflated, and
 * unbind clears the fields again. The string given with each lookup names the field or method it
 * serves, so a failed lookup message points at the right member.
 */
package com.torlevio.student_client.timchat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QuickAnswerDialogFragment$$ViewBinder<T extends QuickAnswerDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by castView, which types the found view for the target field it is
    // stored in.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl_answer_container, "field 'rlAnswerContainer'");
    target.rlAnswerContainer = finder.castView(view, R.id.rl_answer_container, "field 'rlAnswerContainer'");
    view = finder.findRequiredView(source, R.id.rg_judge_container, "field 'rgJudgeContainer'");
    target.rgJudgeContainer = finder.castView(view, R.id.rg_judge_container, "field 'rgJudgeContainer'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_confim, "method 'onClick'");
    // The debouncing listener drops rapid repeated taps, so a quick double tap on confirm is not
    // turned into two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cover view and the confirm view share one onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.cover_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the four fields; the click listeners set in bind stay on their views.
    target.recyclerView = null;
    target.rlAnswerContainer = null;
    target.rgJudgeContainer = null;
    target.tvType = null;
  }
}
