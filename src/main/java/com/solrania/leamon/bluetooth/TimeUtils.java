/*
 * Turns four high nibbles into a weight count and formats epoch seconds as a date, a time or both
 * in the default time zone.
 */
package com.solrania.leamon.bluetooth;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static int decodeWeight(char[] weightChar) {
        char[] high = new char[4];
        high[0] = (char) ((weightChar[0] >> 4) & 0x0f);
        high[1] = (char) ((weightChar[1] >> 4) & 0x0f);
        high[2] = (char) ((weightChar[2] >> 4) & 0x0f);
        high[3] = (char) ((weightChar[3] >> 4) & 0x0f);
        // Nibbles go in array order, so chars 0x10, 0x20, 0x30, 0x40 give 0x1234, or 4660; a char
        // made from a negative byte still yields its high nibble after the mask.
        int weight = high[0] << 12 | high[1] << 8 | high[2] << 4 | high[3];
        return weight;
    }

    public static String formatDateTime(int time) {
        // Widened to long before scaling to milliseconds, since seconds times 1000 overflows an
        // int.
        long timestamp = (long) time * 1000;
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = sdf.format(date);
        return dateTime;
    }

    public static String formatDate(int time) {
        long timestamp = (long) time * 1000;
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = sdf.format(date);
        return dateTime;
    }

    public static String formatTime(int time) {
        long timestamp = (long) time * 1000;
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String dateTime = sdf.format(date);
        return dateTime;
    }
}
