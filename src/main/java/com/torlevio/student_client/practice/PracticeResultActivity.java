/*
 * Shows a finished practice's result: the subject, the total and correct counts, and the correct
 * percentage both as text and as a circular progress value. Callers pass these values through
 * startActivity as Intent extras, and onCreate reads them back under the same keys. The close
 * button finishes this screen, and the change-subject button returns to the daily practice screen.
 */
package com.torlevio.student_client.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.widget.CircleProgress;

/**
 * 答题结果页面
 */
public class PracticeResultActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.textview_practice_totalcount)
    TextView mPracticeTotalCount;
    @Bind(R.id.textview_practice_result_subject)
    TextView mTextviewPracticeResultSubject;
    @Bind(R.id.textview_practice_corrctcount)
    TextView mPracticeCorrectCount;
    @Bind(R.id.circleProgress_practice)
    CircleProgress mCircleProgressPractice;
    @Bind(R.id.tv_right_percent)
    TextView mTvRightPercent;

    /**
     * The extra keys written here must match the ones read in onCreate, or the defaults there are
     * used.
     */
    public static void startActivity(Context context, String subject, int totalPracticeCount, int correctCount) {
        Intent intent = new Intent(context, PracticeResultActivity.class);
        intent.putExtra("totalPracticeCount", totalPracticeCount);
        intent.putExtra("correctCount", correctCount);
        intent.putExtra("subject", subject);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_practice_result, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing total defaults to -1 and a missing correct count to 0.
        int totalPracticeCount = intent.getIntExtra("totalPracticeCount", -1);
        int correctCount = intent.getIntExtra("correctCount", 0);
        String subject = intent.getStringExtra("subject");
        mTextviewPracticeResultSubject.setText("考研" + subject);
        AppUtils.setTypeface(CommonApplication.getTypeFace(), mPracticeTotalCount, mPracticeCorrectCount, mTvRightPercent);
        mPracticeTotalCount.setText(totalPracticeCount + "");
        mPracticeCorrectCount.setText(correctCount + "");
        mTvTitle.setText("答题结果");
        // The division is done in float before rounding. For 2 correct out of 3, the text shows
        // Math.round(66.67) = "67", while the progress circle gets the unrounded 66.67.
        mTvRightPercent.setText(Math.round(correctCount * 100.0f / totalPracticeCount) + "");
        mCircleProgressPractice.setProgress(correctCount * 100.0f / totalPracticeCount);
    }

    @OnClick({R.id.iv_close, R.id.textview_practice_result_change_subject})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.finish();
                break;
            case R.id.textview_practice_result_change_subject:
                // Clear-top reopening of DailyPracticeActivity finishes the screens above it.
                // finish also covers the case where no daily practice screen is in the task, in
                // which clear-top alone would leave this screen in place.
                DailyPracticeActivity.startActivity(this);
                this.finish();
                break;
            default:
                break;
        }
    }
}
