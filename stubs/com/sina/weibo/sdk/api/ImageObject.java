/*
 * Stand-in for the Sina Weibo SDK's image part (outside sharing service that can't be had here).
 * The stand-in client shows no shared message, so the image is not kept.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	/** setImageObject */
	public void b(Bitmap bitmap) {
	}
}
