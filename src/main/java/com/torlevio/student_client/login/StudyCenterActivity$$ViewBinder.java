/*
 * Connects StudyCenterActivity's four annotated view fields (title text, back container, list and
 * title bar) to views looked up by id in the source. Clicks on the back container go to the
 * activity's onClick. Each lookup is required, so the layout must contain every id. unbind clears
 * exactly the fields that bind set.
 */
package com.torlevio.student_client.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class StudyCenterActivity$$ViewBinder<T extends StudyCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back_title, "field 'mTitleBackTitle'");
    target.mTitleBackTitle = finder.castView(view, R.id.title_back_title, "field 'mTitleBackTitle'");
    view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
    // The listener is set on the register_back view itself, which is the view passed as p0, so the
    // id switch in onClick matches register_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.study_center_list, "field 'mStudyCenterList'");
    target.mStudyCenterList = finder.castView(view, R.id.study_center_list, "field 'mStudyCenterList'");
    view = finder.findRequiredView(source, R.id.default_title, "field 'mDefaultTitle'");
    target.mDefaultTitle = finder.castView(view, R.id.default_title, "field 'mDefaultTitle'");
  }

  @Override public void unbind(T target) {
    target.mTitleBackTitle = null;
    target.mRegisterBack = null;
    target.mStudyCenterList = null;
    target.mDefaultTitle = null;
  }
}
