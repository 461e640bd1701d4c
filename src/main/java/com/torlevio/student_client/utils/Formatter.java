/*
 * Formats a millisecond duration as a clock string. Hours appear only when non-zero, while minutes
 * and seconds always have two digits: 65000 gives "01:05" and 3725000 gives "01:02:05". Negative
 * input falls to every else branch and gives "00:00".
 */
package com.torlevio.student_client.utils;

public class Formatter {
    public static String formatTime(int ms){
        String timeStr="";
        int second = ms/1000;
        int minute = second/60;
        int hour = minute/60;
        // The remainders are taken after hour and minute are derived, so 3725 seconds becomes hour
        // 1, minute 2, second 5.
        second%=60;
        minute%=60;
        // Hours above 9 are not padded, so 12 hours prints "12:"; a zero hour adds nothing.
        if (hour>9){
            timeStr+=hour+":";
        }else if (hour>0){
            timeStr+="0"+hour+":";
        }

        if (minute>9){
            timeStr+=minute+":";
        }else if (minute>0){
            timeStr+="0"+minute+":";
        }else {
            timeStr+="00:";
        }

        if (second>9){
            timeStr+=second;
        }else if (second>0){
            timeStr+="0"+second;
        }else {
            timeStr+="00";
        }
        return timeStr;
    }
}
