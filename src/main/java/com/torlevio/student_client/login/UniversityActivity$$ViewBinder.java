/*
 * Looks up five views of the activity's layout by id and casts each into the matching field of the
 * target activity. It also hooks the back and confirm views to the activity's single onClick
 * handler, and unbind clears every field so the views are no longer held.
 */
package com.torlevio.student_client.login;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class UniversityActivity$$ViewBinder<T extends UniversityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // source, so a layout missing any of these views breaks binding at once instead of leaving
        // a null field.
        view = finder.findRequiredView(source, R.id.university_child_tip, "field 'mUniversityChildTip'");
		target.mUniversityChildTip = finder.castView(view, R.id.university_child_tip, "field 'mUniversityChildTip'");
        view = finder.findRequiredView(source, R.id.title_back_title, "field 'mTitleBackTitle'");
		target.mTitleBackTitle = finder.castView(view, R.id.title_back_title, "field 'mTitleBackTitle'");
        view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
		target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
		// The debouncing listener drops a second click that arrives before the first has been
		// handled. Both wired views share the target's onClick, which tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
        view = finder.findRequiredView(source, R.id.university_university, "field 'mUniversityUniversity'");
		target.mUniversityUniversity = finder.castView(view, R.id.university_university, "field 'mUniversityUniversity'");
        view = finder.findRequiredView(source, R.id.title_title_right, "field 'mTitleTitleRight' and method 'onClick'");
		target.mTitleTitleRight = finder.castView(view, R.id.title_title_right, "field 'mTitleTitleRight'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
    }

    @Override
    public void unbind(T target) {
        target.mUniversityChildTip = null;
        target.mTitleBackTitle = null;
        target.mRegisterBack = null;
        target.mUniversityUniversity = null;
        target.mTitleTitleRight = null;
    }
}
