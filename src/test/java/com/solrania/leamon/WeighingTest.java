package com.solrania.leamon;

import static com.solrania.leamon.ScaleTestSupport.at;
import static com.solrania.leamon.ScaleTestSupport.await;
import static com.solrania.leamon.ScaleTestSupport.readings;
import static com.solrania.leamon.ScaleTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.fragment.WeightScalesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Weighing on the me tab: the scale's live and locked weight, the manual entry, and the stored readings the
 * scale hands over, which go to the members by weight tolerance.
 */
public class WeighingTest extends AppTestBase {

	@After
	public void repliesRunOut() {
		ScaleTestSupport.settle();
	}

	@Before
	public void framesFollowTheClock() {
		ScaleTestSupport.framesFollowTheClock();
	}

	@Test
	public void scaleWeightIsShownLockedSavedAndUploaded() {
		UserProfile user = ScaleTestSupport.registerUser(170f, 60f);
		MainActivity main = ScaleTestSupport.openMain();
		BluetoothAdapter.LeScanCallback scan = ScaleTestSupport.scanCallback();
		BluetoothDevice scale = ShadowBluetoothDevice.newInstance(ScaleTestSupport.ADDRESS);

		scan.onLeScan(scale, -60, ScaleTestSupport.frame(2, 63.4f));
		await("the live weight", () -> "63.4".equals(text(main, R.id.content_weight)));
		scan.onLeScan(scale, -60, ScaleTestSupport.frame(3, 63.5f));
		await("the locked weight's BMI", () -> "BMI: 22.0".equals(text(main, R.id.content_bmi)));
		assertEquals("63.5", text(main, R.id.content_weight));
		assertEquals(main.getString(R.string.level_perfect), text(main, R.id.content_level));

		// stored as today's reading, uploaded (marked sent), and ranked by the backend
		String uid = String.valueOf(user.id);
		await("the upload", () -> WeightDataHelper.loadUnsyncedRecords(main, uid).isEmpty()
				&& !WeightDataHelper.loadRecordsByDate(main, uid, 0).isEmpty());
		assertEquals(Arrays.asList(63.5f), readings(main, uid, 0, WeightDataHelper.getCurrentDate()));
		await("the ranking", () -> main.getSharedPreferences("level_xq_prefe_name", 0).contains("level_x_key"));

		// the download replaces the phone's uploaded rows with the backend's: the reading is there
		int downloads = ScaleTestSupport.broadcasts("com.solrania.action.get_weight");
		WeightDataHelper.uploadFriend(main, MyApplication.currentFriend);
		await("the download", () -> ScaleTestSupport.broadcasts("com.solrania.action.get_weight") > downloads);
		assertEquals("63.5", text(main, R.id.content_weight));
		assertEquals(Arrays.asList(63.5f), readings(main, uid, 0, WeightDataHelper.getCurrentDate()));
	}

	/**
	 * The older scale only reports a weight again and again (0x12 0x01 frames); four equal readings in a row
	 * lock it, and the lock is armed again two seconds later.
	 */
	@Test
	public void olderScaleLocksAfterFourEqualReadings() {
		UserProfile user = ScaleTestSupport.registerUser(170f, 60f);
		MainActivity main = ScaleTestSupport.openMain();
		BluetoothAdapter.LeScanCallback scan = ScaleTestSupport.scanCallback();
		BluetoothDevice scale = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77");
		String uid = String.valueOf(user.id);
		for (float kg : new float[] { 70.0f, 70.1f, 70.1f, 70.1f }) {
			scan.onLeScan(scale, -60, olderFrame(kg));
		}
		passTime(1500);
		assertEquals("70.1", text(main, R.id.content_weight));
		assertTrue(WeightDataHelper.loadRecordsByDate(main, uid, 0).isEmpty());

		scan.onLeScan(scale, -60, olderFrame(70.1f));
		await("the locked weight", () -> readings(main, uid, 0, WeightDataHelper.getCurrentDate()).contains(70.1f));
		assertEquals("BMI: 24.3", text(main, R.id.content_bmi));

		// locked until the lock is armed again
		for (int i = 0; i < 4; i++) {
			scan.onLeScan(scale, -60, olderFrame(70.4f));
		}
		passTime(1500);
		assertEquals(Arrays.asList(70.1f), readings(main, uid, 0, WeightDataHelper.getCurrentDate()));
		await("the lock armed again", () -> {
			scan.onLeScan(scale, -60, olderFrame(70.4f));
			return readings(main, uid, 0, WeightDataHelper.getCurrentDate()).contains(70.4f);
		});
	}

	@Test
	public void pullWithoutABoundScaleAsksToBindOne() {
		ScaleTestSupport.registerUser(170f, 60f);
		MainActivity main = ScaleTestSupport.openMain();
		ScaleTestSupport.finishGuide(main);
		ScaleTestSupport.drag(main, 100, 300);
		await("the hint", () -> main.getString(R.string.pair_device_tips).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, WeightService.gatt);
	}

	@Test
	public void pullBeforeTheBoundScaleIsSeenSaysToWait() {
		ScaleTestSupport.registerUser(170f, 60f);
		ScaleTestSupport.boundScale();
		MainActivity main = ScaleTestSupport.openMain();
		ScaleTestSupport.finishGuide(main);
		ScaleTestSupport.drag(main, 100, 300);
		await("the hint", () -> main.getString(R.string.pull_refreshing_error_tips)
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, WeightService.gatt);
	}

	@Test
	public void manualEntryShowsWeightBmiAndLevel() {
		ScaleTestSupport.registerUser(170f, 60f);
		MainActivity main = ScaleTestSupport.openMain();
		PopupWindow popup = openInput(main);
		enter(popup, "80");
		await("the entered weight's BMI", () -> "BMI: 27.7".equals(text(main, R.id.content_bmi)));
		assertFalse(popup.isShowing());
		assertEquals("80.0", text(main, R.id.content_weight));
		assertEquals(main.getString(R.string.level_fat), text(main, R.id.content_level));
	}

	@Test
	public void manualEntryRefusesEmptyAndOutOfRangeWeights() {
		ScaleTestSupport.registerUser(170f, 60f);
		MainActivity main = ScaleTestSupport.openMain();
		PopupWindow popup = openInput(main);
		enter(popup, "");
		assertEquals(main.getString(R.string.input_bodyweight_empty), ShadowToast.getTextOfLatestToast());
		for (String weight : new String[] { "4", "151" }) {
			ShadowToast.reset();
			enter(popup, weight);
			assertEquals(weight, main.getString(R.string.input_bodyweight_out_of_range),
					ShadowToast.getTextOfLatestToast());
		}
		passTime(2000);
		assertTrue(popup.isShowing());
		assertEquals("0.0", text(main, R.id.content_weight));
		assertTrue(WeightDataHelper.loadRecordsByDate(main, UserProfile.getInstance().id + "", 0).isEmpty());
	}

	@Test
	public void bmiLevelFollowsTheBands() {
		ScaleTestSupport.registerUser(100f, 60f);
		MainActivity main = ScaleTestSupport.openMain();
		WeightScalesFragment scales = ScaleTestSupport.scales(main);
		// height 1 m, so the weight is the BMI
		int[] expected = { R.string.level_mild, R.string.level_standard, R.string.level_standard,
				R.string.level_perfect, R.string.level_perfect, R.string.level_fat, R.string.level_fat,
				R.string.level_phil };
		float[] weights = { 14.5f, 14.6f, 18.6f, 18.7f, 24.9f, 25f, 29.3f, 29.4f };
		for (int i = 0; i < weights.length; i++) {
			scales.updateBmiLabel(weights[i]);
			assertEquals("BMI " + weights[i], main.getString(expected[i]), text(main, R.id.content_level));
		}
		scales.updateBmiLabel(0f);
		assertEquals(main.getString(R.string.bmi_guest), text(main, R.id.content_status));
		assertEquals(View.GONE, main.findViewById(R.id.content_level).getVisibility());
	}

	/**
	 * The scale's stored readings, fetched by pulling the panel down, go to the member whose last weight they
	 * are within the member's tolerance of, the owner first; repeats within 10 s, readings before June 2014
	 * and readings no member fits are dropped, and a later transfer skips what an earlier one brought.
	 */
	@Test
	public void storedReadingsGoToMembersByWeightTolerance() {
		UserProfile user = ScaleTestSupport.registerUser(170f, 60f);
		FriendInfo kid = new FriendInfo();
		kid.friendId = 9001;
		kid.userId = user.id;
		kid.friendName = "Kid";
		kid.friendType = 4;
		kid.height = 120;
		kid.weight = 30f;
		kid.offsetWeight = 2f;
		FriendInfoFacade.insertFriend(RuntimeEnvironment.getApplication(), kid);
		ScaleTestSupport.boundScale();
		MainActivity main = ScaleTestSupport.openMain();
		ScaleTestSupport.finishGuide(main);
		// the scale wakes up (nobody on it yet) and is seen
		ScaleTestSupport.scanCallback().onLeScan(ShadowBluetoothDevice.newInstance(ScaleTestSupport.ADDRESS), -60,
				ScaleTestSupport.frame(2, 0f));
		passTime(100);

		String twoDaysAgo = ScaleTestSupport.day(-2);
		String yesterday = ScaleTestSupport.day(-1);
		Calendar early = Calendar.getInstance();
		early.set(2014, Calendar.JANUARY, 10);
		ScaleTestSupport.pullStoredReadings(main, at(twoDaysAgo, 8, 0, 0), 61.0f, at(twoDaysAgo, 8, 0, 5), 61.0f,
				at(twoDaysAgo, 9, 0, 0), 29.5f, at(yesterday, 7, 0, 0), 45.0f, (int) (early.getTimeInMillis() / 1000),
				61.0f);
		String uid = String.valueOf(user.id);
		assertEquals(Arrays.asList(61.0f), readings(main, uid, 0, twoDaysAgo));
		assertEquals(Arrays.asList(29.5f), readings(main, "9001", 1, twoDaysAgo));
		assertTrue(readings(main, uid, 0, yesterday).isEmpty());
		assertTrue(readings(main, "9001", 1, yesterday).isEmpty());
		// after the transfer the screen shows the owner's latest weight
		await("the panel back", () -> "61.0".equals(text(main, R.id.content_weight)));

		ScaleTestSupport.pullStoredReadings(main, at(twoDaysAgo, 8, 0, 0), 61.0f, at(yesterday, 7, 30, 0), 61.2f);
		assertEquals(Arrays.asList(61.2f), readings(main, uid, 0, yesterday));
		assertEquals(Arrays.asList(61.0f), readings(main, uid, 0, twoDaysAgo));
	}

	/** A frame of the older scale: 0x12 0x01 at bytes 7 and 8, the weight in tenths as the high nibbles of bytes 9 to 12. */
	private static byte[] olderFrame(float kg) {
		int tenths = Math.round(kg * 10);
		byte[] value = new byte[13];
		value[7] = 0x12;
		value[8] = 0x01;
		for (int i = 0; i < 4; i++) {
			value[9 + i] = (byte) (((tenths >> (12 - 4 * i)) & 0x0f) << 4);
		}
		return value;
	}

	private static PopupWindow openInput(MainActivity main) {
		main.editButton.performClick();
		main.popupValue.performClick();
		passTime(300);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	private static void enter(PopupWindow popup, String weight) {
		View content = popup.getContentView();
		((EditText) content.findViewById(R.id.input_panel_input)).setText(weight);
		content.findViewById(R.id.input_panel_confirm).performClick();
	}

	/** After a pull of the stored readings the app scans again: the scale's live weight shows. */
	@Test
	public void liveWeightShowsAfterAStoredReadingsPull() {
		ScaleTestSupport.registerUser(170f, 60f);
		ScaleTestSupport.boundScale();
		MainActivity main = ScaleTestSupport.openMain();
		ScaleTestSupport.finishGuide(main);
		BluetoothDevice scale = ShadowBluetoothDevice.newInstance(ScaleTestSupport.ADDRESS);
		ScaleTestSupport.scanCallback().onLeScan(scale, -60, ScaleTestSupport.frame(2, 0f));
		passTime(100);
		ScaleTestSupport.pullStoredReadings(main, at(ScaleTestSupport.day(-1), 7, 0, 0), 61.0f);
		// the pull stopped the scan
		await("the scan stopped", () -> ScaleTestSupport.adapterShadow().getLeScanCallbacks().isEmpty());

		// someone steps on the scale: its frames reach the app while the app scans
		await("the live weight", () -> {
			for (BluetoothAdapter.LeScanCallback scan : ScaleTestSupport.adapterShadow().getLeScanCallbacks()
					.toArray(new BluetoothAdapter.LeScanCallback[0])) {
				scan.onLeScan(scale, -60, ScaleTestSupport.frame(2, 62.3f));
			}
			return "62.3".equals(text(main, R.id.content_weight));
		});
	}
}
