package com.solrania.leamon.util;

import static org.junit.Assert.assertEquals;

import com.solrania.leamon.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * How old a post or comment reads in the lists (ViewUtil.formatTimeAgo on the server's "yyyy-MM-dd HH:mm:ss"
 * times): minutes, then hours the same day, then calendar days.
 */
public class TimeAgoTest extends AppTestBase {

	private TimeZone saved;

	/** A zone where it is now early evening, so that the cases below stay on their days whenever the test runs. */
	@Before
	public void eveningZone() {
		saved = TimeZone.getDefault();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		int offset = 18 - utcHour;
		if (offset > 14) {
			offset -= 24;
		}
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(saved);
	}

	@Test
	public void timesReadAsMinutesHoursOrDaysAgo() {
		Calendar now = Calendar.getInstance();
		assertEquals("5分钟前", ViewUtil.formatTimeAgo(shifted(Calendar.MINUTE, -5)));
		// a time not yet reached (a clock ahead of the phone's) reads as just now
		assertEquals("1分钟前", ViewUtil.formatTimeAgo(shifted(Calendar.MINUTE, 10)));
		// the times are on a 24-hour clock: noon is hours ago, not just after midnight
		assertEquals((now.get(Calendar.HOUR_OF_DAY) - 12) + "小时前", ViewUtil.formatTimeAgo(today("12:00:00")));
		// days are calendar days: late last night is yesterday
		assertEquals("昨天 ", ViewUtil.formatTimeAgo(dayBefore(1, "23:50:00")));
		assertEquals("前天 ", ViewUtil.formatTimeAgo(dayBefore(2, "20:00:00")));
		assertEquals("9天前", ViewUtil.formatTimeAgo(dayBefore(9, "08:00:00")));
	}

	private static String shifted(int field, int amount) {
		Calendar time = Calendar.getInstance();
		time.add(field, amount);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time.getTime());
	}

	private static String today(String time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()) + " " + time;
	}

	private static String dayBefore(int days, String time) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + time;
	}
}
