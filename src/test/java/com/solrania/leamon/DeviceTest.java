/*
 * Robolectric tests of the scale pages: with Bluetooth on before each test, each one signs up,
 * opens the device page and drives binding with scale adverts built and delivered by
 * ScaleTestSupport. Results are checked three ways: the fragment the device page shows, the
 * devices DeviceFacade has stored, and the bind outcome broadcasts counted by bindRequests. The
 * helpers serials, bindFromScan and bindRequests hold the steps shared by several tests.
 * bindFromScan expects a page with no scale yet, because it asserts exactly one stored device
 * afterwards.
 */
package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.activity.BindDeviceActivity;
import com.solrania.leamon.activity.DeviceManagerActivity;
import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.fragment.DeviceListFragment;
import com.solrania.leamon.fragment.NoDeviceFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Scales: the device page with and without a bound scale, binding a scale seen in a scan, unbinding it. */
public class DeviceTest extends AppTestBase {

	@Before
	public void phoneWithBluetoothLe() {
		// Every test starts with the adapter enabled; the test about Bluetooth being off turns it
		// off itself, after the main screen's scan has ended.
		bluetoothOn();
	}

	@Test
	public void scaleSeenInScanIsBoundAndListed() {
		signUp("Parent");
		ActivityController<DeviceManagerActivity> devices = devicePage();
		// A freshly signed-up account has no scale, so the page first shows the no-device
		// fragment.
		assertTrue(devicesShown(devices) instanceof NoDeviceFragment);

		String serial = ScaleTestSupport.newSerial();
		bindFromScan(devices, serial, 64.5f);
		// The page is taken through stop and restart back to resume, as when returning from the
		// bind page, before the list is awaited.
		devices.pause().stop().restart().start().resume();
		await("the device list", () -> devicesShown(devices) instanceof DeviceListFragment);
		// Each row prefixes the serial with "SN: ", so one bound scale gives exactly this
		// one-element list.
		assertEquals(List.of("SN: " + serial), serials(devices));
	}

	@Test
	public void scaleBoundOnTheServerIsListedAfterLogin() {
		Account parent = signUp("Parent");
		// The scale is bound before the login below, so the list can only come from what that
		// login loads.
		String serial = bindNewScale(64.5f);

		logIn(parent);
		ActivityController<DeviceManagerActivity> devices = devicePage();
		await("the device list", () -> devicesShown(devices) instanceof DeviceListFragment);
		assertEquals(List.of("SN: " + serial), serials(devices));
	}

	@Test
	public void unbindingTheLastScaleShowsTheBindPageAgain() {
		Account parent = signUp("Parent");
		ActivityController<DeviceManagerActivity> devices = devicePage();
		bindFromScan(devices, ScaleTestSupport.newSerial(), 70.2f);
		devices.pause().stop().restart().start().resume();
		await("the device list", () -> devicesShown(devices) instanceof DeviceListFragment);

		ListView list = (ListView) devicesShown(devices).getView().findViewById(R.id.listView1);
		// Tapping the only row and confirming the dialog unbinds the scale.
		tapRow(list, 0);
		confirm();
		await("the bind page", () -> devicesShown(devices) instanceof NoDeviceFragment);

		// A new login and a new device page show what the server now holds, not what the old page
		// kept.
		logIn(parent);
		ActivityController<DeviceManagerActivity> later = devicePage();
		await("the device page", () -> devicesShown(later) != null);
		assertTrue("the server holds no scale either", devicesShown(later) instanceof NoDeviceFragment);
	}

	@Test
	public void scaleAlreadyBoundHereIsNotBoundAgain() {
		signUp("Parent");
		ActivityController<DeviceManagerActivity> devices = devicePage();
		String serial = ScaleTestSupport.newSerial();
		bindFromScan(devices, serial, 64.5f);
		// The count after the first bind is the baseline; a second bind of the same serial would
		// raise it.
		int bindings = bindRequests();

		BindDeviceActivity bind = bindPage(devices).get();
		ScaleTestSupport.seen(ScaleTestSupport.advert('B', 3, 65f, 80, serial));
		// The device_exist toast shows the scan matched the serial already stored.
		await("the scale recognised", () -> bind.getString(R.string.device_exist).equals(ShadowToast.getTextOfLatestToast()));
		passTime(1000);
		// A second later the count is unchanged and still only one device is stored.
		assertEquals(bindings, bindRequests());
		assertEquals(1, DeviceFacade.getDevices(app()).size());
	}

	@Test
	public void standbyAndLiveFramesDoNotBind() {
		signUp("Parent");
		BindDeviceActivity bind = bindPage(devicePage()).get();
		String serial = ScaleTestSupport.newSerial();
		ScaleTestSupport.seen(ScaleTestSupport.advert('B', 1, 0f, 80, serial));
		ScaleTestSupport.seen(ScaleTestSupport.advert('B', 2, 71.2f, 0, serial));
		// The weight from the second advert is displayed even though nothing gets bound.
		await("the live weight shown", () -> "71.2".equals(text(bind, R.id.weight_text)));
		passTime(1000);
		// bindRequests counts both outcome broadcasts, so zero means no bind request was sent at
		// all.
		assertEquals(0, bindRequests());
		assertTrue(DeviceFacade.getDevices(app()).isEmpty());
	}

	@Test
	public void bluetoothOffIsTurnedOnFromTheBindPage() {
		signUp("Parent");
		ActivityController<DeviceManagerActivity> devices = devicePage();
		BluetoothAdapter adapter = ScaleTestSupport.adapter();
		// the main screen's scan, on and off a second each on its own thread, ends once the main screen stops
		await("the main screen's scan ended", () -> !ScaleTestSupport.scanning());
		// Bluetooth goes off only after the main screen's scan has ended, so the bind page is the
		// first to find it off.
		shadowOf(adapter).setEnabled(false);
		await("the device page", () -> devicesShown(devices) != null);
		tap(devicesShown(devices).getView().findViewById(R.id.bind_btn));
		show(started(devices.get()));
		await("the enable dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.right_btn) != null);
		// While the enable dialog waits for an answer, no scan runs.
		assertTrue(!ScaleTestSupport.scanning());

		tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
		// The dialog's right button enables the adapter at once.
		assertTrue(adapter.isEnabled());
		// the system announces that Bluetooth is on
		app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		// The scan is awaited only after the STATE_ON broadcast has been sent.
		await("the scan", ScaleTestSupport::scanning);
	}

	/** The person leaves the bind page, turns location off, opens the bind page again, sees the location prompt and leaves. */
	@Test
	public void bindPageWithLocationOffIsLeft() {
		signUp("Parent");
		ActivityController<DeviceManagerActivity> devices = devicePage();
		// as on a phone: unbinding does not report the service disconnected, and unbinding what is not bound throws
		shadowOf(app()).setUnbindServiceCallsOnServiceDisconnected(false);
		// The first visit to the bind page is left before unbinding a service that is not bound is
		// made to throw, so that rule governs only the second visit, which must be left without an
		// exception.
		back(bindPage(devices), R.id.toolbar_back);
		shadowOf(app()).setUnbindServiceShouldThrowIllegalArgument(true);
		LocationManager location = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// Every provider is disabled so location counts as off everywhere.
		for (String provider : location.getAllProviders()) {
			shadowOf(location).setProviderEnabled(provider, false);
		}

		tap(devicesShown(devices).getView().findViewById(R.id.bind_btn));
		ActivityController<BindDeviceActivity> bind = show(started(devices.get()));
		// The texts gathered from the dialog's window must include the location prompt string.
		assertTrue(textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains(bind.get().getString(R.string.dialog_location_prompt)));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
		back(bind, R.id.toolbar_back);
	}

	static List<String> serials(ActivityController<DeviceManagerActivity> page) {
		ListView list = (ListView) devicesShown(page).getView().findViewById(R.id.listView1);
		List<String> shown = new ArrayList<>();
		// Footer rows are subtracted from the adapter count so only device rows are read; getView
		// with a null convertView builds each row anew.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.bracelet_sn)).getText().toString());
		}
		return shown;
	}

	/** Binds a scale whose locked weighing the bind page's scan sees; waits until it is saved. */
	static void bindFromScan(ActivityController<DeviceManagerActivity> devices, String serial, float kg) {
		BindDeviceActivity bind = bindPage(devices).get();
		bindSeenScale(serial, kg);
		// Exactly one stored device is expected, so calling this a second time for one account
		// fails here.
		assertEquals(1, DeviceFacade.getDevices(app()).size());
		// The shown weight must equal the float's string form, e.g. 64.5f gives "64.5".
		assertEquals(kg + "", text(bind, R.id.weight_text));
	}

	/** How many bind requests the app has sent (their results come back as broadcasts). */
	static int bindRequests() {
		// Each request ends in either a complete or a fail broadcast, so the sum counts the
		// requests.
		return broadcasts("com.solrania.action.bind_hard_complete") + broadcasts("com.solrania.action.bind_hard_fail");
	}

	/** While the scale binds, the bind page's gold scale fades in and out, each fade started by the end of the one before. */
	@Test
	public void bindPageFadeGoesOnWithOneListener() {
		signUp("Parent");
		BindDeviceActivity bind = bindPage(devicePage()).get();
		bindSeenScale(ScaleTestSupport.newSerial(), 64.5f);
		// ten seconds, five fades of two
		for (int i = 0; i < 20; i++) {
			passTime(500);
		}
		// The animator is read from a private field by name, so renaming that field breaks this
		// test.
		ValueAnimator fade = ReflectionHelpers.getField(bind, "alphaAnimator");
		assertTrue(fade.isRunning());
		// A single listener shows each restart of the fade does not add another listener.
		assertEquals(1, fade.getListeners().size());
	}
}
