package com.solrania.leamon.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrania.leamon.AppTestBase;
import com.solrania.leamon.ScaleTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the service makes of the scale's adverts (handed to its scan callback, as the Bluetooth stack does)
 * and of its replies on the command characteristic: the messages the scale screens act on.
 */
public class WeightServiceTest extends AppTestBase {

	private WeightService service;
	private BluetoothDevice scale;
	private final List<Message> posted = new ArrayList<>();

	@Before
	public void bindService() {
		service = Robolectric.buildService(WeightService.class).create().get();
		service.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Message copy = Message.obtain();
				copy.copyFrom(msg);
				posted.add(copy);
			}
		});
		assertTrue(service.initialize());
		BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		scale = adapter.getRemoteDevice("00:11:22:33:44:55");
	}

	/** The weight of each of the three advert families, in the units the screens read it. */
	@Test
	public void advertsOfEachFamilyGiveTheirWeight() {
		// family A: the weight in tenths, unscaled
		assertEquals(218, advertise(ScaleTestSupport.advert('A', 0, 65.5f, 0, "")).get(0).what);
		assertEquals(655, posted.get(0).getData().getInt("weightData"));

		// family B: every B advert also reports the device (114)
		List<Message> live = advertise(ScaleTestSupport.advert('B', 2, 65.5f, 0, "LM000042"));
		assertEquals(2, live.size());
		assertEquals(301, live.get(0).what);
		assertEquals("65.5", live.get(0).getData().getString("com.solrania.lemon.lemon2_temp_weight"));
		assertEquals(114, live.get(1).what);

		// family C
		Bundle data = advertise(ScaleTestSupport.advert('C', 2, 72.4f, 0, "LM000042")).get(0).getData();
		assertEquals("72.4", data.getString("com.solrania.lemon.lemon2_temp_weight"));
		assertEquals("LM000042", data.getString("com.solrania.lemon.sn"));
		assertEquals(scale, data.getParcelable(BluetoothDevice.EXTRA_DEVICE));

		// an advert of another device: nothing
		byte[] other = new byte[31];
		other[2] = 0x13;
		other[4] = 0x02;
		assertTrue(advertise(other).isEmpty());
	}

	/** Standby adverts carry the scale's battery and serial; a locked weight carries the battery at byte 18. */
	@Test
	public void standbyAndLockedAdvertsCarryBatteryAndSerial() {
		Message found = advertise(ScaleTestSupport.advert('C', 1, 0f, 90, "LM000042")).get(0);
		assertEquals(300, found.what);
		assertEquals("90", found.getData().getString("com.solrania.lemon.power"));
		assertEquals("LM000042", found.getData().getString("com.solrania.lemon.sn"));
		assertEquals("00:11:22:33:44:55", found.getData().getString("address"));

		Message lock = advertise(ScaleTestSupport.advert('C', 3, 62.4f, 55, "LM000042")).get(0);
		assertEquals(302, lock.what);
		assertEquals("62.4", lock.getData().getString("com.solrania.lemon.lemon2_lock_weight"));
		assertEquals("55", lock.getData().getString("com.solrania.lemon.power"));
	}

	/** Replies on the command characteristic: record transfer refused or empty, clock set, firmware version. */
	@Test
	public void commandRepliesBecomeTheirMessages() {
		List<Message> busy = reply(new byte[] { 0x73, 0x01, 5, 0, 0, 0 });
		assertEquals(312, busy.get(0).what);
		assertEquals(5, busy.get(0).getData().getInt("com.solrania.lemon.record_num"));
		assertEquals(313, reply(new byte[] { 0x73, 0x02, 0, 0, 0, 0 }).get(0).what);
		assertTrue(reply(new byte[] { 0x72, 0x01 }).isEmpty());
		assertEquals(220, reply(new byte[] { 0x72, 0x00 }).get(0).what);
		List<Message> version = reply(new byte[] { 0x75, 0x13 });
		assertEquals(222, version.get(0).what);
		assertEquals("1.3", version.get(0).getData().getString("com.solrania.lemon.firmware_version"));
	}

	/** Hands the advert to the callback the service scans with, as the Bluetooth stack does. */
	private List<Message> advertise(byte[] advert) {
		posted.clear();
		service.setScanning(true);
		BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -60, advert);
		service.setScanning(false);
		shadowOf(Looper.getMainLooper()).idle();
		return new ArrayList<>(posted);
	}

	private List<Message> reply(byte[] value) {
		posted.clear();
		service.parseResponse(value);
		shadowOf(Looper.getMainLooper()).idle();
		return new ArrayList<>(posted);
	}
}
