/*
 * Pairs the home screen's presenter, which has a single loadData call, with the view callbacks it
 * answers through: one callback per load type, plus a loading toggle.
 */
package com.torlevio.student_client.home.mvp;

import com.torlevio.student_client.home.entity.Home;

import java.util.List;

public class HomeContract {
    public interface View {
        void showData(Home.TopSingle top, List<Home.Banner> banner, List<Home.Top> tops, List<Home.Course> courseList);

        void refreshData(Home.TopSingle top, List<Home.Banner> banner, List<Home.Top> tops, List<Home.Course> courseList);

        /**
         * Only courses arrive here, so loading a further page never updates the banner or top
         * sections.
         */
        void loadMoreData(List<Home.Course> courseList);

        void showLoading(boolean isShow);
    }

    /**
     * loadType 加载类型 FIRST_LOAD 首次加载 REFRESH 下拉刷新  LOAD_MORE 加载更多
     */
    public interface Presenter {
        void loadData(int pageNo, int loadType);
    }
}
