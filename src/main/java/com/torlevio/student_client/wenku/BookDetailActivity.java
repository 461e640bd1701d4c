/*
 * Displays a library document in a WebView and offers back, share and collect actions. A caller
 * launches it through startActivity, which packs the title, file type, URL and book id into the
 * intent. onCreate reads them, configures the web view, then either loads the given URL or asks
 * the server to convert the document and loads the returned HTML URL. mUrl is shared state: the
 * intent sets it, a successful conversion replaces it, and share and collect both send whatever it
 * holds at the moment of the click. When canMakeSmores() is true, sharing waits on runtime
 * permissions, whose result arrives in onRequestPermissionsResult.
 */
package com.torlevio.student_client.wenku;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.torlevio.student_client.data.domin.MsgAndStatusCodeResponseCap;
import com.torlevio.student_client.data.requsetbody.CollectionRequestBody;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BookDetailActivity extends BaseActivity {


    @Bind(R.id.iv_collect)
    ImageView mWebWenkuCollect;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;

    /**
     * Holds the document URL from the intent; convertDocument2Html may overwrite it with the
     * converted HTML address, and share and collect read it.
     */
    private String mUrl;
    private String mTitle;
    private String mFileType;
    /**
     * Book id, which is 0 when the intent carries no bid extra.
     */
    private int mBid;
    private String mEntityId;
    private View mView;
    private UMShareAPI mUmShareAPIShareAPI;
    /**
     * Share targets offered in the share panel, in this order.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
    };
    /**
     * Permissions that must all be held before share runs on the canMakeSmores() path; otherwise
     * they are requested with code 100.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * The extra keys here must match the ones read in getIntentData; the id travels under bid.
     */
    public static void startActivity(Activity context,String title,String fileType,String url,int id){
        Intent intent = new Intent(context,BookDetailActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("fileType",fileType);
        intent.putExtra("url",url);
        intent.putExtra("bid",id);
        context.startActivity(intent);
    }
    @Override
    protected View loadFrameView() {
        mView = View.inflate(this, R.layout.activity_book_detail, null);
        return mView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: loadUrl reads mUrl and mBid, so the extras are read first. The web view's
        // clients are also set before any page starts loading, so the progress bar reacts to that
        // load.
        super.onCreate(savedInstanceState);
        // 获取上一界面传过来的数据
        getIntentData();
        // 初始化WebView
        initWebView();
        // 加载网页地址
        loadUrl();
    }

    private void loadUrl() {
        // 当前url链接不为空，并且不含有书籍预览地址
        if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("wenku/book/view/"+mBid)) {
            webview.loadUrl(mUrl);
        }else {// 否则请求html转换链接
            convertDocument2Html();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        mFileType = intent.getStringExtra("fileType");
        mBid = intent.getIntExtra("bid",0);
    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();
        // JavaScript is on, and wide viewport with overview mode makes the page open zoomed out to
        // the screen width, with pinch and built-in zoom controls available.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);          //支持缩放
        settings.setBuiltInZoomControls(true);  //启用内置的缩放控制
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);  //自适应屏幕
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100. At 100 the bar fades from 0.8 to 0 alpha over 1000
                // ms, and fill-after keeps it transparent until the end callback clears the
                // animation and hides it.
                progressbar.setProgress(newProgress);
                if (newProgress == 100) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0f);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setDuration(1000);
                    progressbar.startAnimation(alphaAnimation);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Clearing the animation before setting GONE drops the faded alpha, so
                            // the bar is opaque again when onPageStarted shows it.
                            progressbar.clearAnimation();
                            progressbar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }

        });
        webview.setWebViewClient(new WebViewClient(){
             @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page load makes the bar visible again, undoing the GONE set after the
                // previous load finished.
                progressbar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 解析转换pdf或者word文档为字符串，用webview显示
     */
    private void convertDocument2Html() {
        // Asks the book-view endpoint for this mBid and expects JSON with statusCode, plus htmlurl
        // when the code is 0 or msg when it is -1.
        HttpManager.newInstances().accessNetGet(UrlManager.bookview(mBid), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String result) {
                // Stays 0 if the JSON cannot be parsed, so the finally block then still loads mUrl
                // as it came from the intent, as long as it is not empty.
                int statusCode = 0;
                try {
                    JSONObject jo = new JSONObject(result);
                    statusCode = jo.getInt("statusCode");
                    switch (statusCode) {
                        case 0:
                            mUrl = jo.getString("htmlurl");
                            break;
                        case -1:
                            String msg = jo.getString("msg");
                            ToastUtil.showMessage(msg);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Loads for any status except -1: for 0 it loads the new htmlurl, and for any
                    // other code the unchanged mUrl; an empty mUrl loads nothing.
                    if (statusCode != -1 && !TextUtils.isEmpty(mUrl) ) {
                        webview.loadUrl(mUrl);
                    }
                }
            }
            @Override
            public void onError(String errorMessage) {
                 // A network failure only shows a toast; mUrl keeps its previous value.
                 ToastUtil.showMessage("error");
            }
        });
    }


    /**
     * 权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 100 is the code passed to requestPermissions in onClick; share runs only if
            // verifyPermissions accepts the grant results, and otherwise a denial toast shows.
            case 100:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    share();
                } else {
                    Toast.makeText(getApplicationContext(), "权限拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 分享功能
     */
    private void share() {
        // An empty mUrl means there is no loadable address yet, for instance while conversion has
        // not returned, so the user is asked to try again later instead of sharing an empty link.
        if(TextUtils.isEmpty(mUrl)){
            ToastUtil.showMessage("资料转码中，请稍后尝试");
            return;
        }
        mUmShareAPIShareAPI = UMShareAPI.get(this);
        UMImage image = null;
        // 图标
        if("pdf".equalsIgnoreCase(mFileType)){
            image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.filetype_pdf));
        }else {
            image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.filetype_doc));
        }
        // The shared link is the current mUrl, which may be the converted HTML address; the
        // callback toasts on success or error and does nothing on cancel.
        new ShareAction(this).setDisplayList(displaylist)
                .withTitle(mTitle)
                .withMedia(image)
                .withTargetUrl(mUrl)
                .withText(" ")
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(BookDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(BookDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open();
                Config.dialogSwitch = false;

    }

    @OnClick({R.id.ll_back,R.id.iv_share,R.id.iv_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_share:
                // When canMakeSmores() is true, share runs at once only if all listed permissions
                // are already held; otherwise they are requested and share continues in
                // onRequestPermissionsResult. When it is false, share runs without a check.
                if (canMakeSmores()) {
                    if (PermissionUtils.hasSelfPermissions(this, mPermissionList)) {
                        // 已经授权
                        share();
                    } else {
                        // 尚未授权，请求权限
                        ActivityCompat.requestPermissions(BookDetailActivity.this, mPermissionList, 100);
                    }
                } else {
                    share();
                }
                break;
            case R.id.iv_collect:
                collect();
                break;
        }
    }

    private void collect() {
        // Sends the title, the current mUrl, the book id as text (42 becomes "42"), the fixed
        // category DATUM and the file type, with the authorization from ApiUtils.
        CollectionRequestBody requestBody = new CollectionRequestBody(mTitle,mUrl,mBid+"","DATUM",mFileType);
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the toasts run on the UI thread. Status 0 means collected; any other status or an error
        // shows the failure toast.
        ApiManager.getCollectionApi().getCollectionData(ApiUtils.getAuthorization(this),requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MsgAndStatusCodeResponseCap>() {
                    @Override
                    public void call(MsgAndStatusCodeResponseCap msgAndStatusCodeResponseCap) {
                        if(msgAndStatusCodeResponseCap.getStatuscode() == 0){
                            ToastUtil.showMessage("已收藏");
                        }else {
                            ToastUtil.showMessage("收藏失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showMessage("收藏失败");
                    }
                });
    }

}
