package com.solrania.leamon.util;

import android.widget.Toast;

class ShareCallback implements com.sina.weibo.sdk.api.a.f {

	final SharePopupWindow popupWindow;

	ShareCallback(SharePopupWindow popupwindow) {
		popupWindow = popupwindow;
	}

	@Override
	public void a() {
		// Duration 0 is Toast.LENGTH_SHORT; the text comes from a string resource id.
		Toast.makeText(popupWindow.activity, 2131296284, 0).show();
	}
}
