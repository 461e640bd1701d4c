package com.torlevio.student_client.course.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.manager.Event;

import de.greenrobot.event.EventBus;

public class CourseDetailFragment extends BaseFragment {

    private WebView mWebView;

    @Override
    protected void loadData() {

    }

    @Override
    protected View initFragmentView() {
        mWebView = new WebView(getActivity());
        // Registered here and again in onStart, unregistered in onStop, so detail events arrive
        // while the page is shown. Sticky, as the course may have come before this page was made.
        EventBus.getDefault().registerSticky(this);
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        return mWebView;
    }

    /**
     * EventBus delivers this on the main thread; event.detail is loaded as a URL.
     */
    public void onEventMainThread(Event.CourseDetailEvent event) {
        mWebView.loadUrl(event.detail);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
