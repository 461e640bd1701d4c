package com.torlevio.student_client.course.domain;

import java.util.List;

/**
 * One course (GET course/{id}): content is the URL of its description page, courseDir its lessons.
 */
public class CourseDetail {

    private String content;
    private List<CourseDirEntity> courseDir;

    public String getContent() {
        return content;
    }

    public List<CourseDirEntity> getCourseDir() {
        return courseDir;
    }

    /**
     * One lesson, also the item of GET my/lesson. status is "LIVE", "LIVEEND" or "LIVEREPLAY";
     * expireTime is null when the lesson never expires. The colours are the row's look in the
     * lesson list, not server data: every row starts unselected.
     */
    public static class CourseDirEntity {

        private static final int GREEN = 0xFF25CB83;
        private static final int GREY = 0xFFA8B2BE;
        private static final int DARK = 0xFF3B4550;

        private String name;
        private long duration;
        private String vodurl;
        private String status;
        private Long expireTime;

        private transient int tipNumberColor = GREY;
        private transient int titleColor = DARK;
        private transient int timeColor = GREY;
        private transient int backgroundColor = 0xFFFFFFFF;

        public String getName() {
            return name;
        }

        public long getDuration() {
            return duration;
        }

        public String getVodurl() {
            return vodurl;
        }

        public String getStatus() {
            return status;
        }

        public Long getExpireTime() {
            return expireTime;
        }

        public int getTipNumberColor() {
            return tipNumberColor;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public int getTimeColor() {
            return timeColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setDefaultColor() {
            tipNumberColor = GREY;
            titleColor = DARK;
            timeColor = GREY;
            backgroundColor = 0xFFFFFFFF;
        }

        public void setSelectedColor() {
            tipNumberColor = GREEN;
            titleColor = GREEN;
            timeColor = GREEN;
            backgroundColor = 0xFFEAF8F1;
        }
    }
}
