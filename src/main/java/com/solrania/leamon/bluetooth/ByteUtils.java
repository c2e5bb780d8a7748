/*
 * Static conversions between little-endian byte arrays and ints, nibble packing, version
 * formatting and byte-to-text, used to build the scale's commands and read its replies.
 */
package com.solrania.leamon.bluetooth;

public class ByteUtils {

    public static int bytesToInt(byte bytes[]) {
        int addr = 0;
        for (int i = 0; i < 4; i++) {
            // The & 0xff stops sign extension, so {0x01,0x02,0,0} yields 513; a top byte of 0x80
            // or more makes the result negative.
            addr = addr + ((bytes[i] & 0xff) << (8 * i));
        }
        return addr;
    }

    public static String formatVersion(byte b) {
        // High nibble and low nibble joined by a dot, so 0x23 becomes "2.3".
        String version = String.valueOf((b & 0xf0) >> 4);
        version = new StringBuilder(version).append(".").toString();
        version = new StringBuilder(version).append(b & 0x0f).toString();

        return version;
    }

    public static byte[] intToBytes(int num) {
        byte[] bytes = new byte[4];
        // Least significant byte goes first, matching bytesToInt.
        bytes[3] = (byte) ((num >> 24) & 0xff);
        bytes[2] = (byte) ((num >> 16) & 0xff);
        bytes[1] = (byte) ((num >> 8) & 0xff);
        bytes[0] = (byte) (num & 0xff);
        return bytes;
    }

    public static int bytesToShort(byte bytes[]) {
        int addr = 0;
        for (int i = 0; i < 2; i++) {
            addr = addr + ((bytes[i] & 0xff) << (8 * i));
        }
        return addr;
    }

    public static int packNibbles(byte bytes[]) {
        // Overwrites the caller's array with high nibbles, then packs them in order 0, 2, 3, 1:
        // {0x10,0x40,0x20,0x30} gives 0x1234.
        bytes[0] = (byte) ((bytes[0] >> 4) & 0x0f);
        bytes[1] = (byte) ((bytes[1] >> 4) & 0x0f);
        bytes[2] = (byte) ((bytes[2] >> 4) & 0x0f);
        bytes[3] = (byte) ((bytes[3] >> 4) & 0x0f);

        return bytes[0] << 12 | bytes[2] << 8 | bytes[3] << 4 | bytes[1];
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes);
    }
}
