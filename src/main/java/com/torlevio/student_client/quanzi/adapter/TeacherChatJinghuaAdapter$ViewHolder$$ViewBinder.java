/*
 * Fills the four view fields of a TeacherChatJinghuaAdapter row holder by id. bind finds each
 * required view in the source and casts it into the matching field; unbind sets those same fields
 * back to null. ButterKnife.bind in the holder's constructor is what reaches bind.
 */
package com.torlevio.student_client.quanzi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class TeacherChatJinghuaAdapter$ViewHolder$$ViewBinder<T extends TeacherChatJinghuaAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing from the row layout, findRequiredView fails with this description, so
    // the error surfaces at bind time.
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = (TextView) finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = (View) finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    target.iv_type = (ImageView) finder.castView(view, R.id.iv_type, "field 'iv_type'");
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
    target.time = null;
    target.tv_type = null;
    target.iv_type = null;
  }
}
