/*
 * Connects CommentEditFragment's mCommentEditContent field to the required view
 * comment_edit_content under source, and unbind clears it again.
 */
package com.torlevio.student_client.generic;

import android.view.View;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class CommentEditFragment$$ViewBinder<T extends CommentEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_edit_content, "field 'mCommentEditContent'");
    target.mCommentEditContent = finder.castView(view, R.id.comment_edit_content, "field 'mCommentEditContent'");
  }

  @Override public void unbind(T target) {
    target.mCommentEditContent = null;
  }
}
