package com.solrania.leamon.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Differences between two dates, the later one second. Days count calendar days, so 23:50 and
 * 00:10 of the next day are one day apart.
 */
public class DateDiff {

	public static int daysBetween(Date from, Date to) {
		Calendar start = startOfDay(from);
		Calendar end = startOfDay(to);
		int days = 0;
		// Steps a day at a time so that daylight-saving days still count as one day.
		if (start.before(end)) {
			while (start.before(end)) {
				start.add(Calendar.DAY_OF_MONTH, 1);
				days++;
			}
		} else {
			while (end.before(start)) {
				end.add(Calendar.DAY_OF_MONTH, 1);
				days--;
			}
		}
		return days;
	}

	public static long minutesBetween(Date from, Date to) {
		return (to.getTime() - from.getTime()) / (60 * 1000L);
	}

	private static Calendar startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
}
