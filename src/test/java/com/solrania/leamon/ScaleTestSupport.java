package com.solrania.leamon;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.solrania.leamon.bluetooth.WeightService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/**
 * The scale's side of Bluetooth LE: the advertisement frames it sends while it is on, which reach the phone's
 * scan, and its side of the stored-readings transfer over GATT.
 */
public final class ScaleTestSupport {

	/** The scale's Bluetooth address. */
	static final String ADDRESS = "C4:BE:84:12:34:56";
	private static final UUID SERVICE = UUID.fromString("0000FFB0-0000-1000-8000-00805f9b34fb");
	private static final UUID REPLIES = UUID.fromString("0000FFB1-0000-1000-8000-00805f9b34fb");
	private static final UUID RECORDS = UUID.fromString("0000FFB2-0000-1000-8000-00805f9b34fb");
	private static final UUID NOTIFICATIONS = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private ScaleTestSupport() {
	}

	/** A serial number of a new scale (8 characters, as the scale sends it). */
	static String newSerial() {
		return String.format("LM%06d", System.nanoTime() % 1000000);
	}

	/**
	 * An advertisement frame of the scale, bytes not named here 0. Family A (the older scale): 13 bytes,
	 * 0x12 0x01 at bytes 7 and 8, the weight in tenths of a kg as the high nibbles of bytes 9 to 12, most
	 * significant first. Families B and C: marker bytes 0xB4 0xB1 (B) or 0x13 0x01 (C) at 2 and 4 and the
	 * kind of frame at 6; a standby frame (kind 1, 16 bytes) holds the battery at 7 and the serial at 8-15;
	 * a weight frame, live (2) or locked (3), 31 bytes, holds the weight in tenths at 7-8 (B: low byte first;
	 * C: as the high nibbles of bytes 7, 9, 10 and 8, most significant first), the battery at 18 and the
	 * serial at 23-30.
	 */
	public static byte[] advert(char family, int kind, float kg, int battery, String serial) {
		int tenths = Math.round(kg * 10);
		if (family == 'A') {
			byte[] frame = new byte[13];
			frame[7] = 0x12;
			frame[8] = 0x01;
			for (int i = 0; i < 4; i++) {
				frame[9 + i] = (byte) (((tenths >> (12 - 4 * i)) & 0x0f) << 4);
			}
			return frame;
		}
		byte[] frame = new byte[kind == 1 ? 16 : 31];
		frame[2] = (byte) (family == 'B' ? 0xB4 : 0x13);
		frame[4] = (byte) (family == 'B' ? 0xB1 : 0x01);
		frame[6] = (byte) kind;
		byte[] number = serial.getBytes(StandardCharsets.US_ASCII);
		if (kind == 1) {
			frame[7] = (byte) battery;
			System.arraycopy(number, 0, frame, 8, 8);
			return frame;
		}
		if (family == 'B') {
			frame[7] = (byte) (tenths & 0xff);
			frame[8] = (byte) ((tenths >> 8) & 0xff);
		} else {
			int[] at = { 7, 9, 10, 8 };
			for (int i = 0; i < 4; i++) {
				frame[at[i]] = (byte) (((tenths >> (12 - 4 * i)) & 0x0f) << 4);
			}
		}
		frame[18] = (byte) battery;
		System.arraycopy(number, 0, frame, 23, 8);
		return frame;
	}

	static BluetoothAdapter adapter() {
		return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE))
				.getAdapter();
	}

	/** Whether the phone is scanning (the app's scan callback registered with the adapter). */
	static boolean scanning() {
		return !shadowOf(adapter()).getLeScanCallbacks().isEmpty();
	}

	/** The scale's frame reaches the phone's scan (once the app scans), as the Bluetooth stack hands it over. */
	static void seen(byte[] frame) {
		AppTestBase.await("the app's scan", ScaleTestSupport::scanning);
		for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter()).getLeScanCallbacks())) {
			scan.onLeScan(adapter().getRemoteDevice(ADDRESS), -60, frame);
		}
	}

	/**
	 * The scale's side of a stored-readings transfer, which the person starts (pull): the app connects; the
	 * scale lets it discover the service and switch notifications on, answers the 0x73 request with the
	 * count, then a packet per reading (seconds since 1970 and the weight in tenths, both low byte first) and
	 * a 4-byte end packet, acknowledges the clock the app then sets (0x72), and the app disconnects.
	 */
	static void transferStoredReadings(Runnable pull, Object... secondsAndWeights) {
		BluetoothGatt before = WeightService.gatt;
		pull.run();
		AppTestBase.await("the app connecting to the scale", () -> WeightService.gatt != null && WeightService.gatt != before);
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
		AppTestBase.await("the app asking for the stored readings", () -> written(link, 0x73));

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
		AppTestBase.await("the app setting the scale's clock", () -> written(link, 0x72));
		notify(app, gatt, replies, new byte[] { 0x72, 0x00 });
		AppTestBase.await("the app disconnecting", () -> link.isClosed());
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

	/** The scale's clock (seconds since 1970) at a local date (yyyy-MM-dd) and time. */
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
}
