package com.torlevio.student_client.information.mvp;

import com.torlevio.student_client.information.entity.Article;

import java.util.List;

/**
 * 资讯页面的MVP合同
 */

public class InformationContentContract {

    /**
     * The view receives the article list for one page per call.
     */
    public interface View {
        //显示资讯的详细内容
        void showData(List<Article> articleList);

        //显示加载
        void showLoading(boolean show);

        //刷新
        void refreshData(List<Article> articleList);

        //加载更多
        void loadMoreData(List<Article> articleList);
    }

    public interface Presenter {

        /**
         * 加载数据
         * @param classtify 资讯的类型
         * @param pageNum 加载的那一页
         * @param pageSize 每页的数量
         * @param loadType 加载的类型 是初次加载还是刷新还是加载更多
         */
        void loadData(int classtify, int pageNum, int pageSize,int loadType);
    }
}
