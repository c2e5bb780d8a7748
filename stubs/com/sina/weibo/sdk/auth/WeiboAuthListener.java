/*
 * Stand-in for the Sina Weibo SDK's sign-in listener (outside sign-in service that can't be had here).
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onWeiboException(WeiboException exception);

	void onCancel();
}
