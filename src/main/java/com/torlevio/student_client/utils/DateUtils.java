/*
 * Static helpers that turn epoch-millisecond timestamps into display strings with
 * SimpleDateFormat, using the default locale and time zone. Several of them format both the given
 * time and the current time with the same pattern and compare the text to pick a shorter form for
 * today. Each call builds its own formatter, so no formatter is shared between threads.
 */
package com.torlevio.student_client.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    //当天的话显示"HH:mm",不是当天就显示"MM-dd"
    public static String getTime(long time) {
	String returnTime;

	Date date = new Date(time);
	// Only month and day are compared, so the same month-day in another year also takes the HH:mm
	// form.
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
	returnTime = dateFormat.format(date);

	Calendar calendar = Calendar.getInstance();
	String today = dateFormat.format(calendar.getTime());
	if (today.equals(returnTime)) {
	    dateFormat = new SimpleDateFormat("HH:mm");
	    returnTime = dateFormat.format(date);
	}
	return returnTime;
    }

    /**
     * Same check as getTime, but today's times get a "今天 " (today) prefix, as in "今天 09:05"; other
     * days show MM-dd.
     */
    public static String formatTime(long time) {
	String returnTime;

	Date date = new Date(time);
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
	returnTime = dateFormat.format(date);

	Calendar calendar = Calendar.getInstance();
	String today = dateFormat.format(calendar.getTime());
	if (today.equals(returnTime)) {
	    dateFormat = new SimpleDateFormat("HH:mm");
	    returnTime = "今天 "+dateFormat.format(date);
	}
	return returnTime;
    }

    /**
     * Always month/day plus 24-hour time, with no check against today.
     */
    public static String getTime2(long time) {
	String returnTime;
	Date date = new Date(time);
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
	returnTime = dateFormat.format(date);
	return returnTime;
    }

    /**
     * Full year, date and 24-hour minute, with no check against today.
     */
    public static String formatTime2(long time) {
		Date date = new Date(time);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(date);
    }

    public static String getTime3(long time) {
		String returnTime;

		Date date = new Date(time);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Comparing the full yyyy-MM-dd text makes only the true current day match, unlike
		// getTime.
		returnTime = dateFormat.format(date);

		Calendar calendar = Calendar.getInstance();
		String today = dateFormat.format(calendar.getTime());
		//当天
		if (today.equals(returnTime)) {
		    dateFormat = new SimpleDateFormat("HH:mm");
		    returnTime = dateFormat.format(date);
		}else if (!today.substring(0,today.indexOf("-")).equals(returnTime.substring(0,returnTime.indexOf("-")))){
			//不是同一年
			dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			returnTime=dateFormat.format(date);
		}else {
			// Same year but another day, so the year is left out and the time is kept.
			dateFormat=new SimpleDateFormat("MM-dd HH:mm");
			returnTime=dateFormat.format(date);
		}


		return returnTime;
    }

	/**
	 * 24-hour hour and minute only, whatever the day.
	 */
	public static String getTime4(long time) {
		String returnTime;
		Date date = new Date(time);
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		returnTime = dateFormat.format(date);
		return returnTime;
	}

	/**
	 * Date only, with the four-digit year and no time.
	 */
	public static String getTime5(long time) {
		Date date = new Date(time);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(date);
	}

	/**
	 * Returns the month as two zero-padded digits.
	 */
	public static String getMonth(long time){
		String month;
		Date date = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat("MM");
		month = formatter.format(date);
		return month;
	}

	/**
	 * Returns the day of the month as two zero-padded digits.
	 */
	public static String getDayOfMonth(long time){
		String day;
		Date date = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat("dd");
		day = formatter.format(date);

		return day;
	}
}
