/*
 * Defines the presenter and view sides for loading paged book lists.
 */
package com.torlevio.student_client.wenku.mvp;

import com.torlevio.student_client.wenku.entity.BookList;

import java.util.List;

/**
 * @function 文库MVP
 */

public class WenkuContentContract {
    /**
     * Presenter层
     */
    public interface Presenter {

        /**
         * type picks the course, major or university listing, and loadType picks first load,
         * refresh or load more; each view method gets the books with their bid list in the same
         * order.
         */
        void loadData(int type, String tname, int cid, int pageNum, String tomajor, String tounivs, int loadType);
    }


    /**
     * View层
     */
    public interface View {
        void showLoading(boolean isLoading);

        void showData(List<BookList.Book> bookList, List<Integer> bidList);

        void refreshData(List<BookList.Book> bookList, List<Integer> bidList);

        void loadMoreData(List<BookList.Book> bookList, List<Integer> bidList);
    }
}
