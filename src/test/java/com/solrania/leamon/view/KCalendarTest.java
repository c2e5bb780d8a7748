package com.solrania.leamon.view;

import static org.junit.Assert.assertEquals;

import com.solrania.leamon.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The weight history's month calendar paging over the year's ends (the date tests of the weight list page
 * within one year, depending on the day they run).
 */
public class KCalendarTest extends AppTestBase {

	@Test
	public void pagingRunsOverTheYearsEnds() {
		KCalendar calendar = new KCalendar(RuntimeEnvironment.getApplication(), null);
		calendar.showMonth(2015, 12);
		calendar.nextMonth();
		assertEquals(2016, calendar.getCalendarYear());
		assertEquals(1, calendar.getCalendarMonth());
		assertEquals("2015-12-27", calendar.cells[0][0]);
		calendar.previousMonth();
		assertEquals(2015, calendar.getCalendarYear());
		assertEquals(12, calendar.getCalendarMonth());
	}
}
