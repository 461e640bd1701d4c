/*
 * Connects SubjectActivity's back container, pager, title text and tab strip to views found by id
 * in the source. Clicks on the back container go to the activity's onClick through a debouncing
 * listener. All four ids must be present because each lookup is required. unbind nulls the same
 * four fields, after which the activity must not touch them.
 */
package com.torlevio.student_client.login;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class SubjectActivity$$ViewBinder<T extends SubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This description names both the field and the method, so the error for a missing id says
    // which field and which handler needed it.
    view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.subject_subjects, "field 'mSubjectSubjects'");
    target.mSubjectSubjects = finder.castView(view, R.id.subject_subjects, "field 'mSubjectSubjects'");
    view = finder.findRequiredView(source, R.id.title_back_title, "field 'mTitleBackTitle'");
    target.mTitleBackTitle = finder.castView(view, R.id.title_back_title, "field 'mTitleBackTitle'");
    view = finder.findRequiredView(source, R.id.subject_tab, "field 'mSubjectTab'");
    target.mSubjectTab = finder.castView(view, R.id.subject_tab, "field 'mSubjectTab'");
  }

  @Override public void unbind(T target) {
    target.mRegisterBack = null;
    target.mSubjectSubjects = null;
    target.mTitleBackTitle = null;
    target.mSubjectTab = null;
  }
}
