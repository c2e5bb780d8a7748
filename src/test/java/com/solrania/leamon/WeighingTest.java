package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.solrania.leamon.activity.AddMemberActivity;
import com.solrania.leamon.activity.PersonalInformationActivity;
import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Weighing on the me tab: the scale's live and locked weight, the manual entry, and the stored readings the
 * scale hands over, which go to the members by weight tolerance.
 */
public class WeighingTest extends AppTestBase {

	@Before
	public void phoneWithBluetoothLe() {
		bluetoothOn();
	}

	@After
	public void repliesRunOut() {
		settle();
	}

	@Test
	public void scaleWeightIsShownLockedSavedAndUploaded() {
		Account user = signUp("Weigher");
		MainActivity shown = main.get();
		String serial = ScaleTestSupport.newSerial();

		ScaleTestSupport.seen(ScaleTestSupport.advert('B', 2, 63.4f, 0, serial));
		await("the live weight", () -> "63.4".equals(text(shown, R.id.content_weight)));
		ScaleTestSupport.seen(ScaleTestSupport.advert('B', 3, 63.5f, 80, serial));
		await("the locked weight's BMI", () -> "BMI: 22.0".equals(text(shown, R.id.content_bmi)));
		assertEquals("63.5", text(shown, R.id.content_weight));
		assertEquals(shown.getString(R.string.level_perfect), text(shown, R.id.content_level));

		// stored as today's reading, uploaded (marked sent), and ranked by the backend
		String uid = String.valueOf(user.id);
		await("the upload", () -> WeightDataHelper.loadUnsyncedRecords(shown, uid).isEmpty()
				&& !WeightDataHelper.loadRecordsByDate(shown, uid, 0).isEmpty());
		assertEquals(Arrays.asList(63.5f), readings(uid, 0, WeightDataHelper.getCurrentDate()));
		await("the ranking", () -> shown.getSharedPreferences("level_xq_prefe_name", Context.MODE_PRIVATE).contains("level_x_key"));

		// the next login downloads the weights: the backend's rows replace the phone's, and the reading is there
		MainActivity again = logIn(user);
		assertEquals("63.5", text(again, R.id.content_weight));
		assertEquals(Arrays.asList(63.5f), readings(uid, 0, WeightDataHelper.getCurrentDate()));
	}

	/**
	 * The older scale only reports a weight again and again (family A frames); four equal readings in a row
	 * lock it, and the lock is armed again two seconds later.
	 */
	@Test
	public void olderScaleLocksAfterFourEqualReadings() {
		Account user = signUp("Weigher");
		MainActivity shown = main.get();
		String uid = String.valueOf(user.id);
		for (float kg : new float[] { 70.0f, 70.1f, 70.1f, 70.1f }) {
			ScaleTestSupport.seen(olderFrame(kg));
		}
		passTime(1500);
		assertEquals("70.1", text(shown, R.id.content_weight));
		assertTrue(WeightDataHelper.loadRecordsByDate(shown, uid, 0).isEmpty());

		ScaleTestSupport.seen(olderFrame(70.1f));
		await("the locked weight", () -> readings(uid, 0, WeightDataHelper.getCurrentDate()).contains(70.1f));
		assertEquals("BMI: 24.3", text(shown, R.id.content_bmi));

		// locked until the lock is armed again
		for (int i = 0; i < 4; i++) {
			ScaleTestSupport.seen(olderFrame(70.4f));
		}
		passTime(1500);
		assertEquals(Arrays.asList(70.1f), readings(uid, 0, WeightDataHelper.getCurrentDate()));
		await("the lock armed again", () -> {
			ScaleTestSupport.seen(olderFrame(70.4f));
			return readings(uid, 0, WeightDataHelper.getCurrentDate()).contains(70.4f);
		});
	}

	@Test
	public void pullWithoutABoundScaleAsksToBindOne() {
		signUp("Weigher");
		MainActivity shown = main.get();
		finishGuide();
		drag(shown, 100, 300, 5);
		await("the hint", () -> shown.getString(R.string.pair_device_tips).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, WeightService.gatt);
	}

	@Test
	public void pullBeforeTheBoundScaleIsSeenSaysToWait() {
		signUp("Weigher");
		bindNewScale(60f);
		MainActivity shown = main.get();
		finishGuide();
		drag(shown, 100, 300, 5);
		await("the hint", () -> shown.getString(R.string.pull_refreshing_error_tips)
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, WeightService.gatt);
	}

	@Test
	public void manualEntryShowsWeightBmiAndLevel() {
		signUp("Weigher");
		MainActivity shown = main.get();
		PopupWindow popup = weightEntry();
		enterWeight(popup, "80");
		await("the entered weight's BMI", () -> "BMI: 27.7".equals(text(shown, R.id.content_bmi)));
		assertFalse(popup.isShowing());
		assertEquals("80.0", text(shown, R.id.content_weight));
		assertEquals(shown.getString(R.string.level_fat), text(shown, R.id.content_level));
	}

	@Test
	public void manualEntryRefusesEmptyAndOutOfRangeWeights() {
		Account user = signUp("Weigher");
		MainActivity shown = main.get();
		PopupWindow popup = weightEntry();
		enterWeight(popup, "");
		assertEquals(shown.getString(R.string.input_bodyweight_empty), ShadowToast.getTextOfLatestToast());
		for (String weight : new String[] { "4", "151" }) {
			ShadowToast.reset();
			enterWeight(popup, weight);
			assertEquals(weight, shown.getString(R.string.input_bodyweight_out_of_range),
					ShadowToast.getTextOfLatestToast());
		}
		passTime(2000);
		assertTrue(popup.isShowing());
		assertEquals("0.0", text(shown, R.id.content_weight));
		assertTrue(WeightDataHelper.loadRecordsByDate(shown, user.id + "", 0).isEmpty());
	}

	@Test
	public void bmiLevelFollowsTheBands() {
		// 2 m tall (the profile form's tallest), so the BMI is a quarter of the weight
		signUp("Weigher", profile -> {
			tap(profile.findViewById(R.id.user_heightbtn));
			((WheelView) latestPopup().findViewById(R.id.height)).setCurrentItem(200 - 130);
			tap(latestPopup().findViewById(R.id.ok));
		});
		MainActivity shown = main.get();
		// nothing weighed yet
		assertEquals(shown.getString(R.string.bmi_guest), text(shown, R.id.content_status));
		assertEquals(View.GONE, shown.findViewById(R.id.content_level).getVisibility());

		int[] expected = { R.string.level_mild, R.string.level_standard, R.string.level_standard,
				R.string.level_perfect, R.string.level_perfect, R.string.level_fat, R.string.level_fat,
				R.string.level_phil };
		float[] bmis = { 14.5f, 14.6f, 18.6f, 18.7f, 24.9f, 25f, 29.3f, 29.4f };
		for (int i = 0; i < bmis.length; i++) {
			float bmi = bmis[i];
			enterWeight(weightEntry(), String.valueOf(bmi * 4));
			await("the BMI " + bmi, () -> ("BMI: " + bmi).equals(text(shown, R.id.content_bmi)));
			assertEquals("BMI " + bmi, shown.getString(expected[i]), text(shown, R.id.content_level));
		}
	}

	/**
	 * The scale's stored readings, fetched by pulling the panel down, go to the member whose last weight they
	 * are within the member's tolerance of, the owner first; repeats within 10 s, readings before June 2014
	 * and readings no member fits are dropped, and a later transfer skips what an earlier one brought.
	 */
	@Test
	public void storedReadingsGoToMembersByWeightTolerance() {
		Account user = signUp("Weigher");
		ActivityController<PersonalInformationActivity> me = mePage();
		addMember(me, "Kid", add -> {
			tap(add.get().findViewById(R.id.resetWeightButton));
			tap(ShadowDialog.getLatestDialog().findViewById(R.id.level_2));
		});
		// the kid is weighed by hand (once the kid's weights have come down): 30 kg is the kid's last weight
		awaitBroadcast("com.solrania.action.get_weight", () -> choosePerson(1));
		weighByHand("30");
		String kid = shownPersonId();
		choosePerson(0);
		// the user binds the scale standing on it: 50 kg is the user's last weight
		String serial = bindNewScale(50f);
		MainActivity shown = main.get();
		finishGuide();
		// the scale wakes up and is seen, its live weight shown as someone steps on
		ScaleTestSupport.seen(ScaleTestSupport.advert('B', 2, 51.3f, 0, serial));
		passTime(100);
		assertEquals("51.3", text(shown, R.id.content_weight));

		String twoDaysAgo = day(-2);
		String yesterday = day(-1);
		Calendar early = Calendar.getInstance();
		early.set(2014, Calendar.JANUARY, 10);
		ScaleTestSupport.transferStoredReadings(() -> drag(shown, 100, 300, 5),
				ScaleTestSupport.at(twoDaysAgo, 8, 0, 0), 51.0f, ScaleTestSupport.at(twoDaysAgo, 8, 0, 5), 51.0f,
				ScaleTestSupport.at(twoDaysAgo, 9, 0, 0), 29.5f, ScaleTestSupport.at(yesterday, 7, 0, 0), 45.0f,
				(int) (early.getTimeInMillis() / 1000), 51.0f);
		String uid = String.valueOf(user.id);
		assertEquals(Arrays.asList(51.0f), readings(uid, 0, twoDaysAgo));
		assertEquals(Arrays.asList(29.5f), readings(kid, 1, twoDaysAgo));
		assertTrue(readings(uid, 0, yesterday).isEmpty());
		assertTrue(readings(kid, 1, yesterday).isEmpty());
		// after the transfer the screen shows the owner's latest weight again
		await("the panel back", () -> "50.0".equals(text(shown, R.id.content_weight)));

		ScaleTestSupport.transferStoredReadings(() -> drag(shown, 100, 300, 5),
				ScaleTestSupport.at(twoDaysAgo, 8, 0, 0), 51.0f, ScaleTestSupport.at(yesterday, 7, 30, 0), 51.2f);
		assertEquals(Arrays.asList(51.2f), readings(uid, 0, yesterday));
		assertEquals(Arrays.asList(51.0f), readings(uid, 0, twoDaysAgo));
	}

	private static byte[] olderFrame(float kg) {
		return ScaleTestSupport.advert('A', 0, kg, 0, "");
	}

	/** After a pull of the stored readings the app scans again: the scale's live weight shows. */
	@Test
	public void liveWeightShowsAfterAStoredReadingsPull() {
		signUp("Weigher");
		String serial = bindNewScale(50f);
		MainActivity shown = main.get();
		finishGuide();
		ScaleTestSupport.seen(ScaleTestSupport.advert('B', 2, 51.3f, 0, serial));
		passTime(100);
		ScaleTestSupport.transferStoredReadings(() -> drag(shown, 100, 300, 5),
				ScaleTestSupport.at(day(-1), 7, 0, 0), 51.0f);
		// the pull stopped the scan
		await("the scan stopped", () -> !ScaleTestSupport.scanning());

		// someone steps on the scale: its frames reach the app while the app scans
		await("the live weight", () -> {
			ScaleTestSupport.seen(ScaleTestSupport.advert('B', 2, 62.3f, 0, serial));
			return "62.3".equals(text(shown, R.id.content_weight));
		});
	}
}
