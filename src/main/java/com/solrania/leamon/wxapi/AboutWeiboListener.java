package com.solrania.leamon.wxapi;

import android.widget.Toast;

/**
 * Told by the Weibo API when the user declines to install the Weibo client.
 */
class AboutWeiboListener implements com.sina.weibo.sdk.api.a.f {

	final WXAboutActivity activity;

	AboutWeiboListener(WXAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// The text is the same string resource id the share popup's ShareCallback shows.
		Toast.makeText(activity, 2131296284, Toast.LENGTH_SHORT).show();
	}
}
