/*
 * Stand-in for the Sina Weibo SDK's download listener (outside sharing service that can't be had here):
 * a() runs when the user declines to install the Weibo client.
 */
package com.sina.weibo.sdk.api.a;

public interface f {
	void a();
}
