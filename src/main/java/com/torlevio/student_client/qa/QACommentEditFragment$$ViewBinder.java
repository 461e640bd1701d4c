/*
 * Finds the comment editor's container by id, failing if it is absent, and stores it in the
 * fragment's field; unbind clears that field.
 */
package com.torlevio.student_client.qa;

import android.view.View;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class QACommentEditFragment$$ViewBinder<T extends QACommentEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_edit_content, "field 'mCommentEditContent'");
    target.mCommentEditContent = finder.castView(view, R.id.comment_edit_content, "field 'mCommentEditContent'");
  }

  @Override
  public void unbind(T target) {
    target.mCommentEditContent = null;
  }
}
