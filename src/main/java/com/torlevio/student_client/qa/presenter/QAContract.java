/*
 * Pairs the view and presenter interfaces for the main question list. First load and refresh pass
 * both top entries and questions, but load-more passes only the new questions.
 */
package com.torlevio.student_client.qa.presenter;

import com.torlevio.student_client.qa.entity.QuestionEntity;

import java.util.List;

/**
 * @Description: QAContract
 */
public class QAContract {
    public interface View{
        void showLoading(boolean isFirstLoad);

        void showData(List<QuestionEntity.Top> topList, List<QuestionEntity.Question> questionList);
        void refreshData(List<QuestionEntity.Top> topList, List<QuestionEntity.Question> questionList);
        void loadMoreData(List<QuestionEntity.Question> questionList);
    }

    public interface Presenter{
        void loadData(int pageNum,int pageSize,int loadType);
    }
}
