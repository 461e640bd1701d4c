/*
 * Loads one page of articles for a classify id through HttpManager and hands it to the view
 * according to the load type. The page is parsed and its items are tagged with a row type. The
 * page then replaces the contents of articleList before the view method for FIRST_LOAD, REFRESH or
 * LOAD_MORE is called.
 */
package com.torlevio.student_client.information.mvp;

import com.torlevio.student_client.information.entity.Article;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯内容的数据处理
 */

public class InformationContentPresenter implements InformationContentContract.Presenter {

    //第一次加载
    public final int FIRST_LOAD = 1;
    //刷新
    public final int REFRESH= 2;
    //加载更多
    public final int LOAD_MORE = 3;
    public InformationContentPresenter(InformationContentContract.View view) {
        this.view = view;
        this.articleList = new ArrayList<>();
    }

    private InformationContentContract.View view;

    private List<Article> articleList;

    @Override
    public void loadData(final int classtify, final int pageNum, int pageSize, final int loadType) {
        final String url = UrlManager.getInformationList(classtify, pageNum, pageSize);
        HttpManager.newInstances().accessNetGet(url, new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                //解析文章列表,第一页的第一条显示为大图
                List<Article> articles = GsonUtils.json2BeanList(response, Article[].class);
                // Only the first article of page 1 gets the big-image row. With 10 articles on
                // page 1, index 0 is BIGIMG and 1 to 9 are NORMAL; on page 2 all ten are NORMAL.
                for (int i = 0; i < articles.size(); i++) {
                    if (pageNum==1&& i== 0){
                        articles.get(i).setItemType(Article.BIGIMG);
                    }else {
                        articles.get(i).setItemType(Article.NORMAL);
                    }
                }
                // articleList is cleared each time, so refresh and load-more receive only the
                // newest page, and the same list object is passed on every call.
                articleList.clear();
                articleList.addAll(articles);
                // Only FIRST_LOAD hides the loading indicator on success. An unknown loadType
                // updates the list but calls no view method.
                switch (loadType){
                    case FIRST_LOAD:
                        view.showData(articleList);
                        view.showLoading(false);
                        break;
                    case REFRESH:
                        view.refreshData(articleList);
                        break;
                    case LOAD_MORE:
                        view.loadMoreData(articleList);
                        break;
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A failure only hides loading; the view gets no data and no message.
                view.showLoading(false);
            }
        });
    }

}
