/*
 * Waits for two conditions before loading: the view must be created and the fragment must be
 * visible to the user. Whichever of onActivityCreated and setUserVisibleHint(true) comes second
 * triggers onFirstVisible, which calls loadData. Both flags are reset in onDestroyView, so a
 * fragment whose view is rebuilt loads again the next time it is shown.
 */
package com.torlevio.student_client.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lazy fragment for view pagers: loadData runs the first time the fragment is both created and
 * visible; onVisible/onInvisible follow the user-visible hint afterwards.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected Context context;
    private boolean isViewCreated;
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initFragmentView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            showFirstOrVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the view exists. Returning here defers the work to
        // onActivityCreated, which reads the stored hint itself. For example, a page that becomes
        // visible before its view is created loads once onActivityCreated runs.
        if (!isViewCreated) {
            return;
        }
        if (isVisibleToUser) {
            showFirstOrVisible();
        } else {
            onInvisible();
        }
    }

    private void showFirstOrVisible() {
        // Only the first visible moment after the view was created loads data. Each later one
        // calls onVisible instead.
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstVisible();
        } else {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isFirstVisible = true;
    }

    protected abstract View initFragmentView();

    protected abstract void loadData();

    /**
     * A subclass that overrides this must call super or loadData itself, or nothing will load.
     */
    protected void onFirstVisible() {
        loadData();
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }
}
