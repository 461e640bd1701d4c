/*
 * Shows a circle article as a web page, with its comment list below it and share and write-comment
 * actions. onCreate reads title, url, desc, coverImg and id from the intent, then configures the
 * WebView, starts a worker thread that drives the progress bar, loads the signed or plain URL, and
 * fetches comments. The progress thread and the WebViewClient share progressFlag: a finished page
 * sets it, which speeds the bar to 100 and fades it out. loadUrl also fixes mShareUrl, the link
 * later handed to the share board, and posting a comment reloads the comment list.
 */
package com.torlevio.student_client.quanzi;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.LogUtils;
import com.easemob.easeui.utils.PrefUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.data.requsetbody.QuanziArticleCommentRequestBody;
import com.torlevio.student_client.generic.CommentEditFragment;
import com.torlevio.student_client.generic.adapter.InfoCommentAdapter;
import com.torlevio.student_client.generic.domain.InfoComment;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.quanzi.bean.QuanziArticleCommentList;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.Md5Utils;
import com.torlevio.student_client.utils.NetConnectedUtils;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 圈子中的文章详情。由于文章是用h5进行编写，因此填充的代码与h5界面一致，主要使用WebView
 */
public class QuanziArticleActivity extends BaseActivity {

    @Bind(R.id.web_back)
    LinearLayout mWebBack;
    @Bind(R.id.quanzi_article_web_content)
    WebView mQuanziArticleWebContent;
    @Bind(R.id.quanzi_article_progressBar)
    ProgressBar mQuanziArticleProgressBar;
    @Bind(R.id.web_share)
    ImageView mWebShare;
    @Bind(R.id.quanzi_article_web_comment_list)
    RecyclerView mQuanziArticleWebCommentList;
    @Bind(R.id.web_comment)
    RelativeLayout mWebComment;
    @Bind(R.id.info_comment_write)
    LinearLayout mInfoCommentWrite;

    /**
     * Article address from the intent; its last path segment doubles as the id when none is
     * passed.
     */
    private String url;
    private String desc;
    private String coverImg;
    private String title;
    /**
     * Article id as a decimal string; loadData, loadUrl and the comment action parse it to int,
     * throwing NumberFormatException on a non-numeric value.
     */
    private String id;
    /**
     * Member id read from preferences under "mid"; when it is empty, the page loads unsigned.
     */
    private String mMid;

    /**
     * Set once a page finishes while the network is up; the progress thread reads it on every step
     * to switch from slow delays to fast ones.
     */
    private boolean progressFlag = false;
    private int readCount;
    private int likeCount;
    private boolean isLike;

    /**
     * Link that is loaded in the WebView and passed to the share board; null until loadUrl runs.
     */
    private String mShareUrl;

    private UMShareAPI mUmShareAPIShareAPI;

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_quanzi_article, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        desc = getIntent().getStringExtra("desc");
        coverImg = getIntent().getStringExtra("coverImg");
        id = getIntent().getStringExtra("id");
        // Without an id extra, everything after the last slash of url is used, so a url ending in
        // /42 gives "42"; url must then be non-null.
        if (TextUtils.isEmpty(id)) {
            id = url.substring(url.lastIndexOf("/") + 1);
        }
        // The RecyclerView needs a layout manager before loadData sets an adapter on it.
        mQuanziArticleWebCommentList.setLayoutManager(new LinearLayoutManager(this));
        // Settings and clients are installed before loadUrl starts loading, so onPageFinished
        // reaches the client that sets progressFlag.
        initWebView();
        setProgress();
        loadUrl();
        loadData();
    }

    /**
     * 设置浏览器的进度条
     * 网页加载完成前按随机间隔上升，加载完成后加速，到90%时渐隐，到100%时隐藏
     */
    private void setProgress() {
        // Runs 101 steps, from 0 to 100, on a worker thread, sleeping between steps and posting
        // each value to the UI thread.
        new Thread() {
            @Override
            public void run() {
                final Animation hide = AnimationUtils.
                        loadAnimation(QuanziArticleActivity.this, R.anim.hide_anim);
                for (int myProgress = 0; myProgress <= 100; myProgress++) {
                    final int finalProgress = myProgress;
                    // Per-step delay is 2 ms once the page has finished; before that it is the
                    // value AppUtils.getRandom(2, 80) returns.
                    long delayedTime = progressFlag ? 2 : (long) AppUtils.getRandom(2, 80);
                    //网路可用才执行该功能
                    if ((finalProgress <= 80 && NetConnectedUtils.isNetConnected(QuanziArticleActivity.this))
                            || progressFlag) {
                        //实现进度的阶梯上升
                        if(finalProgress >= 90 && progressFlag){
                            // After the page has finished, steps from 90 on wait 50 ms each, so
                            // the fade started at 90 plays over about half a second (11 steps × 50
                            // ms) before the bar hides.
                            delayedTime = 50;
                        }
                    } else {
                        // Before the page finishes, any step above 80, or any step while offline,
                        // waits 200 ms, so the bar creeps instead of reaching 100 early; offline,
                        // all 101 steps take about 20 s.
                        delayedTime = 200;
                    }
                    try {
                        Thread.sleep(delayedTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtils.d("执行", "delayedTime===" + delayedTime);

                    // Views may only be touched on the UI thread, so each step is posted back with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mQuanziArticleProgressBar.setProgress(finalProgress);
                            // The fade starts only if the page had finished by the time step 90 is
                            // shown; the bar is hidden at 100 in either case.
                            if (finalProgress == 90 && progressFlag) {
                                mQuanziArticleProgressBar.startAnimation(hide);
                            }
                            if (finalProgress == 100) {
                                mQuanziArticleProgressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 用于加载文章的评论区
     */
    private void loadData() {
        QuanziArticleCommentRequestBody quanziArticleCommentRequestBody =
                new QuanziArticleCommentRequestBody(Integer.valueOf(id));
        // Request goes out with the authorization from ApiUtils on the io scheduler; the mapping
        // and the result callbacks run on the main thread.
        ApiManager.getQuanziArticleCommentListApi().getQuanziArticleCommentList(ApiUtils.getAuthorization(this), quanziArticleCommentRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<List<QuanziArticleCommentList>, Observable<List<InfoComment>>>() {
                    @Override
                    public Observable<List<InfoComment>> call(List<QuanziArticleCommentList> quanziArticleCommentLists) {
                        final ArrayList<InfoComment> infoComments = new ArrayList<>();
                        for (QuanziArticleCommentList quanziArticleCommentList : quanziArticleCommentLists) {
                            InfoComment infoComment = new InfoComment(quanziArticleCommentList.getContent()
                                    , quanziArticleCommentList.getPeakcount()
                                    , quanziArticleCommentList.getNickname()
                                    , quanziArticleCommentList.getHeadpic()
                                    , quanziArticleCommentList.getCreateDate()
                                    , quanziArticleCommentList.isIslike()
                                    , quanziArticleCommentList.getId());
                            infoComments.add(infoComment);
                        }
                        // Emits the converted list once to the subscriber below.
                        return Observable.create(new Observable.OnSubscribe<List<InfoComment>>() {
                            @Override
                            public void call(Subscriber<? super List<InfoComment>> subscriber) {
                                subscriber.onNext(infoComments);
                            }
                        });
                    }
                })
                .subscribe(new Action1<List<InfoComment>>() {
                    @Override
                    public void call(List<InfoComment> infoComments) {
                        // With no comments, no adapter or header is set, so the list stays empty
                        // on first load.
                        if (infoComments.size() != 0) {
                            // Each successful load builds a new adapter with a fresh header,
                            // replacing the one from any earlier load.
                            InfoCommentAdapter infoCommentAdapter = new InfoCommentAdapter(QuanziArticleActivity.this, R.layout.info_comment_item_layout, infoComments, 1);
                            View inflate = View.inflate(QuanziArticleActivity.this, R.layout.info_comment_header_layout, null);
                            infoCommentAdapter.addHeaderView(inflate);
                            mQuanziArticleWebCommentList.setAdapter(infoCommentAdapter);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, and the comment list stays as it was.
                        Log.d("QuanziArticleActivity", String.valueOf(throwable.getMessage()));
                    }
                });
    }

    private void loadUrl() {
        mMid = PrefUtils.getString(this, "mid", "");

        // The signed form is used only when both the article id and the member id are present;
        // otherwise mShareUrl is still null below and the bare url is loaded.
        if (!TextUtils.isEmpty(id)) {
            if (!TextUtils.isEmpty(mMid)) {
                // Sign input joins id, memberId and a fixed key as query-style pairs; both ids
                // pass through parseInt, so leading zeros drop, e.g. "007" becomes 7.
                String str= "id=" + Integer.parseInt(id) + "&memberId=" + Integer.parseInt(mMid) + "&key=YOUR_SIGN_KEY";
                // Md5Utils.getLongToken yields the digest, which is lowercased before being
                // appended as sign.
                String encode = Md5Utils.getLongToken(str.trim());
                LogUtils.d("QuanziArticleActivity", "----------------:" + url+"?memberId="+mMid+"&sign="+encode.toLowerCase());

                // The parameters are appended with "?", so url is expected to carry no query
                // string of its own.
                mQuanziArticleWebContent.loadUrl(url+"?memberId="+mMid+"&sign="+encode.toLowerCase());
                mShareUrl = url+"?memberId="+mMid+"&sign="+encode.toLowerCase();
            }

        }


        // Fallback taken when either the article id or the member id is empty.
        if (mShareUrl == null) {
            mShareUrl = url;
            mQuanziArticleWebContent.loadUrl(url);
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
// 设置webveiw支持javascript脚本
        mQuanziArticleWebContent.setBackgroundColor(Color.parseColor("#00000000")); // 背景
        // Wide viewport with overview mode fits the page width to the screen, and SINGLE_COLUMN
        // reflows content into the view width.
        mQuanziArticleWebContent.getSettings().setJavaScriptEnabled(true);
        mQuanziArticleWebContent.getSettings().setUseWideViewPort(true);
        mQuanziArticleWebContent.getSettings().setLoadWithOverviewMode(true);
        mQuanziArticleWebContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mQuanziArticleWebContent.setWebChromeClient(new WebChromeClient() {
        });
        mQuanziArticleWebContent.setWebViewClient(new WebViewClient() {
//接收h5页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed inside the page loads in this WebView, building the history
                // that onKeyDown walks back through.
                view.loadUrl(url);
                return true;// true 自己页面加载 false 调取浏览器
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When offline at finish, progressFlag stays false and the progress thread keeps
                // its 200 ms steps.
                if (NetConnectedUtils.isNetConnected(QuanziArticleActivity.this)) {
                    progressFlag = true;
                }
                // 延迟的消息处理回掉
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mQuanziArticleWebCommentList.setVisibility(View.VISIBLE);
                    }
                }, 1000);

            }

        });
    }

    /**
     * 以下是share部分
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
    /**
     * Requested before sharing, under request code 100, only when canMakeSmores() is true.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 100 matches the request made in onClick; share runs only if verifyPermissions
            // accepts the grant results, otherwise a toast reports the refusal.
            case 100:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    share();
                } else {
                    Toast.makeText(getApplicationContext(), "权限拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void share() {
        mUmShareAPIShareAPI = UMShareAPI.get(this);
        // Cover image from the intent, used as the shared media.
        UMImage umImage=new UMImage(this,coverImg);
        // Opens a share board listing the five platforms in displaylist with desc, title,
        // mShareUrl and the cover image; the callback toasts success or failure and does nothing
        // on cancel.
        new ShareAction(this).setDisplayList(displaylist)
                .withText(desc)
                .withTitle(title)
                .withTargetUrl(mShareUrl)
                .withMedia(umImage)
                .setCallback(new UMShareListener() {
            //分享成功
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(QuanziArticleActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            //分享失败
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(QuanziArticleActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).open();
        Config.dialogSwitch = false;
    }

    /**
     * 返回键优先让WebView返回上一页面
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only once the WebView has no history left does back reach the activity and close it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mQuanziArticleWebContent.canGoBack()) {
            mQuanziArticleWebContent.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.web_back, R.id.web_share, R.id.info_comment_write})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.web_back:
                // The header back button closes the activity at once, ignoring WebView history,
                // unlike the hardware back key.
                finish();
                break;
            case R.id.info_comment_write:
                // Comment dialog for this article; id must parse as an int here too.
                CommentEditFragment myCommentEditFragment = new CommentEditFragment(Integer.valueOf(id), 1);
                myCommentEditFragment.show(getFragmentManager(), "commentEditFragment");
                // Any result, success or failure, reloads the comment list through loadData.
                myCommentEditFragment.setOnCommentEditResultListener(new CommentEditFragment.OnCommentEditResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        String message = result ? "评论成功" : "评论失败";
                        Toast toast = Toast.makeText(QuanziArticleActivity.this, message, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        loadData();
                    }
                });
                break;
            case R.id.web_share:

                // When canMakeSmores() is true and any listed permission is missing, sharing waits
                // for the permission dialog and resumes in onRequestPermissionsResult; in every
                // other case it shares at once.
                if (canMakeSmores()) {
                    if (!PermissionUtils.hasSelfPermissions(this, mPermissionList)) {
                        ActivityCompat.requestPermissions(this, mPermissionList, 100);
                    } else {
                        share();
                    }
                } else {
                    share();
                }
                break;
        }

    }
}
