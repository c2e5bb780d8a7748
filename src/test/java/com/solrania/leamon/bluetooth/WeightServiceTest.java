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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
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
		// family A: high nibbles of bytes 9 to 12, first most significant, in tenths: 0x028F = 65.5 kg
		byte[] a = new byte[13];
		a[7] = 0x12;
		a[8] = 0x01;
		a[9] = 0x0A;
		a[10] = 0x2C;
		a[11] = (byte) 0x83;
		a[12] = (byte) 0xF5;
		assertEquals(218, advertise(a).get(0).what);
		assertEquals(655, posted.get(0).getData().getInt("weightData"));

		// family B: little-endian tenths in bytes 7 and 8, and every B advert also reports the device (114)
		byte[] b = familyFrame(0xB4, 0xB1, 0x02);
		b[7] = (byte) 0x8F;
		b[8] = 0x02;
		List<Message> live = advertise(b);
		assertEquals(2, live.size());
		assertEquals(301, live.get(0).what);
		assertEquals("65.5", live.get(0).getData().getString("com.solrania.lemon.lemon2_temp_weight"));
		assertEquals(114, live.get(1).what);

		// family C: high nibbles of bytes 7, 9, 10, 8 in that order: 0x02D4 = 72.4 kg
		byte[] c = familyFrame(0x13, 0x01, 0x02);
		c[7] = 0x01;
		c[8] = 0x4E;
		c[9] = 0x27;
		c[10] = (byte) 0xD0;
		Bundle data = advertise(c).get(0).getData();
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
		byte[] standby = familyFrame(0x13, 0x01, 0x01);
		standby[7] = 90;
		System.arraycopy("LM000042".getBytes(StandardCharsets.US_ASCII), 0, standby, 8, 8);
		Message found = advertise(standby).get(0);
		assertEquals(300, found.what);
		assertEquals("90", found.getData().getString("com.solrania.lemon.power"));
		assertEquals("LM000042", found.getData().getString("com.solrania.lemon.sn"));
		assertEquals("00:11:22:33:44:55", found.getData().getString("address"));

		byte[] locked = familyFrame(0x13, 0x01, 0x03);
		locked[7] = 0x01;
		locked[8] = 0x05;
		locked[9] = 0x26;
		locked[10] = 0x7C;
		locked[18] = 55;
		Message lock = advertise(locked).get(0);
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

	/** A frame of family B or C (marker bytes 2 and 4), frame kind at byte 6, serial at bytes 23 to 30. */
	private static byte[] familyFrame(int marker2, int marker4, int kind) {
		byte[] value = new byte[31];
		value[2] = (byte) marker2;
		value[4] = (byte) marker4;
		value[6] = (byte) kind;
		System.arraycopy("LM000042".getBytes(StandardCharsets.US_ASCII), 0, value, 23, 8);
		return value;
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
