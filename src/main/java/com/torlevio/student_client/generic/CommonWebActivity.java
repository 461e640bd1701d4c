/*
 * Opens a WebView screen for one URL. startActivity() packs the URL and title as extras; onCreate
 * reads them back to set the header and load the page. A chrome client drives the progress bar,
 * and a view client keeps clicked links inside this WebView. The back key steps back through the
 * page history before it leaves the screen.
 */
package com.torlevio.student_client.generic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

/**
 * Shows the page of "url" under the header "title"; links open in the same WebView.
 */
public class CommonWebActivity extends BaseActivity {

    private WebView mWebContent;
    private ProgressBar mWebProgress;

    /**
     * onCreate reads both extras by these keys, so an intent built elsewhere must use the same
     * keys.
     */
    public static void startActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.common_web_activity_layout, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader(getIntent().getStringExtra("title"));
        mWebProgress = (ProgressBar) findViewById(R.id.common_web_progress);
        mWebContent = (WebView) findViewById(R.id.common_web_content);
        WebSettings webSettings = mWebContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays a page out at its own width and zooms it
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, 40 shows the bar at 40 and 100 hides it; a later load that reports
                // less than 100 shows it again.
                mWebProgress.setProgress(newProgress);
                mWebProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebContent.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back while history exists; once none is left, it falls through to the
        // default, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebContent.canGoBack()) {
            mWebContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
