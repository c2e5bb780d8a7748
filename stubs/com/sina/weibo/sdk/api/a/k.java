/*
 * Stand-in for the Sina Weibo SDK's share request (outside sharing service that can't be had here):
 * a transaction id, b the message.
 */
package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.h;

public class k {
	public String a;
	public h b;
}
