/*
 * Tests the weighing alarm through the app's own screens: the alarm page is reached from the main
 * screen's find tab, switched on, given a time, weekdays and label, and saved. Scheduled alarms
 * are read from Robolectric's shadow AlarmManager and fired by sending their PendingIntent.
 * `localNowIs` shifts the JVM's default time zone so that the local wall clock is a chosen weekday
 * and time. `at` reads that shifted zone to build the expected trigger times, so it must be called
 * after `localNowIs`. Weekday strings number Monday as 1 through Sunday as 7, as the
 * `nextAlarmMillis` cases show.
 */
package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.view.View;

import com.solrania.leamon.activity.AlarmRemindActivity;
import com.solrania.leamon.alarm.AlarmReceiver;
import com.solrania.leamon.alarm.AlarmTimes;
import com.solrania.leamon.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The weighing alarm: set on the "find" page, rung by AlarmReceiver, moved on to the next chosen weekday, cancelled at logout. */
public class AlarmTest extends AppTestBase {

	/**
	 * The default zone in force before the test, kept because `localNowIs` replaces the JVM-wide
	 * default and later tests would otherwise run on a shifted clock.
	 */
	private TimeZone zone;

	@Before
	public void keepZone() {
		zone = TimeZone.getDefault();
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void alarmSetOnFindPageRingsAndMovesToTheNextChosenDay() {
		signUp("Parent");
		localNowIs(Calendar.TUESDAY, 10, 0);
		AlarmRemindActivity alarm = alarmPage();
		switchOn(alarm);
		((WheelView) alarm.findViewById(R.id.hour)).setCurrentItem(7);
		((WheelView) alarm.findViewById(R.id.minute)).setCurrentItem(5);
		assertEquals("07:05", text(alarm, R.id.alarm_text));
		alarm.findViewById(R.id.mondayBox).performClick();
		alarm.findViewById(R.id.wednesdayBox).performClick();
		type(alarm, R.id.alarm_label, "Weigh in!");
		alarm.findViewById(R.id.bottom_button).performClick();
		assertEquals(alarm.getString(R.string.set_alarm_finish), ShadowToast.getTextOfLatestToast());

		ShadowAlarmManager.ScheduledAlarm set = onlyAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, set.type);
		assertEquals(at(1, 7, 5), set.triggerAtTime);
		// The broadcast the alarm will send must resolve, through the manifest, to
		// `AlarmReceiver`.
		Intent fired = shadowOf(set.operation).getSavedIntent();
		List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(fired, 0);
		assertEquals(AlarmReceiver.class.getName(), receivers.get(0).activityInfo.name);

		// Wednesday 07:05: the alarm goes off.
		localNowIs(Calendar.WEDNESDAY, 7, 5);
		// Without media info for the default alarm URI, the shadow player has nothing to play.
		ringtoneAvailable();
		sendAlarm(set.operation);
		// Polls until the receiver's static player exists and reports playing.
		await("the alarm ringing", () -> AlarmReceiver.player != null && AlarmReceiver.player.isPlaying());
		Notification shown = shadowOf(notifications()).getNotification(0);
		assertNotNull(shown);
		assertEquals("Weigh in!", shadowOf(shown).getContentText().toString());
		// Firing reschedules: Wednesday plus 5 days is Monday, the next chosen day, again at
		// 07:05.
		assertEquals(at(5, 7, 5), onlyAlarm().triggerAtTime);
		// The player is static and would otherwise keep playing into later tests.
		AlarmReceiver.stopPlayer();
	}

	@Test
	public void logoutCancelsTheAlarm() {
		signUp("Parent");
		AlarmRemindActivity alarm = alarmPage();
		switchOn(alarm);
		alarm.findViewById(R.id.fridayBox).performClick();
		alarm.findViewById(R.id.bottom_button).performClick();
		onlyAlarm();

		assertEquals(LoginActivity.class.getName(), logOut().getComponent().getClassName());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void switchingOffCancelsTheAlarmAndForgetsItsDays() {
		signUp("Parent");
		AlarmRemindActivity alarm = alarmPage();
		switchOn(alarm);
		alarm.findViewById(R.id.sundayBox).performClick();
		alarm.findViewById(R.id.bottom_button).performClick();
		onlyAlarm();

		alarm.findViewById(R.id.toggle_button).performClick();
		// A hidden save button is the page's sign that the alarm is off.
		await("the alarm switched off", () -> alarm.findViewById(R.id.bottom_button).getVisibility() == View.GONE);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		// A freshly opened page shows what was stored: still off, and with Sunday no longer
		// checked once it is switched on again.
		AlarmRemindActivity again = alarmPage();
		assertEquals(View.GONE, again.findViewById(R.id.bottom_button).getVisibility());
		switchOn(again);
		assertTrue(!((android.widget.CheckBox) again.findViewById(R.id.sundayBox)).isChecked());
	}

	@Test
	public void withoutRepeatDaysTheAlarmRingsOnceAtTheNextSuchTime() {
		signUp("Parent");
		localNowIs(Calendar.THURSDAY, 10, 0);
		AlarmRemindActivity alarm = alarmPage();
		switchOn(alarm);
		((WheelView) alarm.findViewById(R.id.hour)).setCurrentItem(11);
		((WheelView) alarm.findViewById(R.id.minute)).setCurrentItem(0);
		alarm.findViewById(R.id.bottom_button).performClick();
		// At Thursday 10:00, 11:00 is still ahead, so the alarm is set for today (0 days).
		assertEquals("later today", at(0, 11, 0), onlyAlarm().triggerAtTime);
		((WheelView) alarm.findViewById(R.id.hour)).setCurrentItem(8);
		((WheelView) alarm.findViewById(R.id.minute)).setCurrentItem(30);
		// Saving again replaces the earlier alarm, since `onlyAlarm` still finds exactly one.
		alarm.findViewById(R.id.bottom_button).performClick();
		assertEquals("already past: tomorrow", at(1, 8, 30), onlyAlarm().triggerAtTime);
	}

	@Test
	public void nextAlarmIsTheNearestChosenWeekdayStillAhead() {
		localNowIs(Calendar.TUESDAY, 10, 0);
		assertEquals("Monday or Wednesday, on a Tuesday", at(1, 7, 5), AlarmTimes.nextAlarmMillis(1, "1,3", "07:05"));
		localNowIs(Calendar.WEDNESDAY, 10, 0);
		// On Wednesday at 10:00, Wednesday's 07:05 has passed, so the next one is 7 days on.
		assertEquals("Wednesday, past this Wednesday", at(7, 7, 5), AlarmTimes.nextAlarmMillis(1, "3", "07:05"));
		assertEquals("Wednesday, later this Wednesday", at(0, 22, 0), AlarmTimes.nextAlarmMillis(1, "3", "22:00"));
		localNowIs(Calendar.SATURDAY, 23, 0);
		assertEquals("Sunday, on a Saturday", at(1, 7, 5), AlarmTimes.nextAlarmMillis(1, "7", "07:05"));
		localNowIs(Calendar.SUNDAY, 6, 0);
		assertEquals("Sunday, early on a Sunday", at(0, 7, 5), AlarmTimes.nextAlarmMillis(1, "7", "07:05"));
		// Sunday's 05:00 has already passed at 06:00, so Monday, 1 day on, is chosen.
		assertEquals("Sunday or Monday, late on a Sunday", at(1, 5, 0), AlarmTimes.nextAlarmMillis(1, "1,7", "05:00"));
	}

	/** Find -> weighing alarm. */
	AlarmRemindActivity alarmPage() {
		MainActivity shown = main.get();
		shown.findViewById(R.id.tab_find).performClick();
		await("the find page", () -> shown.findViewById(R.id.alarm_remind_el) != null);
		tap(shown.findViewById(R.id.alarm_remind_el));
		return openNext(shown);
	}

	static void switchOn(AlarmRemindActivity alarm) {
		alarm.findViewById(R.id.toggle_button).performClick();
		await("the alarm switched on", () -> alarm.findViewById(R.id.bottom_button).getVisibility() == View.VISIBLE);
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	static ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
		List<ShadowAlarmManager.ScheduledAlarm> all = alarms().getScheduledAlarms();
		// Fails unless exactly one alarm is scheduled, so duplicates and leftovers are both
		// caught.
		assertEquals(1, all.size());
		return all.get(0);
	}

	static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The alarm's time comes: AlarmManager sends its broadcast. */
	static void sendAlarm(PendingIntent operation) {
		try {
			// Delivers the saved intent as AlarmManager would at trigger time; if the intent was
			// cancelled, the test fails with the cause.
			operation.send();
		} catch (PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
	}

	/** As on a phone, the default alarm sound can be played. */
	static void ringtoneAvailable() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(30000, 0));
	}

	/**
	 * Makes the phone's local time now the given weekday and time, within the coming week: the
	 * time zone is moved, so the app's calendars see that wall clock while time itself runs on.
	 */
	static void localNowIs(int dayOfWeek, int hour, int minute) {
		// Built in UTC so that the wanted instant does not depend on the zone currently set.
		Calendar wanted = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		wanted.set(Calendar.HOUR_OF_DAY, hour);
		wanted.set(Calendar.MINUTE, minute);
		wanted.set(Calendar.SECOND, 0);
		wanted.set(Calendar.MILLISECOND, 0);
		// Moves forward 0 to 6 days to the wanted weekday. For example, if today in UTC is Tuesday
		// (3) and Wednesday (4) is wanted, (4 - 3 + 7) % 7 adds 1 day. For the same weekday at an
		// earlier hour it adds 0, giving a negative offset.
		wanted.add(Calendar.DAY_OF_MONTH, (dayOfWeek - wanted.get(Calendar.DAY_OF_WEEK) + 7) % 7);
		// The zone's offset is the gap between the wanted wall time and the real instant now, so
		// "now" in that zone reads as the wanted time. With the UTC clock at Tuesday 09:00 and
		// Wednesday 07:05 wanted, the offset is 22 h 5 min.
		TimeZone.setDefault(new SimpleTimeZone((int) (wanted.getTimeInMillis() - System.currentTimeMillis()), "Test"));
	}

	/** The local time days after today at hour:minute. */
	static long at(int days, int hour, int minute) {
		// Uses the default zone, so the result follows the wall clock set by `localNowIs`.
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DAY_OF_MONTH, days);
		when.set(Calendar.HOUR_OF_DAY, hour);
		when.set(Calendar.MINUTE, minute);
		when.set(Calendar.SECOND, 0);
		when.set(Calendar.MILLISECOND, 0);
		return when.getTimeInMillis();
	}
}
