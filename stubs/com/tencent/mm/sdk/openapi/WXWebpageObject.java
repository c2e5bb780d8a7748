/*
 * Stand-in for the WeChat SDK's web page content (outside sharing service that can't be had here).
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.MediaObject {
	public String webpageUrl;
}
