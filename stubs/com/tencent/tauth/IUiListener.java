/*
 * Stand-in for the Tencent QQ SDK's UI listener (outside sign-in service that can't be had here).
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
