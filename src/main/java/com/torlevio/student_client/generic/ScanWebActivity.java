/*
 * Shows the result of a scan. If the scanned text looks like a web address it is loaded inside an
 * embedded WebView; otherwise the raw text is printed in a label. Callers start it through
 * startActivity, which passes the text as the "url" extra that onCreate reads. The page load adds
 * a fixed mobileType query parameter and, when the host matches UrlManager.HOST, an Authorization
 * header. A chrome client drives the progress bar and fades it out at completion, a view client
 * keeps link navigation inside the WebView, and the header back button closes the activity.
 */
package com.torlevio.student_client.generic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.ApiUtils;

import java.util.HashMap;

public class ScanWebActivity extends BaseActivity {
    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    @Bind(R.id.scan_web_result)
    TextView mScanResult;
    @Bind(R.id.scan_web_progress)
    ProgressBar mWebProgress;
    @Bind(R.id.header_back)
    ImageView mHeaderBack;
    private View mView;
    @Bind(R.id.scan_web_content)
    WebView mWebContent;
    private String mUrl;

    /**
     * Stores the scanned text under the "url" key that onCreate reads back; the value may be any
     * scan result, not only a link.
     */
    public static void startActivity(Context activity, String url) {
        Intent intent = new Intent(activity, ScanWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        mView = View.inflate(this, R.layout.scan_web_activity_layout, null);
        return mView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUrl = getIntent().getStringExtra("url");
        if (mUrl.startsWith("www")) {
            mUrl = "http://" + mUrl;
        }


        // Any text that does not start with "http" after the prefix step falls to the else branch
        // and is only displayed.
        if (mUrl.startsWith("http") || mUrl.startsWith("https")) {
            WebSettings webSettings = mWebContent.getSettings();
            //网页支持js
            webSettings.setJavaScriptEnabled(true);
            //如果访问的页面中要与Javascript交互，则WebView必须设置支持Javascript
            // 页面支持缩放
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            // The map stays empty for other hosts, so the Authorization value is sent only when
            // the link's host equals the API host, compared case-insensitively.
            HashMap<String, String> extraHeaders = new HashMap<>();
            if (Uri.parse(UrlManager.HOST).getHost().equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                extraHeaders.put("Authorization", ApiUtils.getAuthorization(this));
            }

            mWebContent.loadUrl(mUrl + (mUrl.contains("?") ? "&" : "?") + "mobileType=exuefuvip", extraHeaders);

            mWebContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // newProgress runs from 0 to 100. At 100 the bar fades from 0.8 alpha to
                    // transparent over 2000 ms and is then removed from layout.
                    mWebProgress.setProgress(newProgress);
                    if (newProgress == 100) {
                        //加载完毕后，设置动画,和隐藏progress bar
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0);
                        // setFillAfter keeps the bar transparent after the fade ends, until
                        // onAnimationEnd hides it.
                        alphaAnimation.setFillAfter(true);
                        alphaAnimation.setDuration(2000);
                        mWebProgress.startAnimation(alphaAnimation);
                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mWebProgress.clearAnimation();
                                mWebProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }
            });

            mWebContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //如果重写了此方法，表示点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                    view.loadUrl(url);
                    // Returning true after loading the link in this same view marks the navigation
                    // as handled here. Links followed this way load without the extra headers or
                    // the mobileType parameter.
                    return true;
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    // 网页加载完成
                    super.onPageFinished(webView, s);
                }
            });
        } else {
            // Non-web scan results are shown after a label; the WebView is left unconfigured and
            // nothing is loaded.
            mScanResult.setText("扫描结果:" + mUrl);
        }


    }

    @OnClick(R.id.header_back)
    public void onClick(View view) {
        // The binding routes only the back button here, so the switch has a single case, which
        // closes the activity.
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }
}
