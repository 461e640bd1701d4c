/*
 * Loads one page of notices over HTTP and passes it to the view. A first load shows the loader
 * before the request. The success callback parses the JSON into QuestionNotice objects and routes
 * the list by load type, while an error hides the loader. Parsing happens directly in the
 * callback, with no thread switch.
 */
package com.torlevio.student_client.qa.presenter;

import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.qa.entity.QuestionNotice;
import com.torlevio.student_client.utils.GsonUtils;

import java.util.List;

/**
 * @Description: QuestionNoticePresenter
 */
public class QuestionNoticePresenter implements QuestionNoticeContract.Presenter {
    public final int FIRST_LOAD = 1;//第一次加载
    public final int REFRESH = 2;//下拉刷新
    public final int LOAD_MORE = 3;//上拉加载

    private QuestionNoticeContract.View mView;

    public QuestionNoticePresenter(QuestionNoticeContract.View view) {
        mView = view;
    }

    public void loadData(int curIndex, int pageSize, final int loadType) {
        if (loadType == FIRST_LOAD) {
            mView.showLoading(true);
        }
        HttpManager.newInstances().accessNetGet(UrlManager.getQuestionNotice(curIndex, pageSize), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String json) {
                List<QuestionNotice> astArticleList = GsonUtils.json2BeanList(json, QuestionNotice[].class);
                // Only the first-load branch hides the loader on success, and an unknown loadType
                // drops the list.
                switch (loadType) {
                    case FIRST_LOAD:
                        mView.showData(astArticleList);
                        mView.showLoading(false);
                        break;
                    case REFRESH:
                        mView.showRefreshData(astArticleList);
                        break;

                    case LOAD_MORE:
                        mView.showLoadMoreData(astArticleList);
                        break;
                }
            }

            @Override
            public void onError(String e) {
                mView.showLoading(false);
            }
        });
    }

}
