/*
 * Stand-in for the WeChat SDK's shared message (outside sharing service that can't be had here).
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	/** What a message can carry: an image or a web page. */
	public interface MediaObject {
	}

	public MediaObject mediaObject;
	public String title;
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(MediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
