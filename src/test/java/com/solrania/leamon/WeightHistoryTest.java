/*
 * Tests the weights the app downloads from the backend and the screens that show them. Data is
 * seeded either on the backend (weighedOnAnotherPhone, or backend with usub/data-up for a member)
 * or by hand, and a login or a member change then makes the app download it. The helpers drive the
 * UI directly: openList goes through the edit popup, deleteRow calls the list's long-click
 * listener and confirms, chooseDay taps KCalendar cells whose grid position cellOf computes, and
 * readingsOfTappedDay taps coordinates taken from the static WeightLineChartView.points. Bluetooth
 * is switched on before each test and settle runs after it.
 */
package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrania.leamon.activity.AddMemberActivity;
import com.solrania.leamon.activity.PersonalInformationActivity;
import com.solrania.leamon.activity.WeightListActivity;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.view.KCalendar;
import com.solrania.leamon.view.WeightLineChartView;
import com.solrania.leamon.wheelview.WheelView;
import com.solrania.leamon.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The weights kept on the backend and the screens that show them: the download on start and on a member
 * change, today's readings list with its delete and date choice, and the history chart.
 */
public class WeightHistoryTest extends AppTestBase {

	@Before
	public void phoneWithBluetoothLe() {
		bluetoothOn();
	}

	@After
	public void repliesRunOut() {
		settle();
	}

	@Test
	public void mainScreenDownloadsTheWeightsOnStart() {
		Account user = signUp("Weigher");
		// weighed on another phone: on the backend only, until this phone's next login
		weighedOnAnotherPhone(user, "[{\"date\":\"" + day(-3) + "\",\"data\":[{\"value\":71.2,\"bmi\":24.6,\"time\":\"07:10:00\"}]}]");
		MainActivity main = logIn(user);
		assertEquals("71.2", text(main, R.id.content_weight));
		assertEquals("BMI: 24.6", text(main, R.id.content_bmi));
		// Downloaded readings are stored locally under the user's id with member index 0.
		assertEquals(Arrays.asList(71.2f), readings(user.id + "", 0, day(-3)));
	}

	@Test
	public void memberChosenInTheTitleGetsTheirWeightsDownloaded() {
		signUp("Weigher");
		ActivityController<PersonalInformationActivity> me = mePage();
		addMember(me, "Kid", add -> {
			// the shortest height the screen offers: 1.4 m
			tap(add.get().findViewById(R.id.resetHeightButton));
			child(add, height -> {
				((WheelView) height.findViewById(R.id.heightWheel)).setCurrentItem(0);
				tap(height.findViewById(R.id.btn_right));
			});
		});
		MainActivity main = this.main.get();
		main.findViewById(R.id.tab_me).performClick();
		passTime(100);
		// Position 1 of friendList is taken as the member just added.
		FriendInfo kid = (FriendInfo) main.friendList.get(1);
		// weighed on another phone: on the backend only
		assertTrue(backend("usub/data-up", "sid", kid.friendId, "filedata", "[{\"date\":\"" + day(-1)
				+ "\",\"data\":[{\"value\":28.8,\"bmi\":14.7,\"time\":\"18:00:00\"}]}]").contains("updata-sucess"));
		// The member's weights have not been downloaded yet, so the screen still shows 0.0.
		assertEquals("0.0", text(main, R.id.content_weight));

		main.findViewById(R.id.titlebar_center).performClick();
		passTime(200);
		ListView members = main.friendListView;
		View row = shownRow(members, "Kid");
		assertNotNull("no row Kid", row);
		// The position comes from the row view itself, so the click hits the row that shows "Kid".
		members.performItemClick(row, members.getPositionForView(row), 0);
		assertEquals("Kid", text(main, R.id.titlebar_text));
		// another download's reply may come first; the member's own brings 28.8
		await("the member's weights", () -> "28.8".equals(text(main, R.id.content_weight)));
		// the member's own height (1.4 m): 28.8 / 1.96
		assertEquals("BMI: 14.7", text(main, R.id.content_bmi));
	}

	@Test
	public void todaysReadingsAreListedAndDeletingOneUploadsTheRest() {
		Account user = signUp("Weigher");
		weighByHand("70");
		weighByHand("71");

		WeightListActivity list = openList(main.get());
		List<String> texts = visibleTexts(list);
		assertTrue(texts.toString(), texts.contains("70.0kg") && texts.contains("71.0kg"));
		// today's readings are labelled today, with their time
		String today = list.getString(R.string.today) + " ";
		// Exactly two rows must begin with the "today" label followed by a space.
		assertEquals(texts.toString(), 2, texts.stream().filter(t -> t.startsWith(today)).count());

		deleteRow(list, 0);
		texts = visibleTexts(list);
		assertTrue(texts.toString(), !texts.contains("70.0kg") && texts.contains("71.0kg"));
		// the backend keeps the rest of the day
		assertEquals(Arrays.asList(71.0f), readingsOnTheBackend(user, WeightDataHelper.getCurrentDate()));
	}

	@Test
	public void deletingTheDaysLastReadingEmptiesTheDay() {
		Account user = signUp("Weigher");
		weighByHand("70");
		WeightListActivity list = openList(main.get());
		deleteRow(list, 0);
		// Deleting the only reading empties the day: the empty view shows the no-readings-today
		// text, and the backend keeps nothing for today.
		assertEquals(list.getString(R.string.weight_none_today), text(list, R.id.empty_text));
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty_data).getVisibility());
		assertTrue(readingsOnTheBackend(user, WeightDataHelper.getCurrentDate()).isEmpty());
	}

	@Test
	public void dateChosenInTheCalendarReloadsTheList() {
		Account user = signUp("Weigher");
		String yesterday = day(-1);
		String weekAgo = day(-7);
		weighedOnAnotherPhone(user, "[{\"date\":\"" + yesterday + "\",\"data\":[{\"value\":66.6,\"bmi\":23.0,\"time\":\"07:00:00\"},"
				+ "{\"value\":66.1,\"bmi\":22.9,\"time\":\"21:00:00\"}]}]");
		WeightListActivity list = openList(logIn(user));
		// The list opens on today, which has no readings, because the seeded readings are dated
		// yesterday.
		assertEquals(list.getString(R.string.weight_none_today), text(list, R.id.empty_text));

		chooseDay(list, weekAgo);
		// The no-readings text for another day includes the chosen date.
		assertEquals(list.getString(R.string.weight_none, weekAgo), text(list, R.id.empty_text));

		chooseDay(list, yesterday);
		// The reload may finish later, so the test waits for both of yesterday's readings.
		await("yesterday's readings", () -> visibleTexts(list).containsAll(List.of("66.6kg", "66.1kg")));
		assertEquals(View.GONE, list.findViewById(R.id.empty_data).getVisibility());
	}

	@Test
	public void historyChartShowsWeekAndMonthValuesAndATappedDaysReadingsAfterEach() {
		Account user = signUp("Weigher");
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		// The days 10, 11 and 12 exist in every month, so the dates built from this prefix are
		// always valid.
		String prefix = new SimpleDateFormat("yyyy-MM-").format(lastMonth.getTime());
		weighedOnAnotherPhone(user, "[{\"date\":\"" + prefix + "10\",\"data\":[{\"value\":60.0,\"bmi\":20.8,\"time\":\"07:00:00\"}]},"
				+ "{\"date\":\"" + prefix + "11\",\"data\":[{\"value\":61.5,\"bmi\":21.3,\"time\":\"07:00:00\"},"
				+ "{\"value\":62.0,\"bmi\":21.5,\"time\":\"20:00:00\"}]},"
				+ "{\"date\":\"" + prefix + "12\",\"data\":[{\"value\":64.0,\"bmi\":22.1,\"time\":\"07:00:00\"}]}]");
		MainActivity main = logIn(user);
		main.shareButton.performClick();
		WXEntryActivity chart = openNext(main);
		passTime(200);
		// week: the days' last weights 60, 62, 64; the marks at 12.5 % and 62.5 % of their range
		assertEquals("60.5", text(chart, R.id.chart_first_value));
		// The range of the days' last weights is 60 to 64, i.e. 4 kg: the first mark is 60 + 0.125
		// × 4 = 60.5 and the second 60 + 0.625 × 4 = 62.5.
		assertEquals("62.5", text(chart, R.id.chart_second_value));

		// a tap on the 11th's point shows its weight; a tap on that shows the day's readings
		ListView dayReadings = readingsOfTappedDay(chart, prefix + "11");
		// Both of the 11th's readings are listed, 61.5 first and then 62.0.
		assertEquals(2, dayReadings.getAdapter().getCount());
		assertEquals("61.5", String.valueOf(((Map<?, ?>) dayReadings.getAdapter().getItem(0)).get("text")));
		assertEquals("62.0", String.valueOf(((Map<?, ?>) dayReadings.getAdapter().getItem(1)).get("text")));
		// The readings dialog is dismissed before the view switches.
		ShadowDialog.getLatestDialog().dismiss();

		// month: one month, its average weight
		tap(chart.findViewById(R.id.chart_body_record_month));
		passTime(200);
		assertEquals("62.0", text(chart, R.id.chart_first_value));
		// With one month the two marks coincide; 62.0 matches the mean of the days' last weights,
		// (60 + 62 + 64) / 3.
		assertEquals("62.0", text(chart, R.id.chart_second_value));

		// week again, a new chart: a tapped day still shows its readings
		tap(chart.findViewById(R.id.chart_body_record_week));
		passTime(200);
		// The new week chart is drawn again, and its points are read again, before the tap.
		assertEquals(2, readingsOfTappedDay(chart, prefix + "11").getAdapter().getCount());
	}

	/** Taps a day's point on the chart, then the tip that shows its weight: the dialog of the day's readings. */
	private static ListView readingsOfTappedDay(WXEntryActivity chart, String date) {
		// The points list is static, so the chart is drawn first to make it hold this chart's
		// points.
		draw(chart);
		Map<?, ?> point = pointOf(chart, date);
		View chartArea = chart.findViewById(R.id.sensor_chart_scroll_view);
		float chartOffset = chart.getResources().getDimension(R.dimen.chart_vertical_offset);
		// The point's x is in scrolled chart coordinates, so scrollX is subtracted; y is moved
		// down by the chart_vertical_offset dimension.
		tap(chartArea, (Float) point.get("x") - chartArea.getScrollX(), (Float) point.get("y") + chartOffset);
		ViewGroup chartLayout = chart.findViewById(R.id.sensor_chart_layout);
		// The tip is expected to be the last child added to the chart layout.
		View tip = chartLayout.getChildAt(chartLayout.getChildCount() - 1);
		assertEquals("TimedTipView", tip.getClass().getSimpleName());
		tap(tip, 1, 1);
		Dialog readingsDialog = ShadowDialog.getLatestDialog();
		assertTrue("the day's readings shown", readingsDialog != null && readingsDialog.isShowing());
		return readingsDialog.findViewById(R.id.my_listview);
	}

	private static WeightListActivity openList(MainActivity main) {
		// The edit button opens a popup whose label starts the list screen.
		main.editButton.performClick();
		main.popupLabel.performClick();
		WeightListActivity list = openNext(main);
		passTime(200);
		return list;
	}

	private static void deleteRow(WeightListActivity list, int position) {
		ListView rows = list.findViewById(R.id.weight_list);
		// The listener is called directly, with the position passed as both the position and the
		// id.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(position), position, position);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.checkdelete), shadowOf(confirm).getMessage().toString());
		// The broadcast count is taken before confirming; a rise afterwards signals that the day's
		// remaining readings were uploaded.
		int lists = broadcasts("com.solrania.action.get_weight");
		tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
		await("the rest of the day uploaded", () -> broadcasts("com.solrania.action.get_weight") > lists);
		passTime(200);
	}

	/** Opens the date popup, taps the day (a second tap when the first turned to its month) and saves. */
	private static void chooseDay(WeightListActivity list, String date) {
		list.findViewById(R.id.action_text).performClick();
		passTime(200);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		KCalendar calendar = popup.getContentView().findViewById(R.id.calendar);
		// getCalendarMonth is 1-based (cellOf subtracts 1). When the date lies outside the shown
		// month, the first tap only turns the calendar to that month, and the second tap, on a
		// cell computed again, picks the day.
		boolean shownMonth = date.startsWith(String.format("%04d-%02d-", calendar.getCalendarYear(),
				calendar.getCalendarMonth()));
		cellOf(calendar, date).performClick();
		if (!shownMonth) {
			cellOf(calendar, date).performClick();
		}
		popup.getContentView().findViewById(R.id.save).performClick();
		passTime(200);
	}

	/** The calendar cell of a date: the grid starts on the Sunday on or before the shown month's first day. */
	private static View cellOf(KCalendar calendar, String date) {
		try {
			Calendar first = Calendar.getInstance();
			first.clear();
			first.set(calendar.getCalendarYear(), calendar.getCalendarMonth() - 1, 1);
			// Steps back to the Sunday of that week: a month starting on a Wednesday (DAY_OF_WEEK
			// 4) moves by 1 − 4 = −3 days.
			first.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
			Calendar day = Calendar.getInstance();
			day.clear();
			day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			// Rounding the days keeps a daylight-saving hour from losing a day. For example, the
			// 10th of a month starting on a Wednesday gives index 9 + 3 = 12, which is row 1,
			// column 5.
			int index = (int) Math.round((day.getTimeInMillis() - first.getTimeInMillis()) / 86400000.0);
			// The calendar's second child is taken as the grid of week rows.
			ViewGroup grid = (ViewGroup) calendar.getChildAt(1);
			return ((ViewGroup) grid.getChildAt(index / 7)).getChildAt(index % 7);
		} catch (java.text.ParseException e) {
			throw new AssertionError(e);
		}
	}

	/** The chart point the chart drew for a day (the newest day has none). */
	private static Map<?, ?> pointOf(WXEntryActivity chart, String date) {
		for (Object point : WeightLineChartView.points) {
			if (date.equals(((Map<?, ?>) point).get("date"))) {
				return (Map<?, ?>) point;
			}
		}
		// No match, as for the newest day, fails with the whole point list in the message.
		throw new AssertionError("no point for " + date + " in " + WeightLineChartView.points);
	}

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		touch(view, now, now, MotionEvent.ACTION_DOWN, x, y);
		// Down and up are sent at the same spot 50 ms apart; passTime then lets the tap's handlers
		// run.
		touch(view, now, now + 50, MotionEvent.ACTION_UP, x, y);
		passTime(100);
	}
}
