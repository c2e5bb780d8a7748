/*
 * Stand-in for the WeChat SDK's share request (outside sharing service that can't be had here):
 * a_3 transaction id, b the message, c the scene (0 chat, 1 moments).
 */
package com.tencent.mm.sdk.openapi;

public class j extends a {
	public String a_3;
	public WXMediaMessage b;
	public int c;
}
