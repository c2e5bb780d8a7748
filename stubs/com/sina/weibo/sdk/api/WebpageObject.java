/*
 * Stand-in for the Sina Weibo SDK's web page part (outside sharing service that can't be had here):
 * a_3 URL, c identifier, d title, e description, g default text.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {
	public String a_3;
	public String c;
	public String d;
	public String e;
	public String g;
	public byte[] thumbData;

	/** setThumbImage */
	public void a(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
