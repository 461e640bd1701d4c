package com.torlevio.student_client.course.domain;

import java.util.List;

/**
 * Recent live lessons (GET course/live): those live now and those still to come.
 */
public class CourseLiveList {

    private List<LiveEntity> live;
    private List<LivingEntity> living;

    public List<LiveEntity> getLive() {
        return live;
    }

    public List<LivingEntity> getLiving() {
        return living;
    }

    /**
     * A lesson still to come.
     */
    public static class LiveEntity {

        private int id;
        private long startTime;
        private String title;
        private String courseImg;
        private String keySpeaker;
        private int courseId;

        public int getId() {
            return id;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getCourseImg() {
            return courseImg;
        }

        public String getKeySpeaker() {
            return keySpeaker;
        }

        public int getCourseId() {
            return courseId;
        }
    }

    /**
     * A lesson live now: the same fields as one still to come.
     */
    public static class LivingEntity extends LiveEntity {
    }
}
