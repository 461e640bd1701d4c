/*
 * Shows one upcoming or running live lesson. Its lesson id, course id and start time come in
 * through the launch Intent. onCreate reads those extras, sets up the WebView and asks the server
 * for the lesson's detail on an IO thread. The answer arrives on the main thread and fills the
 * page, header image, title and time button, and it sets isLiving. A tap on the time button then
 * either opens LiveActivity or shows a not-started dialog. Any pending request is dropped in
 * onDestroy.
 */
package com.torlevio.student_client.course.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.course.domain.CourseLiveDetail;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.ImageUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseLiveDetailActivity extends BaseActivity {

    @Bind(R.id.live_detail_title)
    TextView mLiveDetailTitle;
    @Bind(R.id.live_detail_web)
    WebView mLiveDetailWeb;
    @Bind(R.id.live_detail_back)
    ImageView mLiveDetailBack;
    @Bind(R.id.live_detail_time)
    TextView mLiveDetailTime;
    @Bind(R.id.live_detail_img)
    ImageView mLiveDetailImg;
    private String mCourseId;
    private long mStartTime;
    private String mLessonId;
    /**
     * Stays false until a successful response arrives, so a tap on the time view before that shows
     * the not-started dialog.
     */
    private boolean isLiving;
    /**
     * Held only so that onDestroy can cancel a request still in flight.
     */
    private Subscription mSubscription;

    /**
     * @param mActivity
     * @param id
     * @param startTime 直播开始时间
     * @param lessonId  课时id
     */
    public static void startActivity(Activity mActivity, String id, long startTime, String lessonId) {
        // The extra keys used here must match the keys read back in onCreate, or the values arrive
        // as null or zero.
        Intent intent = new Intent(mActivity, CourseLiveDetailActivity.class);
        intent.putExtra("courseId", id);
        intent.putExtra("startTime", startTime);
        intent.putExtra("lessonId", lessonId);
        mActivity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_live_detail, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarColor(this, android.R.color.black);
        // ButterKnife.bind looks the views up in the activity's window, so it comes after
        // super.onCreate; any required id that is missing throws here.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra("courseId");
        // A missing startTime extra reads as 0.
        mStartTime = intent.getLongExtra("startTime", 0);
        mLessonId = intent.getStringExtra("lessonId");
        WebSettings settings = mLiveDetailWeb.getSettings();
        // JavaScript is turned on for the loaded page. Wide viewport together with overview mode
        // makes the page's declared width fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        loadData(mLessonId);
    }


    private void loadData(String lessonId) {
        // The auth header and the lesson id go to the recent-live-detail endpoint. The network
        // call runs on the IO scheduler, and both callbacks run on the main thread so they can
        // touch views.
        mSubscription = ApiManager.getCourseRecentLiveDetailApi().getCourseRecentLiveDetail(ApiUtils.getAuthorization(this), lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseLiveDetail>() {
                    @Override
                    public void call(CourseLiveDetail courseLiveDetail) {
                        // The content field is loaded as a URL, not as HTML text.
                        mLiveDetailWeb.loadUrl(courseLiveDetail.getContent());
                        ImageUtils.newInstance().loadBlurryBitmaps(CourseLiveDetailActivity.this, mLiveDetailImg, courseLiveDetail.getCourseImg());
                        mLiveDetailTitle.setText(courseLiveDetail.getTitle());
                        mLiveDetailTime.setVisibility(View.VISIBLE);
                        long startTime = courseLiveDetail.getStartTime();              //直播开始时间
                        long nowTime = System.currentTimeMillis();                            //当前时间
                        SimpleDateFormat formatDate = new SimpleDateFormat("MM-dd HH:mm");
                        // Times are epoch milliseconds compared with the device clock. For
                        // example, a startTime of 1000 and a now of 2000 make isLiving true, and
                        // the button reads 进入直播室. Otherwise it shows the month-day hour:minute of
                        // mStartTime followed by 直播.
                        isLiving = startTime <= nowTime;

                        mLiveDetailTime.setText(isLiving ? "进入直播室" : formatDate.format(new Date(mStartTime)) + "直播");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only shows a toast and logs the message. The time view keeps
                        // its layout visibility and isLiving stays false.
                        ToastUtil.showMessage("网络异常");
                        Log.d("CourseLiveDetailActivit", String.valueOf(throwable.getMessage()));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops a late response from writing to views of a
        // finished activity. mSubscription is null only if loadData never ran.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick({R.id.live_detail_back, R.id.live_detail_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_detail_back:
                finish();
                break;
            // What happens depends on isLiving as it stood at the last successful load; it is not
            // worked out again at tap time.
            case R.id.live_detail_time:
                //进入直播室
                if (isLiving) {
                    LiveActivity.startActivity(this, mLessonId);
                } else {
                    // The positive button has an empty handler, so tapping it just closes the
                    // dialog; setCancelable(true) also lets back or an outside tap dismiss it.
                    new AlertDialog.Builder(this).setCancelable(true).setMessage("直播未开始").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
                break;
        }
    }
}
