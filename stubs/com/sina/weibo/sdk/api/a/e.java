/*
 * Stand-in for the Sina Weibo SDK's share response (outside sharing service that can't be had here).
 * b is the error code: 0 ok, 1 cancelled, 2 failed.
 */
package com.sina.weibo.sdk.api.a;

public class e {
	public static final int OK = 0;
	public final int b;

	e(int errCode) {
		b = errCode;
	}
}
