/*
 * Pairs the view and presenter interfaces for one teacher's question list. loadData also takes a
 * request type that selects all, answered or unanswered questions.
 */
package com.torlevio.student_client.qa.presenter;

import com.torlevio.student_client.qa.entity.MyQuestion;

import java.util.List;

/**
 * @Description: TeacherQuestionContract
 */
public class TeacherQuestionContract {
    public interface View {
        void showLoading(boolean isFirstLoad);

        void showData(List<MyQuestion> questionList);

        void showRefreshData(List<MyQuestion> questionList);

        void showLoadMoreData(List<MyQuestion> questionList);
    }

    public interface Presenter {
        void loadData(int pageNum, int pageSize, final int loadType, int requestType);
    }
}
