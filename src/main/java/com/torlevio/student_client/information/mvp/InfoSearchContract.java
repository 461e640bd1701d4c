/*
 * Declares the two sides of the search screen. The view shows loading, article results or library
 * rows, an empty state, errors and hot keywords. The presenter loads hot keywords and runs
 * searches, each chosen by search type.
 */
package com.torlevio.student_client.information.mvp;

import com.torlevio.student_client.information.entity.ArticleSearch;
import com.torlevio.student_client.information.entity.WenKuSearch;

import java.util.List;

/**
 * 资讯和考研文库搜索接口
 */

public interface InfoSearchContract {

    interface InfoSearchView {
        //显示资讯搜索列表
        void showInfoSearchList(List<ArticleSearch> articleSearches);

        //显示考研文库搜索列表
        void showWenkuSearchList(List<WenKuSearch.RowsEntity> rows);

        /**
         * InfoSearchPresenter calls this with true when a search starts and with false when its
         * result or error arrives.
         */
        void showloading(boolean show);

        void showNoSearchList();

        void showErrorInfo(String errorInfo);

        //显示热搜关键字
        void showHotKeyWord(List<String> hotkeyWords);
    }


    interface InfoSearchPresenter {
        //加载热词关键字
        void loadHotKeyWord(int searchType);

        //加载搜索列表
        void loadSearchList(String searchTxt, int searchType);
    }
}
