/*
 * Shows one class. The caller passes a course id and a title in the launching Intent, and onCreate
 * sets the title and configures the WebView. loadData then fetches the class detail on an io
 * thread. Back on the main thread, it loads the detail's content into the WebView as a URL and its
 * picture into the image view. The back view closes the screen, the sign-up view opens
 * SignUpActivity, and onDestroy cancels the request if it is still pending.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.login.domain.ClassDetail;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.ImageUtils;
import com.torlevio.student_client.utils.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 班级详情页
 */

public class ClassDetailActivity extends BaseActivity {


    @Bind(R.id.class_detail_back)
    ImageView mClassDetailBack;
    @Bind(R.id.class_detail_title)
    TextView mClassDetailTitle;
    @Bind(R.id.class_detail_sign_up)
    ImageView mClassDetailSignUp;
    @Bind(R.id.class_detail_img)
    ImageView mClassDetailImg;
    @Bind(R.id.class_detail_web)
    WebView mClassDetailWeb;
    private String mTitle;
    private Subscription mSubscribe;

    /**
     * The extra keys courseId and title must match the ones onCreate reads. The id travels as a
     * string, so callers convert numeric ids first.
     */
    public static void startActivity(Activity context, String id, String title) {
        Intent intent = new Intent(context, ClassDetailActivity.class);
        intent.putExtra("courseId", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_class_detail, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarColor(this, android.R.color.black);
        Intent intent = getIntent();
        String courseId = intent.getStringExtra("courseId");
        mTitle = intent.getStringExtra("title");
        // The bound views are used right after super.onCreate, so BaseActivity must have set the
        // layout from loadFrameView and bound the fields by the time it returns.
        mClassDetailTitle.setText(mTitle);
        WebSettings settings = mClassDetailWeb.getSettings();
        // JavaScript is enabled, and the wide viewport with overview mode makes the page honour
        // its own viewport width and open zoomed out to fit the screen.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        loadData(courseId);
    }

    private void loadData(String id) {
        // The request carries the authorization value built from this context along with the
        // course id. On failure, only a network-error toast appears and nothing is loaded into the
        // views.
        mSubscribe = ApiManager.getClassDetailApi().getClassDetail(ApiUtils.getAuthorization(this), id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ClassDetail>() {
                    @Override
                    public void call(ClassDetail classDetail) {
                        // The content string is passed to loadUrl, so it is treated as an address
                        // to load, not as inline HTML.
                        mClassDetailWeb.loadUrl(classDetail.getContent());
                        ImageUtils.newInstance().loadBitmaps(ClassDetailActivity.this, mClassDetailImg, classDetail.getPic());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }


    @OnClick({R.id.class_detail_back, R.id.class_detail_sign_up})
    public void onClick(View view) {
        // Both ids reach this method through the debounced listeners; any other id does nothing.
        switch (view.getId()) {
            case R.id.class_detail_back:
                finish();
                break;
            case R.id.class_detail_sign_up:
                SignUpActivity.startActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops a late response so it cannot touch the views after the screen is
        // destroyed.
        if (mSubscribe!=null&&!mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
