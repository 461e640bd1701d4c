/*
 * Pairs the view and presenter interfaces for the paged notice list. The presenter calls
 * showLoading and one of three show methods, chosen by the load type passed to loadData.
 */
package com.torlevio.student_client.qa.presenter;

import com.torlevio.student_client.qa.entity.QuestionNotice;

import java.util.List;

/**
 * @Description: QuestionNoticeContract
 */
public class QuestionNoticeContract {
    public interface View {

        void showLoading(boolean isFirstLoad);

        void showData(List<QuestionNotice> astList);

        void showRefreshData(List<QuestionNotice> astList);

        void showLoadMoreData(List<QuestionNotice> astList);
    }

    public interface Presenter {
        /**
         * loadType takes QuestionNoticePresenter's values: 1 for first load, 2 for refresh, 3 for
         * load more.
         */
        void loadData(int pageNum, int pageSize, int loadType);
    }
}
