/*
 * Loads a page of the user's questions and turns it into sectioned rows for the view. The HTTP
 * success callback starts a new thread, which parses the JSON and flattens each question into a
 * header row followed by its teacher-comment rows. The result is then posted through a main-looper
 * Handler to one of the view's show methods, chosen by load type. Errors only hide the loader.
 * Static helpers size grid images and send a like request.
 */
package com.torlevio.student_client.qa.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.easemob.util.DensityUtil;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.qa.entity.MyQuestion;
import com.torlevio.student_client.qa.entity.MyQuestionSection;
import com.torlevio.student_client.qa.entity.TeacherComment;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: MyQuestionPresenter
 */
public class MyQuestionPresenter implements MyQuestionContract.Presenter {
    public final int FIRST_LOAD = 1;//第一次加载
    public final int REFRESH = 2;//下拉刷新
    public final int LOAD_MORE = 3;//上拉加载

    private MyQuestionContract.View mView;

    public MyQuestionPresenter(MyQuestionContract.View view) {
        mView = view;
    }

    /**
     * Bound to the main looper, so view calls posted from the parsing thread run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void loadData(int curIndex, int pageSize, final int loadType) {
        HttpManager.newInstances().accessNetGet(UrlManager.getMyQuestion(curIndex, pageSize), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(final String json) {
                // Parsing and flattening run on a fresh thread, so the callback returns without
                // waiting for them.
                new Thread() {
                    @Override
                    public void run() {
                        List<MyQuestion> questionList = GsonUtils.json2BeanList(json, MyQuestion[].class);
                        final List<MyQuestionSection> myQuestionSectionList = new ArrayList<>();
                        // Reused buffer, cleared for each question. Sections keep the
                        // TeacherComment objects themselves, not this list, so clearing does not
                        // affect rows already added.
                        List<TeacherComment> teacherCommentList = new ArrayList<>();
                        for (MyQuestion myQuestion : questionList) {
                            teacherCommentList.clear();
                            if (myQuestion.teacherComments != null) {
                                teacherCommentList.addAll(myQuestion.teacherComments);
                            }
                            // The header row then carries the question without its comments, which
                            // appear only as their own rows.
                            myQuestion.teacherComments = null;
                            // Example: question A with comments c1 and c2, then question B with
                            // none, yields [A header, c1, c2, B header].
                            myQuestionSectionList.add(new MyQuestionSection(true, myQuestion));
                            for (TeacherComment teacherComment : teacherCommentList) {
                                myQuestionSectionList.add(new MyQuestionSection(teacherComment));
                            }
                        }

                        // This thread no longer changes the list after the post, so the UI thread
                        // reads a finished list.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // An unknown loadType drops the list. Only the first-load branch
                                // calls showLoading(false).
                                switch (loadType) {
                                    case FIRST_LOAD:
                                        mView.showData(myQuestionSectionList);
                                        mView.showLoading(false);
                                        break;
                                    case REFRESH:
                                        mView.showRefreshData(myQuestionSectionList);
                                        break;

                                    case LOAD_MORE:
                                        mView.showLoadMoreData(myQuestionSectionList);
                                        break;
                                }
                            }
                        });
                    }
                }.start();

            }

            @Override
            public void onError(String e) {
                mView.showLoading(false);
            }
        });
    }

    /**
     * Same integer split as in MyCommentPresenter: screen width minus 79.5 dp, divided by three.
     */
    public static int getQaItemImgCoverHeight(Activity context) {
        int screenWidth = AppUtils.getScreenSize(context)[0];
        return (screenWidth - DensityUtil.dip2px(context, 79.5f)) / 3;
    }

    /**
     * Posts a JSON like request for the question, using the second header set. The response goes
     * only to the caller's callback; this class keeps no state for it.
     */
    public static void like(int questionId, HttpManager.AccessNetCallBack callBack) {
        HttpManager.newInstances().accessNetPostJson(UrlManager.questionLike(),
                UrlManager.getHeader2(), UrlManager.questionLikeParams(questionId), callBack);
    }

}
