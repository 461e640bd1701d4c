/*
 * Shows one article page in a WebView, with a comment list under it and buttons to go back, share
 * and write a comment. The two static startActivity methods put the page data into Intent extras,
 * and onCreate reads them into fields that share later uses. A missing URL disables sharing.
 * Otherwise onCreate loads the page, wires the progress bar and comment-area reveal to WebView
 * callbacks, and fetches comments by article id. Sharing may first need a runtime permission
 * request with code 100, which resumes in onRequestPermissionsResult. A posted comment triggers
 * loadData again to refresh the list.
 */
package com.torlevio.student_client.generic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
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

import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.generic.adapter.InfoCommentAdapter;
import com.torlevio.student_client.generic.domain.InfoComment;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ArticleDetailActivity extends BaseActivity {
    @Bind(R.id.web_comment)
    RelativeLayout mWebComment;
    @Bind(R.id.web_comment_list)
    RecyclerView mWebCommentList;
    @Bind(R.id.web_progress)
    ProgressBar mWebProgress;
    @Bind(R.id.info_comment_write)
    LinearLayout mInfoCommentWrite;
    @Bind(R.id.web_content)
    WebView mWebContent;
    @Bind(R.id.web_share)
    ImageView mWebShare;
    @Bind(R.id.web_back)
    LinearLayout mWebBack;
    /**
     * Root view inflated by loadFrameView and returned to the base activity.
     */
    private View mView;

    private String mUrl;
    private String mTitle;
    /**
     * Article id used for loading and posting comments; -1 means none was passed.
     */
    private int mAid;
    private String mDes;
    private String mImg;

    /**
     * Short form without des, img and aid: onCreate then uses the title as the share text, an
     * empty image, and aid -1, so no comments are loaded.
     */
    public static void startActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String url, String title, String des, String img, int aid) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("des",des);
        intent.putExtra("img",img);
        intent.putExtra("aid", aid);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        mView = View.inflate(this, R.layout.activity_article_detail, null);
        return mView;
    }
    private UMShareAPI mUmShareAPIShareAPI;
    /**
     * The five share targets offered in the share panel, in this order.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
    /**
     * Every permission here must be held before share() runs on the checked path in onClick; they
     * are requested together with request code 100.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @Bind fields are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        mAid = intent.getIntExtra("aid",-1);
        // An empty or missing description falls back to the title, and a missing image becomes "",
        // which share() tests for.
        mDes = TextUtils.isEmpty(intent.getStringExtra("des"))?mTitle:intent.getStringExtra("des");
        mImg = intent.getStringExtra("img")==null?"":intent.getStringExtra("img");
        // Fully transparent ARGB background, so the layout behind the WebView shows through.
        mWebContent.setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings webSettings = mWebContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // With no URL, a toast is shown and the share button is disabled. The WebView, the comment
        // list and mImm are then never set up.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtil.showMessage("文档不可用");
            mWebShare.setEnabled(false);
            mWebShare.setClickable(false);
        } else {
            mWebContent.loadUrl(mUrl);
            mWebContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    mWebProgress.setProgress(newProgress);
                    // At 100 the bar fades from opaque to clear over 1000 ms. When the fade ends,
                    // the animation is cleared and the bar is removed with GONE so it no longer
                    // takes space.
                    if (newProgress == 100) {
                        final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                        alphaAnimation.setFillAfter(true);
                        alphaAnimation.setDuration(1000);
                        mWebProgress.startAnimation(alphaAnimation);
                        // The listener is attached after startAnimation but before the first frame
                        // is drawn, so onAnimationEnd still fires for this run.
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
                    // Every link followed inside the page opens in CommonWebActivity with an empty
                    // title. Returning true keeps this WebView on the article.
                    CommonWebActivity.startActivity(ArticleDetailActivity.this,url,"");
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The comment container appears as soon as the page finishes, and the list
                    // itself 1000 ms later.
                    mWebComment.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mWebCommentList.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
            });
            mWebCommentList.setLayoutManager(new LinearLayoutManager(this));
            loadData();
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }
    private InfoCommentAdapter mInfoCommentAdapter;
    private InputMethodManager mImm;

    /**
     * Does nothing when mAid is -1. Otherwise it fetches on the io scheduler and delivers on the
     * main thread, where the adapter may touch views. A non-empty result replaces the adapter with
     * a new one that has a header row. An empty result keeps whatever list was shown before.
     * Errors are only logged.
     */
    private void loadData() {
        if (mAid!=-1) {
            ApiManager.getInfoCommentApi().getInfoCommentData(ApiUtils.getAuthorization(this),mAid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<InfoComment>>() {
                @Override
                public void call(List<InfoComment> infoComments) {
                    if (infoComments.size()!=0) {
                        mInfoCommentAdapter = new InfoCommentAdapter(ArticleDetailActivity.this,R.layout.info_comment_item_layout,infoComments,0);
                        mInfoCommentAdapter.addHeaderView(View.inflate(ArticleDetailActivity.this,R.layout.info_comment_header_layout,null));
                        mWebCommentList.setAdapter(mInfoCommentAdapter);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.d("ArticleDetailActivity",String.valueOf(throwable.getMessage()));
                }
            });
        }
    }

    private List<InfoComment> mInfoComments = new ArrayList<>();

    @OnClick({R.id.web_back,R.id.web_share, R.id.info_comment_write})
    public void onClick(View view) {
        // All three clickable views come through here, routed by view id.
        switch (view.getId()) {
            case R.id.web_back:
                // Back walks the WebView's history first and only closes the activity when there
                // is nothing to go back to.
                if (mWebContent.canGoBack()) {
                    mWebContent.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.web_share:
                // When canMakeSmores() is false, share runs with no permission check.
                if (canMakeSmores()) {
                    if (PermissionUtils.hasSelfPermissions(this, mPermissionList)) {
                        share();
                    } else {
                        ActivityCompat.requestPermissions(this, mPermissionList, 100);
                    }
                } else {
                    share();
                }
                break;
            case R.id.info_comment_write:
                // Passes mAid, which can be -1, and the INFO_LIKE flag, so the fragment posts to
                // the info comment API. The listener is attached after show(), and the fragment
                // only reads it when a send completes.
                CommentEditFragment commentEditFragment = new CommentEditFragment(mAid,CommentEditFragment.INFO_LIKE);
                commentEditFragment.show(getFragmentManager(),"commentEditFragment");
                commentEditFragment.setOnCommentEditResultListener(new CommentEditFragment.OnCommentEditResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        String msg = result ? "评论成功" : "评论失败";
                        Toast toast = Toast.makeText(ArticleDetailActivity.this,msg,Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                        // Reloads after both success and failure. A new non-empty list replaces
                        // the current adapter.
                        loadData();
                    }
                });
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // share() runs only when every result in grantResults is granted; any denial shows
                // a toast instead.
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
        UMImage umImage ;
        // mImg is never null here because onCreate turns a missing extra into "". An empty value
        // falls back to the app launcher bitmap, and anything else is passed on as an image
        // location.
        if (mImg.equals("")) {
            umImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        } else {
            umImage = new UMImage(this,mImg);
        }
        // mUrl is the link being shared and mDes its text. A successful share or an error each
        // shows a toast; a cancel does nothing.
        new ShareAction(this).setDisplayList(displaylist)
                .withTitle(mTitle)
                .withMedia(umImage)
                .withTargetUrl(mUrl)
                .withText(mDes)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(ArticleDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(ArticleDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open();
        Config.dialogSwitch = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same history-first rule as the on-screen back button; other keys and an empty history go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebContent.canGoBack()) {
            mWebContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
