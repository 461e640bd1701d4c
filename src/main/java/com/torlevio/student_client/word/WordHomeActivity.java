/*
 * Shows the three word stages with their word counts and learning progress, and makes sure the
 * stage and group data exist locally before a stage can be opened. onCreate sets up the bars and
 * calls checkDownload, which either draws progress straight from WordStageDao or fetches the group
 * list from the server. The response is parsed and written to the database on a worker thread,
 * then the UI thread closes the dialog and redraws. mSweetDialog is shared by the progress and
 * error prompts, mNeedUpdate picks the progress title, and onNewIntent replays progress with
 * animation.
 */
package com.torlevio.student_client.word;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.word.db.dao.WordGroupDao;
import com.torlevio.student_client.word.db.dao.WordStageDao;
import com.torlevio.student_client.word.entity.WordGroup;
import com.torlevio.student_client.word.entity.WordStage;
import com.torlevio.student_client.word.entity.WordStageGroup;
import com.torlevio.student_client.word.utils.WordCommonUtils;

import java.util.List;

/**
 * 单词背诵界面
 */
public class WordHomeActivity extends BaseActivity {

    /**
     * These fields are filled by WordHomeActivity$$ViewBinder, so they stay null until binding has
     * run and are cleared again by its unbind.
     */
    @Bind(R.id.tv_base_word_count)
    TextView mTvBaseWordCount;
    @Bind(R.id.tv_core_word_count)
    TextView mTvCoreWordCount;
    @Bind(R.id.base_progressBar)
    ProgressBar mBaseProgressBar;
    @Bind(R.id.header_title)
    TextView mTvTitle;
    @Bind(R.id.tv_highrate_progress)
    TextView mTvHighrateProgress;
    @Bind(R.id.highrate_progressbar)
    ProgressBar mHighrateProgressbar;
    @Bind(R.id.tv_base_progress)
    TextView mTvBaseProgress;
    @Bind(R.id.tv_core_progress)
    TextView mTvCoreProgress;
    @Bind(R.id.core_progressBar)
    ProgressBar mCoreProgressBar;
    @Bind(R.id.tv_highrate_word_count)
    TextView mTvHighrateWordCount;

    // 进度条动画的时长
    private long mProgressAniLength = 1500;
    //进度条最大值
    private int mProgressMax = 100000;
    //提示框
    private SweetAlertDialog mSweetDialog;
    // 是不是更新的下载
    private boolean mNeedUpdate = false;

    /**
     * 启动该Activity
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WordHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_word, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTvTitle is used right after super.onCreate, so the view fields must already be bound
        // when that call returns.
        mTvTitle.setText("单词背诵");

        // 进度条的最大值
        mBaseProgressBar.setMax(mProgressMax);
        // All three bars use a maximum of 100000 rather than 100, so steps much finer than one
        // percent can be drawn and animated.
        mCoreProgressBar.setMax(mProgressMax);
        mHighrateProgressbar.setMax(mProgressMax);
        // 本地获取词库信息 本地是否拥有单词组信息 没有则需要去服务器端获取
        checkDownload();
    }

    /**
     * 检查是否下载单词组 没有则去服务器端申请 本地有则检查是否需要更新
     */
    private void checkDownload() {
        // Local data counts as complete only when all three stages, "1" base, "2" core and "3"
        // high-frequency, report downloaded; if any one is missing, the whole group list is
        // downloaded again.
        if (WordStageDao.getInstance(this).isDownloaded("1") && WordStageDao.getInstance(this).isDownloaded("2") && WordStageDao.getInstance(this).isDownloaded("3")) {
            // 判断是否距离上次更新时间过长 需要更新数据
            if (WordCommonUtils.needUpdateWords(this)) {
                // 更新单词组信息
                mNeedUpdate = true;
                // mNeedUpdate is set before the download so that showDownloading picks the
                // updating title instead of the downloading one.
                downloadWordGroupList();
            } else {
                // 更新进度信息
                updateLearnProgress(false);
            }
        } else {
            // 需要去服务器端下载数据
            downloadWordGroupList();
        }
    }

    /**
     * 欲下载服务器端单词组信息
     */
    private void downloadWordGroupList() {
        // The progress dialog cannot be cancelled, so it stays until saveGroup2Db dismisses it or
        // showDownloadError turns it into the error prompt.
        showDownloading(true);
        HttpManager.newInstances().accessNetGet(UrlManager.getGroup(), new HttpManager.AccessNetCallBack() {
            // Parsing and inserting every group touches the database, so that work runs on a new
            // thread, and saveGroup2Db posts back to the UI thread itself.
            @Override
            public void onSuccess(final String response) {
                // 请求成功
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 解析数据保存到数据库中并更新检查更新的时间
                        saveGroup2Db(response);
                    }
                }).start();
            }

            @Override
            public void onError(String errorMessage) {
                // A network failure reuses the progress dialog that is still showing and turns it
                // into the retry prompt.
                showDownloadError();
            }
        });
    }

    /**
     * 在子线程中解析单词组的数据并保存到数据库中 更新时间 并通知主线程更新UI
     * @param response
     */
    private void saveGroup2Db(String response) {
        // A null result is treated as unparseable and aborts before anything is written, so the
        // update time stays unchanged.
        WordStageGroup wordStageGroup = GsonUtils.json2Bean(response, WordStageGroup.class);
        if (wordStageGroup == null) {
            // 数据无法解析 在主线程中提示下载失败
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDownloadError();
                }
            });
            return;
        }

        // 解析出基础单词
        save(wordStageGroup.base, "1");

        // 解析出核心单词
        save(wordStageGroup.core, "2");

        // 解析出高频单词
        save(wordStageGroup.high, "3");

        // 保存更新时间
        WordCommonUtils.setUpdateTime(this);

        // 通知ui去更新
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDownloading(false);
                // 更新学习进度
                updateLearnProgress(false);
            }
        });
    }

    /**
     * 将数据保存到数据库中
     * @param wordGroupList 单词组列表
     * @param stage 阶段
     */
    private void save(List<WordGroup> wordGroupList, String stage) {
        if (wordGroupList != null && !wordGroupList.isEmpty()) {
            WordGroupDao wordGroupDao = WordGroupDao.getInstance(this);
            // 当前阶段单词总条数
            int totalCount = 0;
            for (int i = 0; i < wordGroupList.size(); i++) {
                // Group names follow list order, e.g. the third group becomes "3组". The name is
                // set before the insert so a newly added row stores it.
                wordGroupList.get(i).name = (i + 1) + "组";
                // 考虑更新数据的问题
                if (wordGroupDao.query(wordGroupList.get(i).id) == null) {
                    wordGroupDao.add(wordGroupList.get(i));
                }
                // The stage total sums every group in the response, including groups already in
                // the database, e.g. counts 20, 25 and 15 give 60.
                totalCount += wordGroupList.get(i).count;
            }

            // 更新对应阶段的单词组和单词条数
            WordStage wordStage = WordStageDao.getInstance(this).query(stage);
            // 看该条数据是否已经已经存在
            if (wordStage != null) {
                // The queried row is saved back with only the two totals changed, so its other
                // fields such as learnWordCount keep their stored values.
                wordStage.totalWordCount = totalCount;
                wordStage.totalGroupCount = wordGroupList.size();
                // 更新数据
                WordStageDao.getInstance(this).update(wordStage);
            } else {
                // When the stage has no row yet, the four-argument update writes one with the
                // computed word total and group count.
                WordStageDao.getInstance(this).update(stage, true, totalCount, wordGroupList.size());
            }
        } else {
            // 没有该阶段的单词组 那么下次就不需要再请求服务器端数据
            if (WordStageDao.getInstance(this).query(stage) == null) {
                // The zero row is written only if none exists, so the totals of a stage that
                // already has a row are not reset.
                WordStageDao.getInstance(this).update(stage,true,0,0);
            }
        }
    }


    /**
     * 检查该阶段是否已经下载 为BASE HIGH CORE做点击事件的检测
     *
     * @param stage 阶段
     * @return
     */
    private boolean checkWord(String stage) {

        boolean hasWord;
        // The download status decides the click. 2 lets it proceed, 1 shows the no_word toast, and
        // any other value blocks it and, if the stage is not downloaded, offers a re-download
        // through the error dialog.
        switch (WordStageDao.getInstance(this).getDownloadStatus(stage)) {
            case 1:
                hasWord = false;
                ToastUtil.showMessage(getString(R.string.no_word));
                break;
            case 2:
                hasWord = true;
                break;
            default:
                hasWord = false;
                // 如果下载异常 再次询问服务器端
                if (!WordStageDao.getInstance(this).isDownloaded(stage)) {
                    // 去下载
                    mNeedUpdate = false;
                    // mNeedUpdate is cleared first so that confirming the retry shows the
                    // downloading title rather than the updating one.
                    showDownloadError();
                }
                break;
        }

        return hasWord;

    }

    /**
     * 更新界面上的进度
     *
     * @param withAnimation 是否有动画
     */
    private void updateLearnProgress(boolean withAnimation) {
        getLearnProgress("1", mTvBaseWordCount, mBaseProgressBar, mTvBaseProgress, withAnimation);
        getLearnProgress("2", mTvCoreWordCount, mCoreProgressBar, mTvCoreProgress, withAnimation);
        getLearnProgress("3", mTvHighrateWordCount, mHighrateProgressbar, mTvHighrateProgress, withAnimation);
    }

    /**
     * 获取学习进度
     *
     * @param stage        阶段
     * @param tvWordCount  单词条数
     * @param progressBar  进度条
     * @param tvProgress   进度
     * @param withAnimation
     */
    private void getLearnProgress(String stage, TextView tvWordCount, ProgressBar progressBar, TextView tvProgress, boolean withAnimation) {
        WordStage wordStage = WordStageDao.getInstance(this).query(stage);
        // A missing row or a zero total shows zeros, which also keeps the divisions below from
        // dividing by zero.
        if (wordStage != null && wordStage.totalWordCount > 0) {
            tvWordCount.setText(wordStage.totalWordCount + "个单词");
            if (withAnimation) {
                // The animation starts from the bar's current value, so on return from a stage
                // only the newly learned share moves.
                setProgressWithAni(progressBar, progressBar.getProgress(), (wordStage.learnWordCount * mProgressMax) / wordStage.totalWordCount , tvProgress);
            } else {
                // Example: 30 learned of 120 sets the bar to 30*100000/120 = 25000 and the label
                // to 30*100/120 = 25%. Integer division rounds down.
                progressBar.setProgress((wordStage.learnWordCount * mProgressMax) / wordStage.totalWordCount);
                tvProgress.setText(((wordStage.learnWordCount * 100) / wordStage.totalWordCount) + "%");
            }
        } else {
            tvWordCount.setText("0个单词");
            progressBar.setProgress(0);
            tvProgress.setText("0%");
        }
    }

    /**
     * 设置带动画的进度条动画
     *
     * @param progressBar
     * @param last
     * @param current
     */
    private void setProgressWithAni(final ProgressBar progressBar, int last, int current, final TextView tvProgress) {
        // Animates between two values on the 0..100000 scale and derives the label from the same
        // value each frame, e.g. 25000 shows 25%.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(last, current);
        progressAnimator.setDuration(mProgressAniLength);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentProgress = (int) animation.getAnimatedValue();
                progressBar.setProgress(currentProgress);
                tvProgress.setText((currentProgress * 100) / mProgressMax  + "%");
            }
        });
        progressAnimator.start();
    }

    @OnClick({R.id.header_back, R.id.rl_base_word_container, R.id.rl_core_word_container, R.id.rl_highrate_word_container})
    public void onClick(View view) {
        // Only a stage whose checkWord passes opens WordFuctionActivity, with that stage key and
        // its localized title.
        switch (view.getId()) {
            case R.id.header_back:
                // 返回按钮
                finish();
                break;
            case R.id.rl_highrate_word_container:
                // 点击高频
                if (checkWord("3")) {
                    WordFuctionActivity.startActivity(this, "3", getString(R.string.word_highrate));
                }
                break;
            case R.id.rl_base_word_container:
                // 点击基础
                if (checkWord("1")) {
                    WordFuctionActivity.startActivity(this, "1", getString(R.string.word_basic));
                }
                break;
            case R.id.rl_core_word_container:
                // 点击核心
                if (checkWord("2")) {
                    WordFuctionActivity.startActivity(this, "2", getString(R.string.word_core));
                }
                break;
        }
    }

    /**
     * 刷新页面
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, and the refresh below reloads every stage from the
        // database.
        setIntent(intent);
        // 刷新学习进度
        updateLearnProgress(true);
    }

    /**
     * 显示/隐藏下载中显示单词组的提示框
     *
     * @param ifShow
     */
    public void showDownloading(boolean ifShow) {
        // Each show builds a fresh progress dialog titled according to mNeedUpdate, and hiding
        // dismisses whichever dialog the field currently holds.
        if (ifShow) {
            mSweetDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(mNeedUpdate ? getString(R.string.word_group_updating) : getString(R.string.word_group_downloading));
            mSweetDialog.setCancelable(false);
            mSweetDialog.show();
        } else if (mSweetDialog != null) {
            mSweetDialog.dismissWithAnimation();
        }
    }

    /**
     * 显示单词组下载错误的提示框
     */
    public void showDownloadError() {

        // A dialog that is still on screen, such as the download progress dialog, is turned into
        // the error prompt in place; otherwise a new error dialog is created and shown.
        if (!mSweetDialog.isShowing()) {
            mSweetDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        }
        mSweetDialog.setTitleText(getString(R.string.word_group_download_error)).setContentText("是否重新下载?").setCancelText("取消").setConfirmText("确定").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                mSweetDialog.dismiss();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Confirming dismisses the prompt and restarts downloadWordGroupList, which opens
                // a new progress dialog.
                mSweetDialog.dismiss();
                // 重新下载单词组列表
                downloadWordGroupList();
            }
        });

        if (mSweetDialog.isShowing()) {
            // 修改显示内容
            mSweetDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        } else {
            mSweetDialog.show();
        }
    }
}
