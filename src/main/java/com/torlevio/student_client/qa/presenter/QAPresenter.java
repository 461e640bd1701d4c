/*
 * Loads a page of the question list and shows it through the view, keeping the parsed lists in two
 * fields shared between threads. In the HTTP success callback, an RxJava chain runs parseData on
 * an io thread, which replaces the fields. It then switches to the main thread, where refreshUI
 * hands the fields to the view by load type. A refresh keeps the loader up for at least
 * LOAD_DURATION. Errors only hide the loader.
 */
package com.torlevio.student_client.qa.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.easemob.util.DensityUtil;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.qa.entity.QuestionEntity;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * @Description: QAPresenter
 */
public class QAPresenter implements QAContract.Presenter {
    public final int FIRST_LOAD = 1;//第一次加载
    public final int REFRESH = 2;//下拉刷新
    public final int LOAD_MORE = 3;//上拉加载
    /**
     * Minimum time in milliseconds that a refresh keeps the loader visible, counted from the start
     * of loadData.
     */
    private final long LOAD_DURATION = 1500L;

    /**
     * The lists of the latest load, which go to the view.
     */
    private List<QuestionEntity.Top> mTopList = new ArrayList<>();
    private List<QuestionEntity.Question> mQuestionList = new ArrayList<>();
    private QAContract.View mView;
    /**
     * Main-looper handler, used to delay hiding the loader after a quick refresh.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    public QAPresenter(QAContract.View view) {
        mView = view;
    }

    public void loadData(int curIndex, int pageSize, final int loadType) {
        // Taken before the request is sent, so the minimum display time includes network time.
        final long startTime = System.currentTimeMillis();
        HttpManager.newInstances().accessNetGet(UrlManager.getQuestionList3(curIndex, pageSize), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(final String json) {
                // Observable.empty completes at once. The first doOnCompleted runs on the io
                // scheduler set by subscribeOn, and the second runs after observeOn on the Android
                // main thread. So parseData has finished before refreshUI reads the fields.
                Observable.empty().doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        parseData(loadType, json);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                refreshUI(loadType, startTime);
                            }
                        }).subscribe();
            }

            @Override
            public void onError(String e) {
                mView.showLoading(false);
            }
        });

    }

    private void refreshUI(int loadType, long startTime) {
        final long endTime = System.currentTimeMillis();
        // An unknown loadType shows nothing and leaves the loader as it is.
        switch (loadType) {
            case FIRST_LOAD:
                mView.showData(mTopList, mQuestionList);
                mView.showLoading(false);
                break;
            case REFRESH:
                mView.refreshData(mTopList, mQuestionList);
                // Example: a refresh that took 400 ms hides the loader 1100 ms later, while one
                // that took 2000 ms hides it at once.
                if (endTime - startTime >= LOAD_DURATION) {
                    mView.showLoading(false);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mView.showLoading(false);
                        }
                    }, LOAD_DURATION - (endTime - startTime));
                }
                break;

            // Only the new page of questions goes to the view, and the loader is not touched here.
            case LOAD_MORE:
                mView.loadMoreData(mQuestionList);
                break;
        }
    }

    private void parseData(int loadType, String json) {
        QuestionEntity questionEntity = GsonUtils.json2Bean(json, QuestionEntity.class);
        // New lists on each load, as the view may still hold the last ones: load-more appends its
        // page 500 ms later. A bad response gives an empty page.
        mQuestionList = new ArrayList<>();
        if (questionEntity != null && questionEntity.list != null) {
            mQuestionList.addAll(questionEntity.list);
        }
        // Top entries are replaced only on first load and refresh. On load-more, the previous top
        // list stays in place.
        if (loadType != LOAD_MORE) {
            mTopList = new ArrayList<>();
            if (questionEntity != null && questionEntity.top != null) {
                mTopList.addAll(questionEntity.top);
            }
        }
    }

    public static int getQaItemImgCoverHeight(Activity context) {
        int screenWidth = AppUtils.getScreenSize(context)[0];
        // Subtracts 76 dp, not 79.5 dp, before dividing the screen width by three. For example,
        // 1080 px with 76 dp converting to 228 px gives (1080 - 228) / 3 = 284.
        return (screenWidth - DensityUtil.dip2px(context, 76f)) / 3;
    }

    /**
     * Posts a JSON like request for the question, using the second header set. The response goes
     * only to the caller's callback.
     */
    public static void like(int questionId, HttpManager.AccessNetCallBack callBack) {
        HttpManager.newInstances().accessNetPostJson(UrlManager.questionLike(),
                UrlManager.getHeader2(), UrlManager.questionLikeParams(questionId), callBack);
    }

}
