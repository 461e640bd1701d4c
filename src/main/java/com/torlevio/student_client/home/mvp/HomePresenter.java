/*
 * Fetches one page of the home reply over HTTP, parses it into Home, and hands its sections to the
 * view through the callback that matches the load type. The banner, top and course lists are
 * fields reused across calls. Each success clears them and refills them from the reply, so a view
 * that keeps these lists will see their contents replaced on the next load. On error, only the
 * loading indicator is hidden, whatever the load type.
 */
package com.torlevio.student_client.home.mvp;

import com.torlevio.student_client.home.entity.Home;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {
    /**
     * These are the values loadType is matched against; a successful reply with any other value
     * reaches no view callback.
     */
    public final int FIRST_LOAD = 1;
    public final int REFRESH = 2;
    public final int LOAD_MORE = 3;

    private HomeContract.View view;

    private List<Home.Banner> bannerList = new ArrayList<>();
    private List<Home.Top> topList = new ArrayList<>();
    private List<Home.Course> courseList = new ArrayList<>();

    public HomePresenter(HomeContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData(int pageNo, final int loadType) {
        HttpManager.newInstances().accessNetGet(UrlManager.getHome(pageNo), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                Home home = GsonUtils.json2Bean(response, Home.class);

                // Clearing happens before the null checks, so a reply that fails to parse leaves
                // all three lists empty.
                bannerList.clear();
                topList.clear();
                courseList.clear();

                // Copies the outer strings into the top item, so they reach the view through the
                // single top argument of showData or refreshData.
                if (home != null && home.top != null) {
                    home.top.allday = home.allday;
                    home.top.books = home.books;
                    home.top.netschool = home.netschool;
                    home.top.face = home.face;
                }

                if (home != null && home.banner != null && home.banner.size() > 0) {
                    bannerList.addAll(home.banner);
                }

                if (home != null && home.tops != null && home.tops.size() > 0) {
                    topList.addAll(home.tops);
                }

                if (home != null && home.courseList != null && home.courseList.size() > 0) {
                    courseList.addAll(home.courseList);
                }

                switch (loadType) {
                    case FIRST_LOAD:
                        // Without a parsed reply only the loading indicator is hidden, as in onError.
                        if (home != null) {
                            view.showData(home.top, bannerList, topList, courseList);
                        }
                        view.showLoading(false);
                        break;
                    case REFRESH:
                        // Unlike FIRST_LOAD, a refresh calls the view even when parsing fails,
                        // passing a null top and empty lists, and it does not hide the loading
                        // indicator here.
                        view.refreshData(home != null ? home.top : null, bannerList, topList, courseList);
                        break;
                    case LOAD_MORE:
                        // Passes only this page's courses; when the reply could not be parsed, the
                        // list is empty.
                        view.loadMoreData(courseList);
                        break;
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.showLoading(false);
            }
        });
    }
}
