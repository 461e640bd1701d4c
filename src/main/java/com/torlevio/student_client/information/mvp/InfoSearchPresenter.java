/*
 * Runs keyword searches of two types, articles and library documents, and feeds the results back
 * to InfoSearchView. loadHotKeyWord shows a fixed keyword list for the type. loadSearchList
 * records the type, shows loading and starts a request on the io scheduler. Its result is
 * delivered on the main thread to the view as a list, an empty state or an error. Each type keeps
 * its own Subscription, and cancle stops the one belonging to the last search type requested.
 */
package com.torlevio.student_client.information.mvp;

import com.torlevio.student_client.information.entity.ArticleSearch;
import com.torlevio.student_client.information.entity.WenKuSearch;
import com.torlevio.student_client.manager.ApiManager;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 资讯和文库搜索的数据处理
 */

public class InfoSearchPresenter implements InfoSearchContract.InfoSearchPresenter {

    //资讯搜索
    public static final int SEARCH_TYPE_INFO = 1;
    //考研文库搜索
    public static final int SEARCH_TYPE_WEBKU = 2;

    private String[] mWenKuHotKeyWord = {"考研真题", "考研大纲", "笔记讲义", "试题习题"};

    private String[] mInfoHotKeyWord = {"考研动态", "考研信息", "报考指南", "考研调剂", "复习指导"};

    private InfoSearchContract.InfoSearchView mView;

    private Subscription mInfoSubscribe;

    private Subscription mWenkuSubscribe;

    /**
     * Set by loadSearchList so cancle knows which subscription to stop; it stays 0 until the first
     * search.
     */
    private int mSearchType;

    public InfoSearchPresenter(InfoSearchContract.InfoSearchView view) {
        mView = view;
    }

    @Override
    public void loadHotKeyWord(int searchType) {
        switch (searchType) {
            case SEARCH_TYPE_INFO:
                mView.showHotKeyWord(Arrays.asList(mInfoHotKeyWord));
                break;
            case SEARCH_TYPE_WEBKU:
                mView.showHotKeyWord(Arrays.asList(mWenKuHotKeyWord));
                break;
        }
    }


    @Override
    public void loadSearchList(String searchTxt, int searchType) {
        // Recorded before the request starts, so a cancle right after this call targets this
        // search.
        mSearchType=searchType;
        mView.showloading(true);

        switch (searchType) {
            case SEARCH_TYPE_INFO:
                // The request runs on the io scheduler, and both callbacks run on the main thread,
                // where the view is updated.
                mInfoSubscribe = ApiManager.getInfoSearchApi().getSearchResult(searchTxt)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<ArticleSearch>>() {
                            @Override
                            public void call(List<ArticleSearch> articleSearches) {
                                mView.showloading(false);
                                // An empty result shows the no-result state instead of an empty
                                // list.
                                if (articleSearches.size() == 0) {
                                    mView.showNoSearchList();
                                } else {
                                    mView.showInfoSearchList(articleSearches);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Every failure gives the same message, then hides the loading
                                // indicator.
                                mView.showErrorInfo("搜索失败,请稍后再试");
                                mView.showloading(false);
                            }
                        });
                break;
            case SEARCH_TYPE_WEBKU:
                mWenkuSubscribe = ApiManager.getWenKuSearchApi().getSearchResult(searchTxt)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<WenKuSearch>() {
                            @Override
                            public void call(WenKuSearch wenKuSearch) {
                                mView.showloading(false);
                                // Emptiness is judged by the rows inside the response, not by the
                                // response itself.
                                if (wenKuSearch.getRows().size() == 0){
                                    mView.showNoSearchList();
                                }else{
                                    mView.showWenkuSearchList(wenKuSearch.getRows());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showErrorInfo("搜索失败,请稍后再试");
                                mView.showloading(false);
                            }
                        });
                break;
        }
    }


    /**
     * 取消当前的搜索请求
     */
    public void cancle() {
        // Before any search mSearchType is 0, so no case matches and nothing is stopped. After a
        // search, the matching subscription field was set in that same loadSearchList call.
        switch (mSearchType) {
            case SEARCH_TYPE_INFO:
                // Only a subscription that is still active is stopped.
                if (!mInfoSubscribe.isUnsubscribed()) {
                    mInfoSubscribe.unsubscribe();
                }
                break;
            case SEARCH_TYPE_WEBKU:
                if (!mWenkuSubscribe.isUnsubscribed()) {
                    mWenkuSubscribe.unsubscribe();
                }
                break;
        }
    }


}
