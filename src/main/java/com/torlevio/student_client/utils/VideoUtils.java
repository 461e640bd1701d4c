package com.torlevio.student_client.utils;

public class VideoUtils {

    /** Milliseconds as mm:ss (hh:mm:ss from an hour on). */
    public static String generatePlayTime(long ms) {
        return Formatter.formatTime((int) ms);
    }
}
