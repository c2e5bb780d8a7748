/*
 * Stand-in for the Sina Weibo SDK's utility that makes identifiers (outside sharing service that can't be had here).
 */
package com.sina.weibo.sdk.d;

import java.util.UUID;

public class g {
	/** A new unique identifier. */
	public static String a() {
		return UUID.randomUUID().toString();
	}
}
