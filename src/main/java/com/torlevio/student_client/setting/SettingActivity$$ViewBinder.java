/*
 * Binds SettingActivity's widgets for ButterKnife. bind looks up each required view in source by
 * id and casts it into the matching target field. It attaches a debouncing click listener to the
 * five rows that can be clicked, and each listener forwards to target.onClick. The header title
 * and the switch get no listener. unbind sets all seven fields back to null.
 */
package com.torlevio.student_client.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is missing from the inflated layout, and the
		// description text names the field and method in that error.
		view = finder.findRequiredView(source, R.id.setting_message_client, "field 'mSettingMessageClient'");
		target.mSettingMessageClient = finder.castView(view, R.id.setting_message_client, "field 'mSettingMessageClient'");
		view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
		target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
		view = finder.findRequiredView(source, R.id.setting_logout, "field 'mSettingLogout' and method 'onClick'");
		target.mSettingLogout = finder.castView(view, R.id.setting_logout, "field 'mSettingLogout'");
		// DebouncingOnClickListener ignores a click that arrives before the previous one has been
		// handled, so a quick double tap does not run onClick twice. It passes the clicked view on
		// so onClick can switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.setting_feedback, "field 'mSettingFeedback' and method 'onClick'");
		target.mSettingFeedback = finder.castView(view, R.id.setting_feedback, "field 'mSettingFeedback'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onClick'");
		target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.setting_customer_service, "field 'mSettingCustomerService' and method 'onClick'");
		target.mSettingCustomerService = finder.castView(view, R.id.setting_customer_service, "field 'mSettingCustomerService'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.setting_clean_cache, "field 'mSettingCleanCache' and method 'onClick'");
		target.mSettingCleanCache = finder.castView(view, R.id.setting_clean_cache, "field 'mSettingCleanCache'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields drops the activity's references to its views once they are no longer
		// used. The click listeners stay attached to the views themselves.
		target.mSettingMessageClient = null;
		target.mHeaderTitle = null;
		target.mSettingLogout = null;
		target.mSettingFeedback = null;
		target.mHeaderBack = null;
		target.mSettingCustomerService = null;
		target.mSettingCleanCache = null;
	}
}
