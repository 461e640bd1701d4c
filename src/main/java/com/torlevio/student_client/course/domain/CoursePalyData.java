package com.torlevio.student_client.course.domain;

/**
 * Play data of one lesson (GET course/play): the live or VOD address, its status ("LIVE" while
 * live) and the chat room.
 */
public class CoursePalyData {

    private String chatRoomId;
    private String liveurl;
    private String vodurl;
    private String status;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public String getVodurl() {
        return vodurl;
    }

    public String getStatus() {
        return status;
    }
}
