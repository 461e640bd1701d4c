/*
 * Connects QuestionEditVoiceActivity's annotated fields to the views in its layout and routes taps
 * on the hint and cancel views to its single onClick(View), which switches on the clicked id. bind
 * must run after the layout is set, because each lookup is required and fails if the id is
 * missing. unbind clears the four fields afterwards.
 */
package com.torlevio.student_client.qa;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QuestionEditVoiceActivity$$ViewBinder<T extends QuestionEditVoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = (View) finder.findRequiredView(source, R.id.voice_recorder_view, "field 'mVoiceRecorderView'");
        target.mVoiceRecorderView = finder.castView(view, R.id.voice_recorder_view, "field 'mVoiceRecorderView'");
        view = (View) finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint' and method 'onClick'");
        target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
        // Both click listeners are debouncing, so rapid repeated taps are filtered before they
        // reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cancel button gets only a listener and no field, so unbind has nothing to clear for
        // it.
        view = (View) finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mTvTime = null;
        target.mVoiceRecorderView = null;
        target.mTvHint = null;
    }
}
