/*
 * Connects the quick-answer dialog's views to the fragment. bind finds and casts the answer
 * container, type label, true/false radio group and option grid into the fragment's fields, and
 * sends clicks on the confirm button and the cover view through debouncing listeners to the
 * fragment's onClick. unbind nulls the four fields; the fragment triggers it through
 * ButterKnife.unbind in onDestroyView.
 */
package com.torlevio.student_client.quanzi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QuickAnswerDialogFragment$$ViewBinder<T extends QuickAnswerDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted description if the inflated layout lacks the id, so
        // the layout must hold every id used here.
        view = finder.findRequiredView(source, R.id.rl_answer_container, "field 'rlAnswerContainer'");
        target.rlAnswerContainer = finder.castView(view, R.id.rl_answer_container, "field 'rlAnswerContainer'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.rg_judge_container, "field 'rgJudgeContainer'");
        target.rgJudgeContainer = finder.castView(view, R.id.rg_judge_container, "field 'rgJudgeContainer'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The id is spelled tv_confim here and in the fragment's onClick; both must keep matching
        // the layout.
        view = finder.findRequiredView(source, R.id.tv_confim, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A click here makes onClick dismiss the dialog without submitting.
        view = finder.findRequiredView(source, R.id.cover_view, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.rlAnswerContainer = null;
        target.tvType = null;
        target.rgJudgeContainer = null;
        target.recyclerView = null;
    }
}
