/*
 * Fills the five view fields of a TeacherJinghuaAdapter row holder by id. bind finds each required
 * view in the source and, except for space, casts it into the matching field; unbind sets every
 * field back to null. The row layout must contain all five ids, space included, or
 * findRequiredView fails at bind time.
 */
package com.torlevio.student_client.quanzi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class TeacherJinghuaAdapter$ViewHolder$$ViewBinder<T extends TeacherJinghuaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
        target.iv_type = (ImageView) finder.castView(view, R.id.iv_type, "field 'iv_type'");
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = (TextView) finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = (View) finder.findRequiredView(source, R.id.space, "field 'space'");
        // space is declared as a plain View, so no cast is needed.
        target.space = view;
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    }

    @Override public void unbind(T target) {
        target.iv_type = null;
        target.tv_type = null;
        target.space = null;
        target.tv_content = null;
        target.time = null;
    }
}
