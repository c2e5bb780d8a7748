package com.solrania.leamon.util;

import android.widget.Toast;

class ShareCallback implements com.sina.weibo.sdk.api.a.f {

	final SharePopupWindow popupWindow;

	ShareCallback(SharePopupWindow popupwindow) {
		popupWindow = popupwindow;
	}

	@Override
	public void a() {
		// The text comes from a string resource id.
		Toast.makeText(popupWindow.activity, 2131296284, Toast.LENGTH_SHORT).show();
	}
}
