/*
 * Stand-in for the WeChat SDK's event handler interface (outside sharing service that can't be had here).
 */
package com.tencent.mm.sdk.openapi;

public interface f {
	/** A request from WeChat. */
	void a(a req);

	/** The answer to a request the app sent. */
	void a(b resp);
}
