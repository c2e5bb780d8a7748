package com.solrania.leamon;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.callback.ExtendedPanelCallback;
import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.entity.BodyMetrics;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.fragment.WeightScalesFragment;
import com.solrania.leamon.service.ChangeMemberService;
import com.solrania.leamon.util.BmiRecord;
import com.solrania.leamon.util.JsonMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the weighing tests: a registered, logged-in user, a phone with Bluetooth LE switched on,
 * the app's services bound as the system binds them, the user's gestures, and the scale's side of the Bluetooth
 * protocol (advertisement frames and the stored-readings transfer, survey content.md 5.2).
 */
final class ScaleTestSupport {

	static final String SERIAL = "LM200042";
	static final String ADDRESS = "00:11:22:33:44:55";
	private static final UUID SERVICE = UUID.fromString("0000FFB0-0000-1000-8000-00805f9b34fb");
	private static final UUID REPLIES = UUID.fromString("0000FFB1-0000-1000-8000-00805f9b34fb");
	private static final UUID RECORDS = UUID.fromString("0000FFB2-0000-1000-8000-00805f9b34fb");
	private static final UUID NOTIFICATIONS = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private ScaleTestSupport() {
	}

	/**
	 * The screens here run endless animation chains (the blinking hint, the spinning wheel, the result
	 * animations), which a looper idling with self-advancing frames never gets through. So frames follow the
	 * clock, and waits move the clock on a frame at a time.
	 */
	static void framesFollowTheClock() {
		ShadowChoreographer.setPaused(true);
		// the framework's wall clock shows today's date, as a phone's does (the app mixes it with java.util.Date)
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
	}

	/** Lets the app run (frames, handler messages, replies) a frame at a time until the condition holds. */
	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			AppTestBase.passTime(16);
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Registers a new account through the app's account code (users/register, then the profile save), and
	 * keeps it as the default user, as a login does.
	 */
	static UserProfile registerUser(float heightCm, float targetWeight) {
		Application app = RuntimeEnvironment.getApplication();
		UserProfile user = UserProfile.getInstance();
		user.reset();
		user.name = "weigh" + System.nanoTime() + "@example.com";
		user.email = "Weigher";
		user.nickname = "secret1";
		user.height = heightCm;
		user.targetWeight = targetWeight;
		AtomicReference<String> result = new AtomicReference<>();
		ExtendedPanelCallback callback = (ExtendedPanelCallback) Proxy.newProxyInstance(
				ExtendedPanelCallback.class.getClassLoader(), new Class<?>[] { ExtendedPanelCallback.class },
				(proxy, method, args) -> {
					if (method.getName().startsWith("onSave")) {
						result.set(method.getName());
					}
					return null;
				});
		RequestManager.requestProgress(app, callback);
		await("registration", () -> result.get() != null);
		assertTrue(result.get(), "onSaveSuccess".equals(result.get()) && user.id > 0);
		RequestManager.initialize(app);
		return user;
	}

	/** A phone with Bluetooth LE, switched on, and the app's bound services answering their binds. */
	static void bluetoothPhone() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		adapterShadow().setEnabled(true);
		bindable(WeightService.class);
		bindable(ChangeMemberService.class);
	}

	private static void bindable(Class<? extends Service> type) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, type);
		Service service = Robolectric.setupService(type);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
				service.onBind(intent));
	}

	/**
	 * The registered user's main screen (me tab) on a Bluetooth phone, once the weights download that the
	 * screen starts with and its bound scales have come back.
	 */
	static MainActivity openMain() {
		bluetoothPhone();
		int downloads = broadcasts("com.solrania.action.get_weight");
		int scales = broadcasts("com.solrania.action.get_device_complete");
		MainActivity main = AppTestBase.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		await("the weights and bound scales download", () -> broadcasts("com.solrania.action.get_weight") > downloads
				&& broadcasts("com.solrania.action.get_device_complete") > scales);
		settle();
		return main;
	}

	/**
	 * Lets the app's requests and the broadcasts their replies send run out (no new broadcast for half a
	 * second): a reply still on its way when a test ends would otherwise land in the next test.
	 */
	static void settle() {
		long end = System.currentTimeMillis() + 10000;
		int count = -1;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			int now = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
			if (now != count) {
				count = now;
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 500) {
				return;
			}
			AppTestBase.passTime(16);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	static WeightScalesFragment scales(MainActivity main) {
		return (WeightScalesFragment) main.getSupportFragmentManager().findFragmentById(R.id.page_fragments_holder);
	}

	/** How many broadcasts with this action the app has sent so far. */
	static int broadcasts(String action) {
		int count = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static ShadowBluetoothAdapter adapterShadow() {
		BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.BLUETOOTH_SERVICE);
		return shadowOf(manager.getAdapter());
	}

	/** The scan callback the app registered with the adapter, once its scan loop has started. */
	static BluetoothAdapter.LeScanCallback scanCallback() {
		AtomicReference<BluetoothAdapter.LeScanCallback> found = new AtomicReference<>();
		await("the app's LE scan", () -> {
			Set<BluetoothAdapter.LeScanCallback> callbacks = adapterShadow().getLeScanCallbacks();
			for (BluetoothAdapter.LeScanCallback callback : callbacks.toArray(new BluetoothAdapter.LeScanCallback[0])) {
				found.set(callback);
			}
			return found.get() != null;
		});
		return found.get();
	}

	/** A weight entered through the profile popup's manual entry, once the app has uploaded it. */
	static void weighByHand(MainActivity main, String weight) {
		main.editButton.performClick();
		main.popupValue.performClick();
		AppTestBase.passTime(300);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.input_panel_input)).setText(weight);
		popup.getContentView().findViewById(R.id.input_panel_confirm).performClick();
		String uid = UserProfile.getInstance().id + "";
		float kg = Float.parseFloat(weight);
		await("the weighing stored and uploaded", () -> WeightDataHelper.loadUnsyncedRecords(main, uid).isEmpty()
				&& readings(main, uid, 0, WeightDataHelper.getCurrentDate()).contains(kg));
	}

	/** Draws the screen once, as the display does (views that keep what they drew, like the chart, need it). */
	static void draw(Activity screen) {
		View root = screen.getWindow().getDecorView();
		Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(frame));
	}

	/** Taps the main screen's first-run guide away, as a new user does; the pull gestures work from then on. */
	static void finishGuide(MainActivity main) {
		main.guideLayout.performClick();
		main.guideLayout.performClick();
		await("the guide to close", () -> main.guideLayout.getVisibility() == View.GONE);
		AppTestBase.passTime(100);
	}

	/** A finger drag on the main screen from one height to another, as the app's touch listeners see it. */
	static void drag(MainActivity main, float fromY, float toY) {
		drag(main, fromY, toY, 5);
	}

	/** The same drag, its move reported in the given number of steps (a fast swipe is one step). */
	static void drag(MainActivity main, float fromY, float toY, int steps) {
		long start = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 160, fromY, 0));
		for (int i = 1; i <= steps; i++) {
			AppTestBase.passTime(16);
			main.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 160,
					fromY + (toY - fromY) * i / steps, 0));
		}
		main.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 160, toY, 0));
	}

	/**
	 * The scale's side of a stored-readings transfer (survey content.md 5.2): the user pulls the panel down,
	 * the app connects; the scale lets it discover the service and switch notifications on, answers the
	 * 0x73 request with its readings (seconds, weight in kg, pairs) and the end packet, acknowledges the
	 * clock the app then sets (0x72), and the app disconnects.
	 */
	static void pullStoredReadings(MainActivity main, Object... secondsAndWeights) {
		BluetoothGatt before = WeightService.gatt;
		drag(main, 100, 300);
		await("the app connecting to the scale", () -> WeightService.gatt != null && WeightService.gatt != before);
		BluetoothGatt gatt = WeightService.gatt;
		ShadowBluetoothGatt link = shadowOf(gatt);
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic replies = characteristic(REPLIES,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
		BluetoothGattCharacteristic records = characteristic(RECORDS, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
		service.addCharacteristic(replies);
		service.addCharacteristic(records);
		link.addDiscoverableService(service);
		link.notifyConnection(gatt.getDevice().getAddress());
		await("the app asking for the stored readings", () -> written(link, 0x73));

		BluetoothGattCallback app = link.getGattCallback();
		notify(app, gatt, replies, new byte[] { 0x73, 0x00, (byte) (secondsAndWeights.length / 2), 0, 0, 0 });
		for (int i = 0; i < secondsAndWeights.length; i += 2) {
			int seconds = (Integer) secondsAndWeights[i];
			int tenths = Math.round((Float) secondsAndWeights[i + 1] * 10);
			notify(app, gatt, records, new byte[] { (byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16),
					(byte) (seconds >> 24), (byte) tenths, (byte) (tenths >> 8) });
		}
		notify(app, gatt, records, new byte[4]);
		// the readings are stored on a thread of their own, which then sets the scale's clock
		await("the app setting the scale's clock", () -> written(link, 0x72));
		notify(app, gatt, replies, new byte[] { 0x72, 0x00 });
		await("the app disconnecting", () -> link.isClosed());
	}

	private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		characteristic.addDescriptor(new BluetoothGattDescriptor(NOTIFICATIONS, BluetoothGattDescriptor.PERMISSION_WRITE));
		return characteristic;
	}

	private static boolean written(ShadowBluetoothGatt link, int command) {
		byte[] bytes = link.getLatestWrittenBytes();
		return bytes != null && bytes.length > 0 && bytes[0] == (byte) command;
	}

	private static void notify(BluetoothGattCallback app, BluetoothGatt gatt, BluetoothGattCharacteristic from,
			byte[] value) {
		from.setValue(value);
		app.onCharacteristicChanged(gatt, from);
	}

	/** The scale's seconds-since-epoch clock at a local date and time. */
	static int at(String date, int hour, int minute, int second) {
		try {
			Calendar time = Calendar.getInstance();
			time.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			time.set(Calendar.HOUR_OF_DAY, hour);
			time.set(Calendar.MINUTE, minute);
			time.set(Calendar.SECOND, second);
			return (int) (time.getTimeInMillis() / 1000);
		} catch (ParseException e) {
			throw new AssertionError(e);
		}
	}

	/** yyyy-MM-dd of the day the given number of days from today. */
	static String day(int fromToday) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, fromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	/** The readings of one day of a member (type 1) or of the owner (type 0), as the app stores them. */
	static List<Float> readings(Context context, String id, int type, String date) {
		List<Float> values = new ArrayList<>();
		for (Object row : WeightDataHelper.loadRecordsFiltered(context, id, type, date)) {
			BodyMetrics day = (BodyMetrics) row;
			for (Object reading : JsonMap.parseRecordsForUser(day.getEmail(), day)) {
				values.add(((BmiRecord) reading).getValue());
			}
		}
		return values;
	}

	/** A scale bound to the account through the app's bind request; the main screen fetches the bound scales. */
	static void boundScale() {
		BluetoothDeviceInfo scale = new BluetoothDeviceInfo();
		scale.name = SERIAL;
		scale.address = "Lemon scale";
		scale.type = 2;
		int bound = broadcasts("com.solrania.action.bind_hard_complete");
		DeviceFacade.bindHardware(RuntimeEnvironment.getApplication(), scale);
		await("the scale bound", () -> broadcasts("com.solrania.action.bind_hard_complete") > bound);
	}

	/** A weight frame of the scale (family B): frame 0x02 live, 0x03 locked; weight in tenths, low byte first. */
	static byte[] frame(int kind, float kg) {
		byte[] value = new byte[31];
		value[2] = (byte) 0xB4;
		value[4] = (byte) 0xB1;
		value[6] = (byte) kind;
		int tenths = Math.round(kg * 10);
		value[7] = (byte) (tenths & 0xff);
		value[8] = (byte) ((tenths >> 8) & 0xff);
		value[18] = 80;
		byte[] serial = SERIAL.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(serial, 0, value, 23, 8);
		return value;
	}
}
