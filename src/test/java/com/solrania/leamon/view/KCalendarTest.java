package com.solrania.leamon.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.solrania.leamon.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The weight history's month calendar: the 6 weeks it shows, paging over the year's ends, and the day a tap picks. */
public class KCalendarTest extends AppTestBase {

	@Test
	public void monthGridPagingAndTappedDay() {
		KCalendar calendar = new KCalendar(RuntimeEnvironment.getApplication(), null);
		List<String> shown = new ArrayList<>();
		calendar.setOnCalendarDateChangedListener((year, month) -> shown.add(year + "-" + month));
		List<String> tapped = new ArrayList<>();
		calendar.setOnCalendarClickListener((row, column, date) -> tapped.add(row + "," + column + " " + date));

		// February 2016 starts on a Monday: the grid opens on Sunday 31 January and runs 42 days, to 12 March
		calendar.showMonth(2016, 2);
		assertEquals("2016-01-31", calendar.cells[0][0]);
		assertEquals("2016-02-01", calendar.cells[0][1]);
		assertEquals("2016-02-29", calendar.cells[4][1]);
		assertEquals("2016-03-12", calendar.cells[5][6]);
		// a month that starts on a Sunday starts the grid itself
		calendar.showMonth(2015, 3);
		assertEquals("2015-03-01", calendar.cells[0][0]);

		calendar.showMonth(2015, 12);
		calendar.nextMonth();
		assertEquals(2016, calendar.getCalendarYear());
		assertEquals(1, calendar.getCalendarMonth());
		calendar.previousMonth();
		calendar.previousMonth();
		assertEquals(2015, calendar.getCalendarYear());
		assertEquals(11, calendar.getCalendarMonth());
		assertEquals("[2016-2, 2015-3, 2015-12, 2016-1, 2015-12, 2015-11]", shown.toString());

		// November 2015 starts on a Sunday; the cell in week 3, Wednesday is the 18th
		ViewGroup grid = (ViewGroup) calendar.getChildAt(1);
		((ViewGroup) grid.getChildAt(2)).getChildAt(3).performClick();
		assertEquals("[2,3 2015-11-18]", tapped.toString());
	}
}
