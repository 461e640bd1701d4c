/*
 * Loads one teacher's questions, filtered by request type, and shows them through the view.
 * loadData builds the URL from the member id given at construction and fetches it. It then parses
 * the JSON on a new thread and posts the list to refreshUI on the main thread through a Handler. A
 * first load keeps the loader visible for at least LOAD_DURATION. An error on first load gives the
 * view an empty list before hiding the loader.
 */
package com.torlevio.student_client.qa.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.util.DensityUtil;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.qa.entity.MyQuestion;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: TeacherQuestionPresenter
 */
public class TeacherQuestionPresenter implements TeacherQuestionContract.Presenter {
    public final int FIRST_LOAD = 1;//第一次加载
    public final int REFRESH = 2;//下拉刷新
    public final int LOAD_MORE = 3;//上拉加载
    /**
     * Minimum milliseconds that a first load keeps the loader showing, measured from the start of
     * loadData.
     */
    public static final long LOAD_DURATION = 1500;

    /**
     * Values for loadData's requestType, each mapped to its own URL builder.
     */
    public static final int REQUEST_ALL = 1;
    public static final int REQUEST_ANSWERED = 2;
    public static final int REQUEST_UNANSWERED = 3;

    private TeacherQuestionContract.View mView;
    /**
     * The teacher's member id, fixed at construction and put into every request URL.
     */
    private int mMemberId;


    public TeacherQuestionPresenter(TeacherQuestionContract.View view, int memberId) {
        mView = view;
        mMemberId = memberId;
    }

    /**
     * Main-looper handler that delivers parsed results and the delayed loader hide on the UI
     * thread.
     */
    private Handler mHander = new Handler(Looper.getMainLooper());

    public void loadData(int curIndex, int pageSize, final int loadType, int requestType) {
        final long startTime = System.currentTimeMillis();
        // Stays empty for any requestType other than the three constants. In that case no request
        // is sent and the view is not called.
        String url = "";
        switch (requestType) {
            case REQUEST_ALL:
                url = UrlManager.getTeacherQuestionAll(mMemberId, curIndex, pageSize);
                break;

            case REQUEST_ANSWERED:
                url = UrlManager.getTeacherQuestionAnswered(mMemberId, curIndex, pageSize);
                break;

            case REQUEST_UNANSWERED:
                url = UrlManager.getTeacherQuestionUnAswered(mMemberId, curIndex, pageSize);
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            HttpManager.newInstances().accessNetGet(url, UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {
                @Override
                public void onSuccess(final String json) {
                    // Parsing runs on a new thread, and the final list is then posted to the main
                    // thread.
                    new Thread() {
                        @Override
                        public void run() {
                            final List<MyQuestion> questionList = GsonUtils.json2BeanList(json, MyQuestion[].class);
                            mHander.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshUI(loadType, questionList, startTime);
                                }
                            });
                        }
                    }.start();

                }

                @Override
                public void onError(String e) {
                    // On first load the view still gets a list, an empty one. Other load types
                    // only hide the loader.
                    if (loadType == FIRST_LOAD) {
                        mView.showData(new ArrayList<MyQuestion>());
                    }
                    mView.showLoading(false);
                }
            });
        }
    }

    private void refreshUI(int loadType, List<MyQuestion> questionList, long startTime) {
        final long endTime = System.currentTimeMillis();
        switch (loadType) {
            case FIRST_LOAD:
                mView.showData(questionList);
                // Example: a response parsed after 600 ms hides the loader 900 ms later, and one
                // parsed after 1500 ms or more hides it at once. Refresh and load-more do not
                // touch the loader here.
                if (endTime - startTime >= LOAD_DURATION) {
                    mView.showLoading(false);
                } else {
                    mHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mView.showLoading(false);
                        }
                    },LOAD_DURATION-(endTime-startTime));
                }
                break;
            case REFRESH:
                mView.showRefreshData(questionList);
                break;

            case LOAD_MORE:
                mView.showLoadMoreData(questionList);
                break;
        }
    }

    /**
     * Screen width minus 79.5 dp, split into three equal integer widths, with the remainder
     * dropped by integer division.
     */
    public static int getQaItemImgCoverHeight(Activity context) {
        int screenWidth = AppUtils.getScreenSize(context)[0];
        return (screenWidth - DensityUtil.dip2px(context, 79.5f)) / 3;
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
