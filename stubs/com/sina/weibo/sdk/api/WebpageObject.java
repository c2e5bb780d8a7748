/*
 * Stand-in for the Sina Weibo SDK's web page part (outside sharing service that can't be had here):
 * a_3 URL, c identifier, d title, e description, g default text. The stand-in client shows no shared
 * message, so the thumbnail is not kept.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
	public String a_3;
	public String c;
	public String d;
	public String e;
	public String g;

	/** setThumbImage */
	public void a(Bitmap bitmap) {
	}
}
