/*
 * Pairs the view and presenter interfaces for the paged list of the user's comments. The presenter
 * loads a page and calls back one of three show methods, chosen by load type.
 */
package com.torlevio.student_client.qa.presenter;

import com.torlevio.student_client.qa.entity.MyComment;

import java.util.List;

/**
 * @Description: MyCommentContract
 */
public class MyCommentContract {
    public interface View {

        void showLoading(boolean isFirstLoad);

        void showData(List<MyComment> astList);

        void showRefreshData(List<MyComment> astList);

        void showLoadMoreData(List<MyComment> astList);
    }

    public interface Presenter {
        /**
         * loadType takes MyCommentPresenter's values: 1 for first load, 2 for refresh, 3 for load
         * more.
         */
        void loadData(int pageNum, int pageSize, int loadType);
    }
}
