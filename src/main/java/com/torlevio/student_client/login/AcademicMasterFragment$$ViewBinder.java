/*
 * Binds and releases the single view field of AcademicMasterFragment. bind finds the R.id.master
 * view in the given source and casts it into mAcademicRecyclerView. unbind sets that field back to
 * null.
 */
package com.torlevio.student_client.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class AcademicMasterFragment$$ViewBinder<T extends AcademicMasterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master, "field 'mAcademicRecyclerView'");
    target.mAcademicRecyclerView = finder.castView(view, R.id.master, "field 'mAcademicRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mAcademicRecyclerView = null;
  }
}
