/*
 * Binds the fragment's list and pull-to-refresh fields to views in the inflated layout and clears
 * them again on unbind. bind must run before the fragment touches either field, and after unbind
 * both are null.
 */
package com.torlevio.student_client.qa;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class TeacherQuestionFragment$$ViewBinder<T extends TeacherQuestionFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        // findRequiredView fails when the id is absent from the layout, using the given field
        // description in its message, so a layout without these ids breaks at bind time.
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target)
    {
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
