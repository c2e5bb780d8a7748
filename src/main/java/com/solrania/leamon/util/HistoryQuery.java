/*
 * Reads a user's weight records through WeightDataHelper and gets either a date window or a single
 * record from the last element of loadRecordsByDate. Each window query loads all records for the
 * user id, passed as a decimal string, and the type. It then parses the last record's yyyy-MM-dd
 * date and subtracts two day offsets. It formats both bounds back to yyyy-MM-dd and reloads with
 * loadRecordsRange, passing the later bound first. The two single-value queries read the last or
 * second-to-last element of that same list.
 */
package com.solrania.leamon.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.DayWeightRecord;

public class HistoryQuery {

	/**
	 * One shared pattern both parses the anchor date and formats the computed bounds, so the
	 * bounds have the same shape that getDate must have.
	 */
	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * The int product 24*3600*1000 is 86,400,000, which fits in an int, and it is widened to long
	 * when multiplied by days; 15 days gives 1,296,000,000 ms.
	 */
	private static long daysToMillis(long days) {
		return 24 * 3600 * 1000 * days;
	}

	/**
	 * Returns the records dated 16 to 30 days before the last record: the "a month ago" that the
	 * result screen compares with. Anchors on the last record returned, whose getDate must be
	 * yyyy-MM-dd or ParseException is thrown. An empty result is returned unchanged.
	 */
	public static final List queryAboutAMonthBeforeLast(Context context, int type,
			int userId) throws ParseException {

		List results = WeightDataHelper.loadRecordsByDate(context, userId + "",
				type);

		if (results.size() > 0) {
			String lastFormat = ((DayWeightRecord) results
					.get(results.size() - 1)).getDate();
			Date last = DATE_FORMAT.parse(lastFormat);
			// The later bound is 16 days before the anchor and the earlier bound 30 days before;
			// daysToMillis(16) is 1,382,400,000 ms.
			long latestMillis = last.getTime() - daysToMillis(16);
			long earliestMillis = last.getTime() - daysToMillis(30);
			// Calendar only turns the millis back into a Date so it can be formatted.
			Calendar latest = Calendar.getInstance();
			latest.setTimeInMillis(latestMillis);
			String latestDate = DATE_FORMAT.format(latest.getTime());
			Calendar earliest = Calendar.getInstance();
			earliest.setTimeInMillis(earliestMillis);
			String earliestDate = DATE_FORMAT.format(earliest.getTime());
			// The later date goes before the earlier one; the first list is replaced only when it
			// was non-empty.
			results = WeightDataHelper.loadRecordsRange(context,
					userId + "", type, latestDate, earliestDate);
		}

		return results;
	}

	/**
	 * Same steps as queryAboutAMonthBeforeLast with offsets of 1 and 15 days.
	 */
	public static final List queryRecentHalfMonth(Context context, int type,
			int userId) throws ParseException {

		List results = WeightDataHelper.loadRecordsByDate(context, userId + "",
				type);

		if (results.size() > 0) {
			String lastFormat = ((DayWeightRecord) results
					.get(results.size() - 1)).getDate();
			Date last = DATE_FORMAT.parse(lastFormat);
			// With offset 1 the later bound is the day before the anchor, one day earlier than in
			// queryRecentTwoWeeks.
			long latestMillis = last.getTime() - daysToMillis(1);
			long earliestMillis = last.getTime() - daysToMillis(15);
			Calendar latest = Calendar.getInstance();
			latest.setTimeInMillis(latestMillis);
			String latestDate = DATE_FORMAT.format(latest.getTime());
			Calendar earliest = Calendar.getInstance();
			earliest.setTimeInMillis(earliestMillis);
			String earliestDate = DATE_FORMAT.format(earliest.getTime());
			results = WeightDataHelper.loadRecordsRange(context,
					userId + "", type, latestDate, earliestDate);
		}

		return results;
	}

	/**
	 * Same steps with offsets of 0 and 15 days: the latest date is the anchor date itself and the
	 * earliest is 15 days earlier.
	 */
	public static final List queryRecentTwoWeeks(Context context, int type,
			int userId) throws ParseException {

		List results = WeightDataHelper.loadRecordsByDate(context, userId + "",
				type);

		if (results.size() > 0) {
			String lastFormat = ((DayWeightRecord) results
					.get(results.size() - 1)).getDate();
			Date last = DATE_FORMAT.parse(lastFormat);
			// With offset 0 the later bound is the anchor date itself, since daysToMillis(0) is 0.
			long latestMillis = last.getTime() - daysToMillis(0);
			long earliestMillis = last.getTime() - daysToMillis(15);
			Calendar latest = Calendar.getInstance();
			latest.setTimeInMillis(latestMillis);
			String latestDate = DATE_FORMAT.format(latest.getTime());
			Calendar earliest = Calendar.getInstance();
			earliest.setTimeInMillis(earliestMillis);
			String earliestDate = DATE_FORMAT.format(earliest.getTime());
			results = WeightDataHelper.loadRecordsRange(context,
					userId + "", type, latestDate, earliestDate);
		}

		return results;
	}

	public static final DayWeightRecord queryPreviousRecord(Context context,
			int type, int peopleId) {
		List results = WeightDataHelper.loadRecordsByDate(context, peopleId
				+ "", type);
		// At least two records are needed; with one or none, null is returned, so callers must
		// check for null.
		if (results.size() > 1) {
			return (DayWeightRecord) results
					.get(results.size() - 2);

		} else {
			return null;
		}
	}

	public static final float queryLatestValue(Context context, int type,
			int userId) {
		List results = WeightDataHelper.loadRecordsByDate(context, userId + "",
				type);
		// With no records this returns 0.0f, which callers cannot tell apart from a stored weight
		// of zero.
		if (results.size() > 0) {
			return ((DayWeightRecord) results
					.get(results.size() - 1)).getWeight();

		} else {
			return 0.0f;
		}
	}
}
