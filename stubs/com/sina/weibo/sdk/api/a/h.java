/*
 * Stand-in for the Sina Weibo SDK's response handler interface (outside sharing service that can't be had here).
 */
package com.sina.weibo.sdk.api.a;

public interface h {
	void a(e response);
}
