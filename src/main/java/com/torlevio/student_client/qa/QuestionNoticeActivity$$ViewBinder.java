/*
 * Connects QuestionNoticeActivity's refresh layout, list and title fields to its layout, and sends
 * taps on the back header to its no-argument onClick. Each lookup is required and fails when the
 * id is absent. The back button gets only a listener and no field, so unbind clears just the three
 * fields.
 */
package com.torlevio.student_client.qa;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QuestionNoticeActivity$$ViewBinder<T extends QuestionNoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
        // The debouncing listener filters rapid repeated taps before the screen closes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTvTitle = null;
    }
}
