/*
 * Holds the parsed home-page reply: a single top item, banner and top lists, one page of courses
 * with a page count, and several plain strings. HomePresenter copies the outer allday, books,
 * netschool and face strings into TopSingle's fields of the same names. This way a view that is
 * handed only the top item still sees those values.
 */
package com.torlevio.student_client.home.entity;

import java.util.List;

public class Home {
    public TopSingle top;
    public List<Banner> banner;
    public List<Top> tops;
    public List<Course> courseList;
    public int totalPage;
    public String kefu;
    public String allday;
    public String books;
    public String netschool;
    public String face;

    public static class TopSingle {
        public String pic;
        public String content;
        public long startDate;
        public String allday;
        public String books;
        public String netschool;
        public String face;
    }

    public static class Banner {
        public int zid;
        public String summary;
        public String imgUrl;
        public String type;
        public String url;
        public String title;
        public String fileType;
    }

    public static class Top {
        public String title;
        public int type;
        public String summary;
        public String url;
        public String imgUrl;
        public int aid;
    }

    public static class Course {
        /**
         * RecommendAdapter passes this id to the course detail screen as a string.
         */
        public int id;
        public String teacher;
        public String courseImg;
        public String title;
    }
}
