/*
 * Fills the mCommentEditContent field of a CourseCommentEditFragment from its layout when bind
 * runs, and sets the field back to null on unbind.
 */
package com.torlevio.student_client.course.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

// Generated code from Butter Knife. Do not modify!
public class CourseCommentEditFragment$$ViewBinder<T extends com.torlevio.student_client.course.ui.CourseCommentEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the inflated
    // layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.comment_edit_content, "field 'mCommentEditContent'");
    target.mCommentEditContent = finder.castView(view, R.id.comment_edit_content, "field 'mCommentEditContent'");
  }

  @Override public void unbind(T target) {
    target.mCommentEditContent = null;
  }
}
