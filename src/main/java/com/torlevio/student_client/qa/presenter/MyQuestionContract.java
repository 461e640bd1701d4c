/*
 * Pairs the view and presenter interfaces for the user's own questions. The view receives
 * flattened section rows rather than questions.
 */
package com.torlevio.student_client.qa.presenter;

import com.torlevio.student_client.qa.entity.MyQuestionSection;

import java.util.List;

/**
 * @Description: MyQuestionContract
 */
public class MyQuestionContract {
    public interface View {
        void showLoading(boolean isFirstLoad);

        void showData(List<MyQuestionSection> questionSectionList);

        void showRefreshData(List<MyQuestionSection> questionSectionList);

        void showLoadMoreData(List<MyQuestionSection> questionSectionList);
    }

    public interface Presenter {
        /**
         * loadType takes MyQuestionPresenter's values: 1 for first load, 2 for refresh, 3 for load
         * more.
         */
        void loadData(int pageNum, int pageSize, final int loadType);
    }
}
