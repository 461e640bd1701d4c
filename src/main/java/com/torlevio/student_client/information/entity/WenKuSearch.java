/*
 * Read-only holder for a document search reply. rows lists the found documents, one RowsEntity
 * each. Nothing here sets a field, so rows stays null until the object is filled, and every getter
 * returns its value unchanged.
 */
package com.torlevio.student_client.information.entity;

import java.util.List;

/**
 * Documents found by GET wenku/book/search.
 */
public class WenKuSearch {

    private List<RowsEntity> rows;

    public List<RowsEntity> getRows() {
        return rows;
    }

    /**
     * One document; htmlurl is its preview page, ctime its time in epoch ms.
     */
    public static class RowsEntity {

        private int bid;
        private String title;
        /**
         * Kept as long because epoch milliseconds pass the int limit of 2^31 − 1, which is only
         * about 24.8 days of milliseconds.
         */
        private long ctime;
        private int viewnum;
        private String filetype;
        private String htmlurl;

        public int getBid() {
            return bid;
        }

        public String getTitle() {
            return title;
        }

        public long getCtime() {
            return ctime;
        }

        public int getViewnum() {
            return viewnum;
        }

        public String getFiletype() {
            return filetype;
        }

        public String getHtmlurl() {
            return htmlurl;
        }
    }
}
