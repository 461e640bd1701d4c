/*
 * ButterKnife binder for TeacherFragment: bind finds the required list view in the inflated layout
 * and assigns it to the fragment's field, and unbind clears that field so the fragment drops the
 * view.
 */
package com.torlevio.student_client.qa;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class TeacherFragment$$ViewBinder<T extends com.torlevio.student_client.qa.TeacherFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
