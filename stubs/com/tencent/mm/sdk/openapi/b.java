/*
 * Stand-in for the WeChat SDK's base response (outside sharing service that can't be had here).
 * Field a is the error code: 0 ok, -2 cancelled by the user, -4 refused.
 */
package com.tencent.mm.sdk.openapi;

public class b {
	public static final int OK = 0;
	public int a;
}
