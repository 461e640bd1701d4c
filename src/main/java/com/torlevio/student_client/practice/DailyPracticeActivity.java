/*
 * Shows the daily practice screen: a header with today's day and month, three practice items and
 * an error-practice entry, each of which opens another screen. BaseActivity gets the layout
 * through loadFrameView. onCreate reads the bound fields right after super.onCreate, so they must
 * be bound by the time that call returns. All click handling goes through onClick, which switches
 * on the clicked view's id.
 */
package com.torlevio.student_client.practice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.ScreenUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 每日一练页面
 */
public class DailyPracticeActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rl_wave_view_container)
    RelativeLayout mRlWaveViewContainer;
    @Bind(R.id.tv_practice_year)
    TextView mTvPracticeYear;
    @Bind(R.id.tv_practice_month)
    TextView mTvPracticeMonth;
    @Bind(R.id.rl_header_layout_container)
    RelativeLayout mRlHeaderLayoutContainer;

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if an instance is already in the task, every activity above it
     * is finished rather than a second copy being stacked on top. PracticeResultActivity uses this
     * to go back here.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DailyPracticeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        // The layout is inflated without a parent, and BaseActivity decides where the returned
        // view is placed.
        return View.inflate(this, R.layout.activity_daily_practice,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText("每日一练");
        // Calendar.getInstance already holds the current time, so setTime(new Date()) only sets it
        // to now again.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int tempDay  = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added. For example, March comes back as 2 and is
        // shown as 3.
        int tempMonth = calendar.get(Calendar.MONTH);
        tempMonth = tempMonth + 1;

        String day,month;
        month = "/";
        day = "";
        // Both parts are padded to two digits. On 5 March the view bound to tv_practice_year gets
        // the day "05" and the month view gets "/03".
        if (tempMonth < 10 ){
            month = month + "0" + tempMonth;
        }else{
            month = month + tempMonth;
        }

        if (tempDay < 10){
            day = "0" + tempDay;
        }else {
            day = day + tempDay;
        }
        AppUtils.setTypeface(CommonApplication.getTypeFace(),mTvPracticeYear,mTvPracticeMonth);
        mTvPracticeYear.setText(day);
        mTvPracticeMonth.setText(month);
        // A fully transparent background lets the content behind the header show through.
        mRlHeaderLayoutContainer.setBackgroundColor(Color.parseColor("#00000000"));
        // The height is half the screen width, so a 1080 px wide screen gives a 540 px tall wave
        // container. setLayoutParams applies the new height and requests a new layout.
        ViewGroup.LayoutParams layoutParams = mRlWaveViewContainer.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(this) / 2.0);
        mRlWaveViewContainer.setLayoutParams(layoutParams);
    }

    /**
     * Each practice item passes its index, 1 to 3, to PracticeDetailActivity. Any other id falls
     * to the default branch and does nothing.
     */
    @OnClick({R.id.iv_close, R.id.rl_daily_practice_item1,R.id.rl_daily_practice_item2,
            R.id.rl_daily_practice_item3, R.id.textview_daily_practice_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.finish();
                break;
            case R.id.rl_daily_practice_item1:
                PracticeDetailActivity.Companion.startActivity(this,1);
                break;
            case R.id.rl_daily_practice_item2:
                PracticeDetailActivity.Companion.startActivity(this,2);
                break;
            case R.id.rl_daily_practice_item3:
                PracticeDetailActivity.Companion.startActivity(this,3);
                break;
            //错题练习
            case R.id.textview_daily_practice_error:
                MyErrorPracticeActivity.Companion.startActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
