/*
 * Loads one page of the user's comments over HTTP and hands it to the view. loadData shows the
 * loader on a first load. The success callback parses the JSON into MyComment objects and routes
 * the list to showData, showRefreshData or showLoadMoreData by load type, while errors only hide
 * the loader. A static helper sizes image cells for a three-per-row grid.
 */
package com.torlevio.student_client.qa.presenter;

import android.app.Activity;

import com.easemob.util.DensityUtil;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.qa.entity.MyComment;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.GsonUtils;

import java.util.List;

/**
 * @Description: MyCommentPresenter
 */
public class MyCommentPresenter implements MyCommentContract.Presenter {
    public final int FIRST_LOAD = 1;//第一次加载
    public final int REFRESH = 2;//下拉刷新
    public final int LOAD_MORE = 3;//上拉加载

    private MyCommentContract.View mView;

    public MyCommentPresenter(MyCommentContract.View view) {
        mView = view;
    }

    public void loadData(int curIndex, int pageSize, final int loadType) {
        if (loadType == FIRST_LOAD) {
            mView.showLoading(true);
        }
        HttpManager.newInstances().accessNetGet(UrlManager.getMyComment(curIndex, pageSize), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String json) {
                List<MyComment> astArticleList = GsonUtils.json2BeanList(json, MyComment[].class);
                // A loadType other than 1, 2 or 3 drops the parsed list. On success, only the
                // first-load branch hides the loader.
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
                // Runs for every load type, so a refresh or load-more that fails also calls
                // showLoading(false).
                mView.showLoading(false);
            }
        });
    }

    /**
     * Splits the screen width minus 79.5 dp into three equal integer widths. For example, a 1080
     * px screen where 79.5 dp converts to 238 px gives (1080 - 238) / 3 = 280.
     */
    public static int getQaItemImgCoverHeight(Activity context) {
        int screenWidth = AppUtils.getScreenSize(context)[0];
        return (screenWidth - DensityUtil.dip2px(context, 79.5f)) / 3;
    }

}
