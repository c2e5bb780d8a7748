package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.activity.BindDeviceActivity;
import com.solrania.leamon.activity.DeviceManagerActivity;
import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.fragment.DeviceListFragment;
import com.solrania.leamon.fragment.NoDeviceFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Scales: the device page with and without a bound scale, binding a scale seen in a scan, unbinding it. */
public class DeviceTest extends AppTestBase {

	@Before
	public void phoneWithBluetoothLe() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	@Test
	public void scaleSeenInScanIsBoundAndListed() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		ActivityController<DeviceManagerActivity> devices = devicePage(main);
		assertTrue(shown(devices) instanceof NoDeviceFragment);

		String serial = String.format("LM%06d", System.nanoTime() % 1000000);
		bindFromScan(devices, serial, 645);
		devices.pause().stop().restart().start().resume();
		SignedIn.await("the device list", () -> shown(devices) instanceof DeviceListFragment);
		assertEquals(List.of("SN: " + serial), serials(devices));
	}

	@Test
	public void scaleBoundOnTheServerIsListedAfterLogin() {
		SignedIn.main(SignedIn.signUp("Parent"));
		BluetoothDeviceInfo scale = new BluetoothDeviceInfo();
		scale.name = String.format("LM%06d", System.nanoTime() % 1000000);
		scale.type = 1102;
		DeviceFacade.bindHardware(RuntimeEnvironment.getApplication(), scale);
		SignedIn.await("the binding stored", () -> sent("com.solrania.action.bind_hard_complete") > 0);

		ActivityController<DeviceManagerActivity> devices = devicePage(SignedIn.main(SignedIn.logIn()));
		SignedIn.await("the device list", () -> shown(devices) instanceof DeviceListFragment);
		assertEquals(List.of("SN: " + scale.name), serials(devices));
	}

	@Test
	public void unbindingTheLastScaleShowsTheBindPageAgain() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		ActivityController<DeviceManagerActivity> devices = devicePage(main);
		bindFromScan(devices, String.format("LM%06d", System.nanoTime() % 1000000), 702);
		devices.pause().stop().restart().start().resume();
		SignedIn.await("the device list", () -> shown(devices) instanceof DeviceListFragment);

		ListView list = (ListView) shown(devices).getView().findViewById(R.id.listView1);
		list.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SignedIn.await("the bind page", () -> shown(devices) instanceof NoDeviceFragment);

		ActivityController<DeviceManagerActivity> later = devicePage(SignedIn.main(SignedIn.logIn()));
		SignedIn.await("the device page", () -> shown(later) != null);
		assertTrue("the server holds no scale either", shown(later) instanceof NoDeviceFragment);
	}

	@Test
	public void scaleAlreadyBoundHereIsNotBoundAgain() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		ActivityController<DeviceManagerActivity> devices = devicePage(main);
		String serial = String.format("LM%06d", System.nanoTime() % 1000000);
		bindFromScan(devices, serial, 645);
		int bindings = bindRequests();

		BindDeviceActivity bind = openBindPage(devices);
		advertise(lockedFrame(serial, 650));
		SignedIn.await("the scale recognised", () -> bind.getString(R.string.device_exist).equals(ShadowToast.getTextOfLatestToast()));
		SignedIn.pass(1000);
		assertEquals(bindings, bindRequests());
		assertEquals(1, DeviceFacade.getDevices(RuntimeEnvironment.getApplication()).size());
	}

	@Test
	public void standbyAndLiveFramesDoNotBind() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		ActivityController<DeviceManagerActivity> devices = devicePage(main);
		BindDeviceActivity bind = openBindPage(devices);
		String serial = String.format("LM%06d", System.nanoTime() % 1000000);
		advertise(standbyFrame(serial));
		advertise(liveFrame(serial, 712));
		SignedIn.await("the live weight shown", () -> "71.2".equals(FamilyTest.text(bind, R.id.weight_text)));
		SignedIn.pass(1000);
		assertEquals(0, bindRequests());
		assertTrue(DeviceFacade.getDevices(RuntimeEnvironment.getApplication()).isEmpty());
	}

	@Test
	public void bluetoothOffIsTurnedOnFromTheBindPage() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		ActivityController<DeviceManagerActivity> devices = devicePage(main);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(false);
		shown(devices).getView().findViewById(R.id.bind_btn).performClick();
		SignedIn.runsInProcess(WeightService.class);
		SignedIn.controller(SignedIn.started(devices.get()));
		SignedIn.await("the enable dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.right_btn) != null);
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

		ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
		assertTrue(adapter.isEnabled());
		// the system announces that Bluetooth is on
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		SignedIn.await("the scan", () -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
	}

	/** More -> my devices. */
	static ActivityController<DeviceManagerActivity> devicePage(ActivityController<MainActivity> main) {
		main.get().findViewById(R.id.tab_more).performClick();
		SignedIn.await("the more page", () -> main.get().findViewById(R.id.button_device_manager) != null);
		main.get().findViewById(R.id.button_device_manager).performClick();
		ActivityController<DeviceManagerActivity> page = SignedIn.controller(SignedIn.started(main.get()));
		SignedIn.await("the device page", () -> shown(page) != null);
		return page;
	}

	static Fragment shown(ActivityController<DeviceManagerActivity> page) {
		return page.get().getSupportFragmentManager().findFragmentById(R.id.container);
	}

	static List<String> serials(ActivityController<DeviceManagerActivity> page) {
		ListView list = (ListView) shown(page).getView().findViewById(R.id.listView1);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.bracelet_sn)).getText().toString());
		}
		return shown;
	}

	/** The bind button of the empty device page (or the list's footer) opens the bind page, which scans. */
	static BindDeviceActivity openBindPage(ActivityController<DeviceManagerActivity> devices) {
		Fragment page = shown(devices);
		int button = page instanceof NoDeviceFragment ? R.id.bind_btn : R.id.btn_bind_device;
		page.getView().findViewById(button).performClick();
		SignedIn.runsInProcess(WeightService.class);
		BindDeviceActivity bind = SignedIn.<BindDeviceActivity>controller(SignedIn.started(devices.get())).get();
		SignedIn.await("the scan", () -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		return bind;
	}

	/** Binds a scale whose locked weighing (tenths of kg) the scan sees; waits until it is saved. */
	static void bindFromScan(ActivityController<DeviceManagerActivity> devices, String serial, int tenths) {
		BindDeviceActivity bind = openBindPage(devices);
		long listed = sent("com.solrania.action.refash_device_list");
		advertise(lockedFrame(serial, tenths));
		SignedIn.await("the scale bound and announced", () -> sent("com.solrania.action.refash_device_list") > listed);
		assertEquals(1, DeviceFacade.getDevices(RuntimeEnvironment.getApplication()).size());
		assertEquals(tenths / 10f + "", FamilyTest.text(bind, R.id.weight_text));
	}

	/** The scale's advertisement reaches the app's scan callback (while the pulsed scan is on). */
	static void advertise(byte[] frame) {
		BluetoothDevice scale = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:BE:84:12:34:56");
		SignedIn.await("the scan on", () -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
			callback.onLeScan(scale, -60, frame);
		}
	}

	/** Frame 0x03 of the scale (survey content.md 5.2): locked weight, LE tenths at 7-8, power at 18, serial at 23-30. */
	static byte[] lockedFrame(String serial, int tenths) {
		byte[] frame = frame(0x03, 31);
		frame[7] = (byte) (tenths & 0xff);
		frame[8] = (byte) (tenths >> 8);
		frame[18] = 80;
		System.arraycopy(serial(serial), 0, frame, 23, 8);
		return frame;
	}

	/** Frame 0x02: live weight. */
	static byte[] liveFrame(String serial, int tenths) {
		byte[] frame = frame(0x02, 31);
		frame[7] = (byte) (tenths & 0xff);
		frame[8] = (byte) (tenths >> 8);
		System.arraycopy(serial(serial), 0, frame, 23, 8);
		return frame;
	}

	/** Frame 0x01: standby, power at 7, serial at 8-15. */
	static byte[] standbyFrame(String serial) {
		byte[] frame = frame(0x01, 16);
		frame[7] = 80;
		System.arraycopy(serial(serial), 0, frame, 8, 8);
		return frame;
	}

	private static byte[] frame(int kind, int length) {
		byte[] frame = new byte[length];
		frame[0] = 0x02;
		frame[1] = 0x01;
		frame[2] = (byte) 0xB4;
		frame[3] = 0x00;
		frame[4] = (byte) 0xB1;
		frame[5] = 0x00;
		frame[6] = (byte) kind;
		return frame;
	}

	private static byte[] serial(String serial) {
		byte[] bytes = new byte[8];
		byte[] text = serial.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(text, 0, bytes, 0, Math.min(8, text.length));
		return bytes;
	}

	/** How many bind requests the app has sent (their results come back as broadcasts). */
	static int bindRequests() {
		return (int) (sent("com.solrania.action.bind_hard_complete") + sent("com.solrania.action.bind_hard_fail"));
	}

	/** How often the app has sent this broadcast. */
	static long sent(String action) {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> action.equals(i.getAction())).count();
	}

	/** While the scale binds, the bind page's gold scale fades in and out, each fade started by the end of the one before. */
	@Test
	public void bindPageFadeGoesOnWithOneListener() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		BindDeviceActivity bind = openBindPage(devicePage(main));
		advertise(lockedFrame(String.format("LM%06d", System.nanoTime() % 1000000), 645));
		SignedIn.await("the locked weight shown", () -> "64.5".equals(FamilyTest.text(bind, R.id.weight_text)));
		// ten seconds, five fades of two
		for (int i = 0; i < 20; i++) {
			SignedIn.pass(500);
		}
		ValueAnimator fade = ReflectionHelpers.getField(bind, "alphaAnimator");
		assertTrue(fade.isRunning());
		assertEquals(1, fade.getListeners().size());
	}
}
