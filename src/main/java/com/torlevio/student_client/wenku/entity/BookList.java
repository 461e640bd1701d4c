package com.torlevio.student_client.wenku.entity;

import java.util.List;

/**
 * One page of results as parsed from the response; rows holds the books of this page only.
 */
public class BookList {

    /**
     * total : 3
     * pageSize : 10
     * pageNum : 1
     * pageCount : 1
     */

    public int total;
    public int pageSize;
    public int pageNum;
    public int pageCount;
    public List<Book> rows;

    public static class Book {
        /**
         * bid : 340
         * title : 测试
         * viewnum : 35
         * ctime : 2017-03-06
         * filetype : word
         */

        public int bid;
        public String title;
        public int viewnum;
        public String ctime;
        public String filetype; //txt doc pdf
        public String downurl; //下载地址
        public String htmlurl; //预览地址
        public String downloadStatus;//下载状态，未下载，下载中，暂停3个状态
        /**
         * Set by WenkuContentPresenter: 0 with no download record, -1 when the record's progress
         * is 0, else the stored progress.
         */
        public int progress;//下载进度
        public long fileLength;
    }
}
