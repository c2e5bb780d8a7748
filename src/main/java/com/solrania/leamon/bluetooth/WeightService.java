/*
 * Android bound service that talks to a Bluetooth LE scale: it scans, opens a GATT connection,
 * writes commands led by a code byte, and turns advertisements and replies into Handler messages
 * carrying Bundles. The connection and the handler are static, so the static write and notify
 * helpers and every parser use whatever setHandler and connect last set. The expected order is
 * setHandler, initialize, then setScanning or connect, then enableDataNotify before sending
 * commands. Advertisements reach handleNotification through WeightScanCallback; parseResponse
 * dispatches replies on their first byte, and parseRecord fills a JSON array that the 0x73 start
 * reply resets.
 */
package com.solrania.leamon.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeightService extends Service {

    /**
     * Primary service that holds the write characteristic (FFB1) and the notify characteristic
     * (FFB2).
     */
    private static final UUID ServiceUuid = UUID.fromString("0000FFB0-0000-1000-8000-00805f9b34fb");
    final static UUID writeCharUuid = UUID.fromString("0000FFB1-0000-1000-8000-00805f9b34fb");
    final static UUID notifyCharUuid = UUID.fromString("0000FFB2-0000-1000-8000-00805f9b34fb");
    /**
     * Standard Client Characteristic Configuration descriptor; writing the enable value into it
     * asks the peripheral to start sending notifications.
     */
    private final static UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Static so the static helpers writeData, enableDataNotify and sendCurrentTime can reach the
     * connection; connect replaces it and closeGatt sets it back to null.
     */
    public static BluetoothGatt gatt;
    public static BluetoothDevice device;
    /**
     * Null until parseResponse sees a 0x73 reply with status 0x00, which creates a new array;
     * parseRecord appends to it and posts it on the closing 4-byte packet.
     */
    private JSONArray weightRecords;
    /**
     * Address that connect last started a connection to; cleared at the start of each connect
     * call.
     */
    public String deviceAddress;
    /**
     * Every message built here targets this handler, so it must be set before scanning or
     * connecting; being static, the last setHandler call applies to all instances.
     */
    static Handler handler = null;

    /**
     * One callback instance serves both start and stop, since stopLeScan only stops the scan
     * registered with the same object.
     */
    @SuppressLint("NewApi")
    private BluetoothAdapter.LeScanCallback leScanCallback = new WeightScanCallback(this);

    /**
     * Passed to connectGatt, so events for the open GATT client are delivered to this object.
     */
    @SuppressLint("NewApi")
    private BluetoothGattCallback gattCallback = new WeightGattCallback(this);

    /**
     * Returned from onBind and built with a reference to this service.
     */
    private final IBinder binder = new WeightBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Close the GATT client when the UI unbinds so that resources
        // are released.
        closeGatt();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setHandler(Handler handler) {
        WeightService.handler = handler;
    }

    /** Starts or stops LE scanning. */
    @SuppressLint("NewApi")
    public void setScanning(boolean enable) {
        // Needs initialize to have returned true first, otherwise bluetoothAdapter is still null.
        if (enable) {
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    /**
     * Sends the current time (seconds since the epoch) to the device.
     */
    public static final void sendCurrentTime(BluetoothDevice device) {
        // Epoch seconds fit an int, so the millisecond clock is divided before the cast.
        int currentTime = (int) (System.currentTimeMillis() / 1000); // second
        byte[] timeBytes = ByteUtils.intToBytes(currentTime);
        // Frame is command 0x72 followed by the seconds little-endian: 0x01020304 is sent as 72 04
        // 03 02 01. A reply starting 0x72 with status 0x00 posts code 220 in parseResponse.
        byte[] sendData = new byte[] { 0x72, timeBytes[0], timeBytes[1],
                timeBytes[2], timeBytes[3] };
        writeData(sendData, device);
    }

    /**
     * Initializes the reference to the local Bluetooth adapter.
     */
    @SuppressLint("NewApi")
    public boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter
        // through
        // BluetoothManager.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e("info", "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        // The manager is cached after the first success, but the adapter is looked up again on
        // every call; a false return leaves scanning and connecting unusable.
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e("info", "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    @SuppressLint("NewApi")
    public boolean connect(final String address) {
        deviceAddress = null;
        // Fails fast when initialize has not succeeded or no address was given; deviceAddress then
        // stays null.
        if (bluetoothAdapter == null || address == null) {
            System.out
                    .println("BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device. Try to reconnect.
        if (deviceAddress != null && address.equals(deviceAddress)
                && gatt != null) {
            System.out.println("Trying to use an existing mBluetoothGatt for connection.");
            if (gatt.connect()) {
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = bluetoothAdapter
                .getRemoteDevice(address);
        if (device == null) {
            System.out.println("Device not found.  Unable to connect.");
            return false;
        }
        // Only one GATT client is kept: the previous one is closed before the new one is stored in
        // the static field.
        closeGatt();
        // autoConnect true lets the system complete the link when the device becomes available;
        // the true return below means only that the attempt began, and the outcome arrives through
        // gattCallback.
        gatt = device.connectGatt(this, true, gattCallback);
        Log.d("info", "Trying to create a new connection.");
        deviceAddress = address;
        return true;
    }

    /** Disconnect and close the GATT client. */
    @SuppressLint("NewApi")
    public void disconnect(BluetoothDevice device) {
        // No-op when not initialized or nothing is connected; otherwise the link is dropped and
        // the client closed, so a later connect builds a new one.
        if (bluetoothAdapter == null || gatt == null) {
            return;
        }
        gatt.disconnect();
        closeGatt();
    }

    /**
     * After using a given BLE device, the app must call this method to ensure
     * resources are released properly.
     */
    public void closeGatt() {
        // Nulling the static field lets closeGatt be called from onUnbind, disconnect and connect
        // in any order without closing the same client twice.
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    public void requestAllRecords(BluetoothDevice device) {
        // Single-byte 0x73 command; its 0x73 reply is handled in parseResponse, which resets the
        // record list that parseRecord fills.
        byte[] sendData = new byte[] { (byte) 0x73 };
        writeData(sendData, device);
    }

    @SuppressLint("NewApi")
    public static void writeData(byte[] value, BluetoothDevice device) {
        // Does nothing when the FFB0 service or FFB1 characteristic is not found, as happens
        // before service discovery completes; needs connect to have set gatt.
        BluetoothGattService service = gatt.getService(ServiceUuid);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service
                    .getCharacteristic(writeCharUuid);
            if (characteristic != null) {
                characteristic.setValue(value);
                // The value is staged on the characteristic first, because writeCharacteristic
                // sends whatever value the characteristic currently holds.
                gatt.writeCharacteristic(characteristic);
            }
        }
    }

    /**
     * Same steps as enableDataNotify, applied to the characteristic named by writeCharUuid.
     */
    @SuppressLint("NewApi")
    public static void enableWeightNotify(BluetoothDevice device) {
        BluetoothGattService service = gatt.getService(ServiceUuid);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service
                    .getCharacteristic(writeCharUuid);
            if (characteristic != null) {
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic
                        .getDescriptor(descriptorUuid);
                if (descriptor != null) {
                    descriptor
                            .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    public static void enableDataNotify(BluetoothDevice device) {
        BluetoothGattService service = gatt.getService(ServiceUuid);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service
                    .getCharacteristic(notifyCharUuid);
            if (characteristic != null) {
                // Both steps are needed: setCharacteristicNotification only enables delivery on
                // the phone, and the descriptor write asks the scale to send notifications on
                // FFB2.
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic
                        .getDescriptor(descriptorUuid);
                if (descriptor != null) {
                    descriptor
                            .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
        }
    }

    /** Parses an advertisement received while scanning. */
    void handleNotification(BluetoothDevice device, byte[] value) {
        // Three advertisement layouts are recognised by marker bytes; anything else, or a null
        // device or record, is ignored. Each length check covers the highest index its branch
        // reads.
        if (device != null && value != null) {
            // Layout with 0x12 and 0x01 at offsets 7 and 8, whose weight sits in the high nibbles
            // of bytes 9 to 12.
            if (value.length >= 13 && value[7] == 0x12 && value[8] == 0x01) {// weight data
                char[] data = new char[6];
                byte[] b = new byte[6];
                for (int i = 0; i < 6; i++) {
                    data[i] = (char) value[7 + i];
                    b[i] = value[7 + i];
                }
                char[] weightChar = new char[4];
                byte[] weightByte = new byte[4];
                for (int k = 0; k < 4; k++) {
                    // data holds value[7..12], so weightChar is value[9..12]; bytes 0x10, 0x20,
                    // 0x30, 0x40 there decode to 4660, posted as an int under weightData with code
                    // 218.
                    weightChar[k] = data[k + 2];
                    weightByte[k] = (byte) data[k + 2];
                }
                int weghtInt = TimeUtils.decodeWeight(weightChar);
                Message message = Message.obtain(handler, 218);
                Bundle bundle = new Bundle();
                bundle.putInt("weightData", weghtInt);
                message.setData(bundle);
                message.sendToTarget();
            } else if (value.length >= 7 && value[2] == (byte) 0xb4 && value[4] == (byte) 0xb1) {
                final int power;
                final String weight;
                final byte sn[];
                final String versionSN;
                // Subtype 0x01: power from byte 7 as a signed value and the serial from bytes 8 to
                // 15 as text, posted as code 300 with the device and its address.
                if (value[6] == (byte) 0x01 && value.length >= 16) {
                    power = value[7];
                    sn = new byte[8];
                    for (int i = 0; i < sn.length; i++) {
                        sn[i] = value[i + 8];
                    }
                    versionSN = ByteUtils.bytesToString(sn);

                    Message message = Message.obtain(handler, 300);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
                    bundle.putString("address", device.getAddress());
                    bundle.putString("com.solrania.lemon.power", power + "");
                    bundle.putString("com.solrania.lemon.sn", versionSN);
                    message.setData(bundle);
                    message.sendToTarget();
                } else if (value[6] == (byte) 0x02 && value.length >= 31) {
                    byte[] weightShort = new byte[2];
                    weightShort[0] = value[7];
                    weightShort[1] = value[8];
                    // Bytes 7 and 8 are a little-endian count of tenths: 0x2C, 0x01 is 300, sent
                    // as the string "30.0" with code 301.
                    weight = ByteUtils.bytesToShort(weightShort) / 10f + "";
                    sn = new byte[8];
                    for (int i = 0; i < sn.length; i++) {
                        sn[i] = value[i + 23];
                    }
                    versionSN = ByteUtils.bytesToString(sn);

                    Message message = Message.obtain(handler, 301);
                    Bundle bundle = new Bundle();
                    bundle.putString("com.solrania.lemon.lemon2_temp_weight", weight);
                    bundle.putString("com.solrania.lemon.sn", versionSN);
                    bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
                    message.setData(bundle);
                    message.sendToTarget();
                } else if (value[6] == (byte) 0x03 && value.length >= 31) {
                    byte[] weightShort = new byte[2];
                    weightShort[0] = value[7];
                    weightShort[1] = value[8];
                    weight = ByteUtils.bytesToShort(weightShort) / 10f + "";
                    // Subtype 0x03 adds power from byte 18 and posts code 302 with the same weight
                    // and serial layout.
                    power = value[18];
                    sn = new byte[8];
                    for (int i = 0; i < sn.length; i++) {
                        sn[i] = value[i + 23];
                    }
                    versionSN = ByteUtils.bytesToString(sn);

                    Message message = Message.obtain(handler, 302);
                    Bundle bundle = new Bundle();
                    bundle.putString("com.solrania.lemon.lemon2_lock_weight", weight);
                    bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
                    bundle.putString("com.solrania.lemon.power", power + "");
                    bundle.putString("com.solrania.lemon.sn", versionSN);
                    message.setData(bundle);
                    message.sendToTarget();
                }

                // Reached for every advertisement of this layout, even an unknown subtype, so code
                // 114 with the device follows any 300, 301 or 302 message.
                Bundle bundle = new Bundle();
                Message message = Message.obtain(handler,
                        114);
                bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
                message.setData(bundle);
                message.sendToTarget();
            } else if (value.length >= 7 && value[2] == (byte) 0x13 && value[4] == (byte) 0x01) {
                final int power;
                final String weight;
                final byte sn[];
                final String versionSN;
                if (value[6] == (byte) 0x01 && value.length >= 16) {
                    Log.i("info", "待机广播");
                    power = value[7];
                    sn = new byte[8];
                    for (int i = 0; i < sn.length; i++) {
                        sn[i] = value[i + 8];
                    }
                    versionSN = ByteUtils.bytesToString(sn);

                    Message message = Message.obtain(handler, 300);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
                    bundle.putString("address", device.getAddress());
                    bundle.putString("com.solrania.lemon.power", power + "");
                    bundle.putString("com.solrania.lemon.sn", versionSN);
                    message.setData(bundle);
                    message.sendToTarget();
                    return;
                } else if (value[6] == (byte) 0x02 && value.length >= 31) {
                    Log.i("info", "临时广播");
                    byte[] weightShort = new byte[4];
                    weightShort[0] = value[7];
                    weightShort[1] = value[8];
                    weightShort[2] = value[9];
                    weightShort[3] = value[10];
                    // Weight is the high nibbles of bytes 7 to 10 packed in order 7, 9, 10, 8, in
                    // tenths; bytes 0x10, 0x40, 0x20, 0x30 give 4660, sent as "466.0". packNibbles
                    // overwrites weightShort, a local copy.
                    weight = ByteUtils.packNibbles(weightShort) / 10f + "";
                    sn = new byte[8];
                    for (int i = 0; i < sn.length; i++) {
                        sn[i] = value[i + 23];
                    }
                    versionSN = ByteUtils.bytesToString(sn);

                    Message message = Message.obtain(handler, 301);
                    Bundle bundle = new Bundle();
                    bundle.putString("com.solrania.lemon.lemon2_temp_weight", weight);
                    bundle.putString("com.solrania.lemon.sn", versionSN);
                    bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
                    message.setData(bundle);
                    message.sendToTarget();
                    return;
                } else if (value[6] == (byte) 0x03 && value.length >= 31) {
                    Log.i("info", "锁定广播");
                    byte[] weightShort = new byte[4];
                    weightShort[0] = value[7];
                    weightShort[1] = value[8];
                    weightShort[2] = value[9];
                    weightShort[3] = value[10];
                    weight = ByteUtils.packNibbles(weightShort) / 10f + "";
                    // Power is read from byte 18, as in the second layout.
                    power = value[18];
                    sn = new byte[8];
                    for (int i = 0; i < sn.length; i++) {
                        sn[i] = value[i + 23];
                    }
                    versionSN = ByteUtils.bytesToString(sn);

                    Message message = Message.obtain(handler, 302);
                    Bundle bundle = new Bundle();
                    bundle.putString("com.solrania.lemon.lemon2_lock_weight", weight);
                    bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
                    bundle.putString("com.solrania.lemon.power", power + "");
                    bundle.putString("com.solrania.lemon.sn", versionSN);
                    message.setData(bundle);
                    message.sendToTarget();
                    return;
                }
            }
        }
    }

    /**
     * Handles one stored-record packet; weightRecords must already exist, which happens when
     * parseResponse receives the 0x73 start reply. Packets of length 5 or under 4 are ignored.
     */
    protected void parseRecord(byte[] value) {
        int currentTime_int;
        int weight_int;
        String date;
        String time;
        String milsecond;
        String weight;

        int length = value.length;
        if (length == 4) {
            // a 4-byte packet ends the record transfer
            Message message = Message.obtain(handler,
                    3140);
            Bundle bundle = new Bundle();
            // The whole array goes out as one JSON string with code 3140; it is not cleared here,
            // so only the next start reply resets it.
            bundle.putString("com.solrania.lemon.weight_array",
                    weightRecords.toString());
            message.setData(bundle);
            message.sendToTarget();
        } else if (length >= 6) {
            byte[] currentTime1 = new byte[4];
            for (int i = 0; i < 4; i++) {
                currentTime1[i] = value[i];
            }

            byte[] weight1 = new byte[2];
            for (int i = 0; i < 2; i++) {
                weight1[i] = value[i + 4];
            }
            // Bytes 0 to 3 are epoch seconds and bytes 4 to 5 the weight in tenths, both
            // little-endian; any bytes after 5 are ignored.
            currentTime_int = ByteUtils.bytesToInt(currentTime1);
            weight_int = ByteUtils.bytesToShort(weight1);
            date = TimeUtils.formatDate(currentTime_int);
            time = TimeUtils.formatTime(currentTime_int);
            // A packet 00 00 00 00 2C 01 gives milseconds "0" and weight "30.0", with date
            // "1970-01-01" under a UTC time zone.
            milsecond = (long) currentTime_int * 1000 + "";
            weight = weight_int / 10f + "";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("date", date);
                jsonObject.put("time", time);
                jsonObject.put("milseconds", milsecond);
                jsonObject.put("weight", weight);
                weightRecords.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Dispatches a reply on its first byte; each branch checks the minimum length it reads, and
     * unknown codes or status bytes post nothing.
     */
    protected void parseResponse(byte[] value) {
        int delete_num_int;
        int currentTime_int;
        String currentTime;
        int deleteTime_int;
        String deleteTime;
        String versionNumber;
        int delect_num;
        // Null or empty input is dropped before value[0] is read.
        if (value == null || value.length == 0) {
            return;
        }
        if (value[0] == (byte) 0x71 && value.length >= 13) {        //查询模块当前参数
            byte[] currentTime_ChildrenOne = new byte[4];
            byte[] deleteTime_Children = new byte[4];
            byte[] delete_num_Children = new byte[4];
            for (int i = 0; i < 4; i++) {
                currentTime_ChildrenOne[i] = value[i + 1];
            }
            for (int i = 0; i < 4; i++) {
                deleteTime_Children[i] = value[i + 5];
            }
            for (int i = 0; i < 4; i++) {
                delete_num_Children[i] = value[i + 9];
            }
            // Three little-endian ints at offsets 1, 5 and 9; the first two are epoch seconds
            // formatted as date-times, the third is posted as a plain int, all with code 219.
            currentTime_int = ByteUtils.bytesToInt(currentTime_ChildrenOne);
            deleteTime_int = ByteUtils.bytesToInt(deleteTime_Children);
            delete_num_int = ByteUtils.bytesToInt(delete_num_Children);
            currentTime = TimeUtils.formatDateTime(currentTime_int);
            deleteTime = TimeUtils.formatDateTime(deleteTime_int);

            Message message = Message.obtain(handler,
                    219);
            Bundle bundle = new Bundle();
            bundle.putString("com.solrania.lemon.inquire_module_current_time",
                    currentTime);
            bundle.putString("com.solrania.lemon.inquire_module_delete_time",
                    deleteTime);
            bundle.putInt("com.solrania.lemon.inquire_module_delete_num", delete_num_int);
            message.setData(bundle);
            message.sendToTarget();

        } else if (value[0] == (byte) 0x72 && value.length >= 2) {  // reply to sending the current time
            // Status 0x00 posts code 220 with no data; other status bytes are ignored.
            if (value[1] == 0x00) {
                Message message = Message.obtain(handler,
                        220);
                message.sendToTarget();
            }
        } else if (value[0] == (byte) 0x76 && value.length >= 5) {
            byte[] current_parent = new byte[4];
            for (int i = 0; i < 4; i++) {
                current_parent[i] = value[i + 1];
            }
            // Device time as little-endian seconds in bytes 1 to 4, formatted and posted with code
            // 221.
            currentTime_int = ByteUtils.bytesToInt(current_parent);
            currentTime = TimeUtils.formatDateTime(currentTime_int);
            Message message = Message.obtain(handler,
                    221);
            Bundle bundle = new Bundle();
            bundle.putString("com.solrania.lemon.module_current_time",
                    currentTime);
            message.setData(bundle);
            message.sendToTarget();

        } else if (value[0] == (byte) 0x75 && value.length >= 2) {    //查询模块固件版本
            // Byte 1 is split into nibbles, so 0x12 is reported as "1.2" with code 222.
            versionNumber = ByteUtils.formatVersion(value[1]);
            Message message = Message
                    .obtain(handler,
                            222);
            Bundle bundle = new Bundle();
            bundle.putString("com.solrania.lemon.firmware_version",
                    versionNumber);
            message.setData(bundle);
            message.sendToTarget();

        } else if (value[0] == (byte) 0x79 && value.length >= 2) {          // 锁定开关
            // Status 0x00 and 0x01 map to codes 223 and 224; any other value posts nothing.
            if (value[1] == 0x00) {
                Message message = Message.obtain(handler,
                        223);
                message.sendToTarget();
            } else if (value[1] == 0x01) {
                Message message = Message.obtain(handler,
                        224);
                message.sendToTarget();
            }

        } else if (value[0] == (byte) 0x80) {      //查询模块序列号
            // The null-or-empty guard above ensures at least one byte, so a one-byte reply gives
            // an empty string, posted with code 225.
            byte[] snBytes = new byte[value.length - 1];
            for (int i = 0; i < snBytes.length; i++) {
                snBytes[i] = value[i + 1];
            }
            String SN_number = ByteUtils.bytesToString(snBytes);
            Message message = Message.obtain(handler,
                    225);
            Bundle bundle = new Bundle();
            bundle.putString("com.solrania.lemon.get_sn",
                    SN_number);
            message.setData(bundle);
            message.sendToTarget();
        } else if (value[0] == (byte) 0x81 && value.length >= 2) {     //误差调整开关
            // Same status pattern, mapping 0x00 and 0x01 to codes 226 and 227.
            if (value[1] == 0x00) {
                Message message = Message.obtain(handler,
                        226);
                message.sendToTarget();
            } else if (value[1] == 0x01) {
                Message message = Message.obtain(handler,
                        227);
                message.sendToTarget();
            }
        } else if (value[0] == (byte) 0x82 && value.length >= 2) {  //零点调整开关
            // Same status pattern, mapping 0x00 and 0x01 to codes 228 and 229.
            if (value[1] == 0x00) {
                Message message = Message.obtain(handler,
                        228);
                message.sendToTarget();
            } else if (value[1] == 0x01) {
                Message message = Message.obtain(handler,
                        229);
                message.sendToTarget();
            }
        } else if (value[0] == (byte) 0x73 && value.length >= 6) {//获取全部记录
            byte[] currentTime_new = new byte[4];
            for (int i = 0; i < 4; i++) {
                currentTime_new[i] = value[i + 2];
            }
            // Bytes 2 to 5 hold a little-endian int, posted as record_num for statuses 0x00 and
            // 0x01.
            currentTime_int = ByteUtils.bytesToInt(currentTime_new);
            if (value[1] == 0x00) {
                Log.i("info", "获取全部记录开始");
                // Status 0x00 starts a transfer, so the record list is replaced here and
                // parseRecord appends to the new array.
                weightRecords = new JSONArray();
                Message message = Message.obtain(handler,
                        311);
                Bundle bundle = new Bundle();
                bundle.putInt("com.solrania.lemon.record_num", currentTime_int);
                message.setData(bundle);
                message.sendToTarget();
                return;
            } else if (value[1] == 0x01) {
                Log.i("info", "上次获取记录还在进行中");
                Message message = Message.obtain(handler,
                        312);
                Bundle bundle = new Bundle();
                bundle.putInt("com.solrania.lemon.record_num", currentTime_int);
                message.setData(bundle);
                message.sendToTarget();
            } else if (value[1] == 0x02) {
                // Status 0x02 posts code 313 without a count.
                Log.i("info", "模块当前没有记录");
                Message message = Message.obtain(handler,
                        313);
                message.sendToTarget();
            }
        } else if (value[0] == (byte) 0x77 && value.length >= 5) {
            // Replies 0x77 and 0x78 are both posted as code 315 with a little-endian int from
            // bytes 1 to 4 under delete_num.
            byte[] delectNum = new byte[4];
            for (int i = 0; i < 4; i++) {
                delectNum[i] = value[i + 1];
            }
            delect_num = ByteUtils.bytesToInt(delectNum);
            Message message = Message.obtain(handler,
                    315);
            Bundle bundle = new Bundle();
            bundle.putInt("com.solrania.lemon.delete_num", delect_num);
            message.setData(bundle);
            message.sendToTarget();
        } else if (value[0] == (byte) 0x78 && value.length >= 5) {
            byte[] delectNum = new byte[4];
            for (int i = 0; i < 4; i++) {
                delectNum[i] = value[i + 1];
            }
            delect_num = ByteUtils.bytesToInt(delectNum);
            Message message = Message.obtain(handler,
                    315);
            Bundle bundle = new Bundle();
            bundle.putInt("com.solrania.lemon.delete_num", delect_num);
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
