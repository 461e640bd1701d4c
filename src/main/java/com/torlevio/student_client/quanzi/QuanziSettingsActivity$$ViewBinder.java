/*
 * Connects the group settings screen's views to the activity. bind looks up each required view in
 * source, casts it into the notice, title and two switch fields, and sends clicks on the back
 * header and the notice row through debouncing listeners to the activity's onClick. unbind clears
 * the four field references; the click listeners stay set on the views.
 */
package com.torlevio.student_client.quanzi;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QuanziSettingsActivity$$ViewBinder<T extends QuanziSettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // id, so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
        target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
        view = finder.findRequiredView(source, R.id.header_title, "field 'tvHeaderTitle'");
        target.tvHeaderTitle = finder.castView(view, R.id.header_title, "field 'tvHeaderTitle'");
        view = finder.findRequiredView(source, R.id.switch_msg_top, "field 'switchMsgTop'");
        target.switchMsgTop = finder.castView(view, R.id.switch_msg_top, "field 'switchMsgTop'");
        view = finder.findRequiredView(source, R.id.switch_msg_no_reminding, "field 'switchMsgNoReminding'");
        target.switchMsgNoReminding = finder.castView(view, R.id.switch_msg_no_reminding, "field 'switchMsgNoReminding'");
        view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
        // Both click targets share one onClick, which tells them apart by view id; the debouncing
        // listener drops a click that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_notice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.tvNotice = null;
        target.tvHeaderTitle = null;
        target.switchMsgTop = null;
        target.switchMsgNoReminding = null;
    }
}
