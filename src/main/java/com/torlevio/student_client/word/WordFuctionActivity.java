/*
 * Shows a word stage's learning progress and opens its review, wrong-word and new-word screens.
 * onCreate reads the stage key and title from the intent, loads that stage's word groups once, and
 * calls updateLearnProgress. updateLearnProgress queries the stage record, then animates a
 * circular bar by percent of words learned and a linear bar by share of groups learned.
 * onNewIntent repeats the query with the stored stage. The activity stays registered with EventBus
 * from onCreate to onDestroy, so group completion events can flag entries of the cached group list
 * that the new-word button hands on.
 */
package com.torlevio.student_client.word;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.widget.CircleProgressBar;
import com.torlevio.student_client.word.db.dao.WordGroupDao;
import com.torlevio.student_client.word.db.dao.WordStageDao;
import com.torlevio.student_client.word.entity.WordGroup;
import com.torlevio.student_client.word.entity.WordStage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @aboutContent: 单词功能页
 */
public class WordFuctionActivity extends BaseActivity {
    @Bind(R.id.tv_total_word_count)
    TextView mTvTotalWordCount;
    @Bind(R.id.word_circle_progressBar)
    CircleProgressBar mWordCircleProgressBar;
    @Bind(R.id.tv_learn_word_count)
    TextView mTvLearnWordCount;
    @Bind(R.id.group_progressBar)
    ProgressBar mGroupProgressBar;
    @Bind(R.id.tv_group_progress)
    TextView mTvGroupProgress;
    @Bind(R.id.header_title)
    TextView mTvTitle;
    @Bind(R.id.header_root)
    RelativeLayout mHeaderRoot;
    @Bind(R.id.rl_progress_container)
    RelativeLayout mRlProgressContainer;
    /**
     * Latest stage record; the circle callback reads it on every frame to compute the shown word
     * count.
     */
    private WordStage mWordStage;
    private String mStage;
    private long mProgressAniLength = 1500;
    /**
     * Scale of the group bar, set as its max in onCreate; group progress is computed in this unit,
     * while the circle bar works in whole percents.
     */
    private int mProgressMax = 100000;
    private List<WordGroup> mWordGroupList = new ArrayList<>();


    public static void startActivity(Context context, String stage, String title) {
        Intent intent = new Intent(context, WordFuctionActivity.class);
        intent.putExtra("stage", stage);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_word_fuction, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        AppUtils.setStatusBarColor(this, R.color.color_green_word_function);
        mHeaderRoot.setBackgroundColor(getResources().getColor(R.color.color_green_word_function));
        mStage = getIntent().getStringExtra("stage");
        mTvTitle.setText(getIntent().getStringExtra("title"));
        AppUtils.setTypeface(CommonApplication.getTypeFace(), mTvLearnWordCount);
        // Makes the progress container a square whose side is half the first value returned by
        // AppUtils.getScreenSize.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlProgressContainer.getLayoutParams();
        layoutParams.height = AppUtils.getScreenSize(this)[0] / 2;
        layoutParams.width = layoutParams.height;
        mRlProgressContainer.setLayoutParams(layoutParams);
        mGroupProgressBar.setMax(mProgressMax);
        // The group list is loaded only here; onNewIntent does not reload it, so later completion
        // flags come from the event handler.
        mWordGroupList.addAll(WordGroupDao.getInstance(this).queryByStage(mStage));
        updateLearnProgress();
    }

    /**
     * 更新学习进度
     */
    private void updateLearnProgress() {
        mWordStage = WordStageDao.getInstance(this).query(mStage);
        mTvTotalWordCount.setText("总词数:" + (mWordStage == null ? 0 : mWordStage.totalWordCount));
        // Both counts must be positive, which guards the division and skips the animation when
        // nothing is learned, resetting to zero instead.
        if (mWordStage != null && mWordStage.totalWordCount > 0 && mWordStage.learnWordCount > 0) {
            // The target is a whole percent by integer division, e.g. 45 of 200 words gives 4500 /
            // 200 = 22. The animation starts from the bar's current progress, so a refresh moves
            // on from the old value.
            setProgressWithAni((int) mWordCircleProgressBar.getProgress(), mWordStage.learnWordCount * 100 / mWordStage.totalWordCount,
                    mWordCircleProgressBar.getMax(), new ProgressAnimatiorCallback() {
                        @Override
                        public void onProgressUpdate(int targetProgress, float progress) {
                            mWordCircleProgressBar.setProgress(progress);
                            // Mid-animation the count is derived back from the percent, e.g. 11.0
                            // percent of 200 words shows 22. On the final frame the exact
                            // learnWordCount is shown, since the truncated percent cannot
                            // reproduce it.
                            mTvLearnWordCount.setText(((progress == targetProgress ? mWordStage.learnWordCount : ((int) (progress * mWordStage.totalWordCount / 100)))) + "");
                        }
                    });
        } else {
            mWordCircleProgressBar.setProgress(0);
            mTvLearnWordCount.setText(0 + "");
        }
        mTvGroupProgress.setText((mWordStage == null ? 0 : mWordStage.learnGroupCount) + "组/" + (mWordStage == null ? 0 : mWordStage.totalGroupCount) + "组");
        if (mWordStage != null && mWordStage.totalGroupCount > 0 && mWordStage.learnGroupCount > 0) {
            // The group target is in mProgressMax units, e.g. 3 of 8 groups gives 300000 / 8 =
            // 37500, which is 37.5 percent of the bar.
            setProgressWithAni(mGroupProgressBar.getProgress(), mWordStage.learnGroupCount * mProgressMax / mWordStage.totalGroupCount,
                    mGroupProgressBar.getMax(), new ProgressAnimatiorCallback() {
                        @Override
                        public void onProgressUpdate(int targetProgress, float progress) {
                            mGroupProgressBar.setProgress((int) progress);
                        }
                    });
        } else {
            mGroupProgressBar.setProgress(0);
        }
    }

    /**
     * Receives each animated value along with the target it moves toward, so a callback can tell
     * when the final frame arrives.
     */
    interface ProgressAnimatiorCallback {
        void onProgressUpdate(int targetProgress, float progress);
    }

    //为ProgressBar加上动画
    private void setProgressWithAni(float last, final int current, final int max, final ProgressAnimatiorCallback callback) {
        // Animates from last to current over mProgressAniLength milliseconds and hands every frame
        // value to callback; the final frame equals current.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(last, current);
        progressAnimator.setDuration(mProgressAniLength);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentProgress = (float) animation.getAnimatedValue();
                callback.onProgressUpdate(current, currentProgress);
            }
        });
        progressAnimator.start();
    }

    @OnClick({R.id.header_back, R.id.tv_review, R.id.tv_wrong_word_book, R.id.tv_new_word})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.tv_review:
                WordReviewActivity.startActivity(this);
                break;
            case R.id.tv_wrong_word_book:
                WrongWordBookActivity.startActivity(this, mStage);
                break;
            case R.id.tv_new_word:
                NewWordGroupListActivity.startActivity(this, mTvTitle.getText().toString(), mWordGroupList);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to WordHomeActivity by starting it explicitly and then closing this
        // screen.
        startActivity(new Intent(this, WordHomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // updateLearnProgress uses mStage, which is not re-read here, so the refresh is for the
        // stage set in onCreate.
        setIntent(intent);
        updateLearnProgress();
    }

    /**
     * Runs on the main thread via EventBus. It sets complete on every group whose id matches and
     * ignores events whose isComplete is false.
     */
    public void onEventMainThread(Event.WordGroupCompleteEvent event) {
        if (event.isComplete) {
            for (WordGroup wordGroup : mWordGroupList) {
                if (wordGroup.id == event.groupId) {
                    wordGroup.complete = true;
                }
            }
        }
    }
}
