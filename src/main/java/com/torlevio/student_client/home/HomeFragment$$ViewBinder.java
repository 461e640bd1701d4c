/*
 * Connects HomeFragment's eight view fields to views in a layout and later releases them. bind
 * looks each view up by id in source through the Finder, casts it to the field's type and assigns
 * it. unbind sets the same eight fields back to null. bind must run before the fragment touches
 * any of these fields, and after unbind they are null again.
 */
package com.torlevio.student_client.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;
import com.torlevio.student_client.widget.MaterialCircleView;
import com.torlevio.student_client.widget.NestedParentView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        // mViewHomeHeadStub is typed as a plain View, so it needs no cast; every other lookup is
        // followed by castView.
        View view3 = (View) finder.findRequiredView(source, R.id.view_home_head_stub, "field 'mViewHomeHeadStub'");
        target.mViewHomeHeadStub = view3;

        // The quoted string names the field in the error ButterKnife raises when a required view
        // is missing or has the wrong type.
        View view6 = (View) finder.findRequiredView(source, R.id.tv_home_header_title, "field 'mTvHomeHeaderTitle'");
        target.mTvHomeHeaderTitle = (TextView) finder.castView(view6, R.id.tv_home_header_title, "field 'mTvHomeHeaderTitle'");

        View view7 = (View) finder.findRequiredView(source, R.id.home_recycler_container, "field 'mRecyclerViewContainer'");
        target.mRecyclerViewContainer = (NestedParentView) finder.castView(view7, R.id.home_recycler_container, "field 'mRecyclerViewContainer'");

        View view = (View) finder.findRequiredView(source, R.id.rl_progress, "field 'rl_progress'");
        target.rl_progress = (RelativeLayout) finder.castView(view, R.id.rl_progress, "field 'rl_progress'");

        View view2 = (View) finder.findRequiredView(source, R.id.ll_home_header, "field 'mllHomeHeader'");
        target.mllHomeHeader = (LinearLayout) finder.castView(view2, R.id.ll_home_header, "field 'mllHomeHeader'");

        View view1 = (View) finder.findRequiredView(source, R.id.tv_home_scan, "field 'mTvHomeScan'");
        target.mTvHomeScan = (TextView) finder.castView(view1, R.id.tv_home_scan, "field 'mTvHomeScan'");

        View view4 = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view4, R.id.recyclerView, "field 'recyclerView'");

        View view5 = (View) finder.findRequiredView(source, R.id.home_progress, "field 'mProgressBar'");
        target.mProgressBar = (MaterialCircleView) finder.castView(view5, R.id.home_progress, "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every reference lets the views be freed once the fragment's view is gone;
        // HomeFragment triggers this from onDestroyView.
        target.mViewHomeHeadStub = null;
        target.mTvHomeHeaderTitle = null;
        target.mRecyclerViewContainer = null;
        target.rl_progress = null;
        target.mllHomeHeader = null;
        target.mTvHomeScan = null;
        target.recyclerView = null;
        target.mProgressBar = null;
    }

}
