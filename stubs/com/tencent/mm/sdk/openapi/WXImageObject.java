/*
 * Stand-in for the WeChat SDK's image content (outside sharing service that can't be had here).
 * The stand-in client shows no shared message, so the image is not kept.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.MediaObject {
	public WXImageObject(Bitmap bitmap) {
	}
}
