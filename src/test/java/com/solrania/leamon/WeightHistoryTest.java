package com.solrania.leamon;

import static com.solrania.leamon.ScaleTestSupport.await;
import static com.solrania.leamon.ScaleTestSupport.readings;
import static com.solrania.leamon.ScaleTestSupport.text;
import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.activity.WeightListActivity;
import com.solrania.leamon.callback.StatusCallback;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.view.KCalendar;
import com.solrania.leamon.view.WeightLineChartView;
import com.solrania.leamon.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The weights kept on the backend and the screens that show them: the download on start and on a member
 * change, today's readings list with its delete and date choice, and the history chart.
 */
public class WeightHistoryTest extends AppTestBase {

	@After
	public void repliesRunOut() {
		ScaleTestSupport.settle();
	}

	@Before
	public void framesFollowTheClock() {
		ScaleTestSupport.framesFollowTheClock();
	}

	@Test
	public void mainScreenDownloadsTheWeightsOnStart() {
		UserProfile user = ScaleTestSupport.registerUser(170f, 60f);
		// weighed on another phone: on the backend only
		upload("[{\"date\":\"" + ScaleTestSupport.day(-3) + "\",\"data\":[{\"value\":71.2,\"bmi\":24.6,\"time\":\"07:10:00\"}]}]");
		MainActivity main = ScaleTestSupport.openMain();
		assertEquals("71.2", text(main, R.id.content_weight));
		assertEquals("BMI: 24.6", text(main, R.id.content_bmi));
		assertEquals(Arrays.asList(71.2f), readings(main, user.id + "", 0, ScaleTestSupport.day(-3)));
	}

	@Test
	public void memberChosenInTheTitleGetsTheirWeightsDownloaded() {
		UserProfile user = ScaleTestSupport.registerUser(170f, 60f);
		FriendInfo kid = addMember(user, "Kid", 120, 30f);
		WeightDataHelper.syncFriend("[{\"date\":\"" + ScaleTestSupport.day(-1)
				+ "\",\"data\":[{\"value\":28.8,\"bmi\":20.0,\"time\":\"18:00:00\"}]}]", RuntimeEnvironment.getApplication(), kid);
		awaitUploadReply();
		MainActivity main = ScaleTestSupport.openMain();
		assertEquals("0.0", text(main, R.id.content_weight));

		main.findViewById(R.id.titlebar_center).performClick();
		passTime(200);
		ListView members = main.friendListView;
		View row = rowWithText(members, "Kid");
		int downloads = ScaleTestSupport.broadcasts("com.solrania.action.get_weight");
		members.performItemClick(row, members.getPositionForView(row), 0);
		assertEquals("Kid", text(main, R.id.titlebar_text));
		await("the member's weights", () -> ScaleTestSupport.broadcasts("com.solrania.action.get_weight") > downloads);
		assertEquals("28.8", text(main, R.id.content_weight));
		// the member's own height (1.2 m): 28.8 / 1.44
		assertEquals("BMI: 20.0", text(main, R.id.content_bmi));
	}

	@Test
	public void todaysReadingsAreListedAndDeletingOneUploadsTheRest() {
		UserProfile user = ScaleTestSupport.registerUser(170f, 60f);
		MainActivity main = ScaleTestSupport.openMain();
		ScaleTestSupport.weighByHand(main, "70");
		ScaleTestSupport.weighByHand(main, "71");

		WeightListActivity list = openList(main);
		List<String> texts = visibleTexts(list);
		assertTrue(texts.toString(), texts.contains("70.0kg") && texts.contains("71.0kg"));
		// today's readings are labelled today, with their time
		String today = list.getString(R.string.today) + " ";
		assertEquals(texts.toString(), 2, texts.stream().filter(t -> t.startsWith(today)).count());

		deleteRow(list, 0);
		texts = visibleTexts(list);
		assertTrue(texts.toString(), !texts.contains("70.0kg") && texts.contains("71.0kg"));
		// the backend keeps the rest of the day
		assertEquals(Arrays.asList(71.0f), downloadedToday(main, user));
	}

	@Test
	public void deletingTheDaysLastReadingEmptiesTheDay() {
		UserProfile user = ScaleTestSupport.registerUser(170f, 60f);
		MainActivity main = ScaleTestSupport.openMain();
		ScaleTestSupport.weighByHand(main, "70");
		WeightListActivity list = openList(main);
		deleteRow(list, 0);
		assertEquals(list.getString(R.string.weight_none_today), text(list, R.id.empty_text));
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty_data).getVisibility());
		assertTrue(downloadedToday(main, user).isEmpty());
	}

	@Test
	public void dateChosenInTheCalendarReloadsTheList() {
		ScaleTestSupport.registerUser(170f, 60f);
		String yesterday = ScaleTestSupport.day(-1);
		String weekAgo = ScaleTestSupport.day(-7);
		upload("[{\"date\":\"" + yesterday + "\",\"data\":[{\"value\":66.6,\"bmi\":23.0,\"time\":\"07:00:00\"},"
				+ "{\"value\":66.1,\"bmi\":22.9,\"time\":\"21:00:00\"}]}]");
		MainActivity main = ScaleTestSupport.openMain();
		WeightListActivity list = openList(main);
		assertEquals(list.getString(R.string.weight_none_today), text(list, R.id.empty_text));

		chooseDay(list, weekAgo);
		assertEquals(list.getString(R.string.weight_none, weekAgo), text(list, R.id.empty_text));

		chooseDay(list, yesterday);
		List<String> texts = visibleTexts(list);
		assertTrue(texts.toString(), texts.contains("66.6kg") && texts.contains("66.1kg"));
		assertEquals(View.GONE, list.findViewById(R.id.empty_data).getVisibility());
	}

	@Test
	public void historyChartShowsWeekAndMonthValuesAndATappedDaysReadings() {
		ScaleTestSupport.registerUser(170f, 60f);
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		String prefix = new SimpleDateFormat("yyyy-MM-").format(lastMonth.getTime());
		upload("[{\"date\":\"" + prefix + "10\",\"data\":[{\"value\":60.0,\"bmi\":20.8,\"time\":\"07:00:00\"}]},"
				+ "{\"date\":\"" + prefix + "11\",\"data\":[{\"value\":61.5,\"bmi\":21.3,\"time\":\"07:00:00\"},"
				+ "{\"value\":62.0,\"bmi\":21.5,\"time\":\"20:00:00\"}]},"
				+ "{\"date\":\"" + prefix + "12\",\"data\":[{\"value\":64.0,\"bmi\":22.1,\"time\":\"07:00:00\"}]}]");
		MainActivity main = ScaleTestSupport.openMain();
		main.shareButton.performClick();
		WXEntryActivity chart = open(nextStarted(main));
		passTime(200);
		// week: the days' last weights 60, 62, 64; the marks at 12.5 % and 62.5 % of their range
		assertEquals("60.5", text(chart, R.id.chart_first_value));
		assertEquals("62.5", text(chart, R.id.chart_second_value));

		// a tap on the 11th's point shows its weight; a tap on that shows the day's readings
		ScaleTestSupport.draw(chart);
		Map<?, ?> point = pointOf(chart, prefix + "11");
		View chartArea = chart.findViewById(R.id.sensor_chart_scroll_view);
		float chartOffset = chart.getResources().getDimension(R.dimen.chart_vertical_offset);
		tap(chartArea, (Float) point.get("x") - chartArea.getScrollX(), (Float) point.get("y") + chartOffset);
		ViewGroup chartLayout = chart.findViewById(R.id.sensor_chart_layout);
		View tip = chartLayout.getChildAt(chartLayout.getChildCount() - 1);
		assertTrue(tip.getClass().getSimpleName(), tip.getClass().getSimpleName().equals("TimedTipView"));
		tap(tip, 1, 1);
		Dialog readingsDialog = ShadowDialog.getLatestDialog();
		assertTrue(readingsDialog.isShowing());
		ListView dayReadings = readingsDialog.findViewById(R.id.my_listview);
		assertEquals(2, dayReadings.getAdapter().getCount());
		assertEquals("61.5", String.valueOf(((Map<?, ?>) dayReadings.getAdapter().getItem(0)).get("text")));
		assertEquals("62.0", String.valueOf(((Map<?, ?>) dayReadings.getAdapter().getItem(1)).get("text")));
		readingsDialog.dismiss();

		// month: one month, its average weight
		chart.findViewById(R.id.chart_body_record_month).performClick();
		passTime(200);
		assertEquals("62.0", text(chart, R.id.chart_first_value));
		assertEquals("62.0", text(chart, R.id.chart_second_value));
	}

	/** Weighings sent to the backend through the app's own upload (as another phone of the user did). */
	private static void upload(String days) {
		int replies = uploadReplies();
		WeightDataHelper.uploadByName(days, RuntimeEnvironment.getApplication(), UserProfile.getInstance());
		await("the upload", () -> uploadReplies() > replies);
	}

	private static void awaitUploadReply() {
		int replies = uploadReplies();
		await("the upload", () -> uploadReplies() > replies);
	}

	private static int uploadReplies() {
		return ScaleTestSupport.broadcasts("com.solrania.action.update_weight_by_lemon2");
	}

	/** A family member added through the app's own request (usub/add-sub) and kept on the phone. */
	private static FriendInfo addMember(UserProfile user, String name, int heightCm, float weight) {
		FriendInfo member = new FriendInfo();
		member.userId = user.id;
		member.friendName = name;
		member.friendType = 4;
		member.height = heightCm;
		member.weight = weight;
		member.offsetWeight = 2f;
		AtomicInteger sid = new AtomicInteger();
		StatusCallback callback = (StatusCallback) Proxy.newProxyInstance(StatusCallback.class.getClassLoader(),
				new Class<?>[] { StatusCallback.class }, (proxy, method, args) -> {
					if (method.getName().equals("onSidReceived")) {
						sid.set((Integer) args[0]);
					}
					return null;
				});
		RequestManager.saveFriendWithListener(RuntimeEnvironment.getApplication(), member, callback);
		await("the new member", () -> sid.get() > 0);
		member.friendId = sid.get();
		FriendInfoFacade.insertFriend(RuntimeEnvironment.getApplication(), member);
		return member;
	}

	private static View rowWithText(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row instanceof ViewGroup ? contains((ViewGroup) row, text)
					: row instanceof TextView && text.equals(((TextView) row).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + text + " among " + list.getChildCount());
	}

	private static boolean contains(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && text.equals(((TextView) child).getText().toString())
					|| child instanceof ViewGroup && contains((ViewGroup) child, text)) {
				return true;
			}
		}
		return false;
	}

	private static WeightListActivity openList(MainActivity main) {
		main.editButton.performClick();
		main.popupLabel.performClick();
		WeightListActivity list = open(nextStarted(main));
		passTime(200);
		return list;
	}

	private static void deleteRow(WeightListActivity list, int position) {
		ListView rows = list.findViewById(R.id.weight_list);
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(position), position, position);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.checkdelete), shadowOf(confirm).getMessage().toString());
		int lists = ScaleTestSupport.broadcasts("com.solrania.action.get_weight");
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("the rest of the day uploaded", () -> ScaleTestSupport.broadcasts("com.solrania.action.get_weight") > lists);
		passTime(200);
	}

	/** Today's readings as the backend now has them, through the app's own download. */
	private static List<Float> downloadedToday(MainActivity main, UserProfile user) {
		int downloads = ScaleTestSupport.broadcasts("com.solrania.action.get_weight");
		WeightDataHelper.uploadFriend(main, MyApplication.currentFriend);
		await("the download", () -> ScaleTestSupport.broadcasts("com.solrania.action.get_weight") > downloads);
		return readings(main, user.id + "", 0, WeightDataHelper.getCurrentDate());
	}

	/** Opens the date popup, taps the day (a second tap when the first turned to its month) and saves. */
	private static void chooseDay(WeightListActivity list, String date) {
		list.findViewById(R.id.action_text).performClick();
		passTime(200);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		KCalendar calendar = popup.getContentView().findViewById(R.id.calendar);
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
			first.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
			Calendar day = Calendar.getInstance();
			day.clear();
			day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			int index = (int) Math.round((day.getTimeInMillis() - first.getTimeInMillis()) / 86400000.0);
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
		throw new AssertionError("no point for " + date + " in " + WeightLineChartView.points);
	}

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		passTime(100);
	}

	/** After 月 and 周 again the chart is a new one: a tapped day still shows its readings. */
	@Test
	public void historyChartShowsATappedDaysReadingsAfterMonthAndWeek() {
		ScaleTestSupport.registerUser(170f, 60f);
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		String prefix = new SimpleDateFormat("yyyy-MM-").format(lastMonth.getTime());
		upload("[{\"date\":\"" + prefix + "10\",\"data\":[{\"value\":60.0,\"bmi\":20.8,\"time\":\"07:00:00\"}]},"
				+ "{\"date\":\"" + prefix + "11\",\"data\":[{\"value\":61.5,\"bmi\":21.3,\"time\":\"07:00:00\"},"
				+ "{\"value\":62.0,\"bmi\":21.5,\"time\":\"20:00:00\"}]},"
				+ "{\"date\":\"" + prefix + "12\",\"data\":[{\"value\":64.0,\"bmi\":22.1,\"time\":\"07:00:00\"}]}]");
		MainActivity main = ScaleTestSupport.openMain();
		main.shareButton.performClick();
		WXEntryActivity chart = open(nextStarted(main));
		passTime(200);
		chart.findViewById(R.id.chart_body_record_month).performClick();
		passTime(200);
		chart.findViewById(R.id.chart_body_record_week).performClick();
		passTime(200);

		ScaleTestSupport.draw(chart);
		Map<?, ?> point = pointOf(chart, prefix + "11");
		View chartArea = chart.findViewById(R.id.sensor_chart_scroll_view);
		float chartOffset = chart.getResources().getDimension(R.dimen.chart_vertical_offset);
		tap(chartArea, (Float) point.get("x") - chartArea.getScrollX(), (Float) point.get("y") + chartOffset);
		ViewGroup chartLayout = chart.findViewById(R.id.sensor_chart_layout);
		View tip = chartLayout.getChildAt(chartLayout.getChildCount() - 1);
		assertEquals("TimedTipView", tip.getClass().getSimpleName());
		tap(tip, 1, 1);
		Dialog readingsDialog = ShadowDialog.getLatestDialog();
		assertTrue("the day's readings shown", readingsDialog != null && readingsDialog.isShowing());
		ListView dayReadings = readingsDialog.findViewById(R.id.my_listview);
		assertEquals(2, dayReadings.getAdapter().getCount());
	}
}
