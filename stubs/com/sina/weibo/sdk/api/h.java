/*
 * Stand-in for the Sina Weibo SDK's multi-part message (outside sharing service that can't be had here):
 * text, image and web page parts.
 */
package com.sina.weibo.sdk.api;

public class h {
	public TextObject a_3;
	public ImageObject b;
	public WebpageObject c;
}
