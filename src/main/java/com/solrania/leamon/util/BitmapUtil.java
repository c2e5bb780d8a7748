/*
 * Encodes a bitmap as PNG bytes and can recycle it afterwards.
 */
package com.solrania.leamon.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	public static byte[] bitmapToBytes(Bitmap bitmap, boolean isToRecycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Recycling comes after compress has written every byte, so the result is complete, but
		// the caller must not use the bitmap again.
		if (isToRecycle) {
			bitmap.recycle();
		}
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
