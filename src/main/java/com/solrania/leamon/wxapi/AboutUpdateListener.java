package com.solrania.leamon.wxapi;

import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Result of the About screen's update check: status 0 a newer version (described by the
 * response), 1 none, 3 the check timed out. Each result is told in a short toast.
 */
class AboutUpdateListener implements UmengUpdateListener {

	final WXAboutActivity activity;

	AboutUpdateListener(WXAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int status, UpdateResponse response) {
		switch (status) {
		case 0:
			Toast.makeText(activity, "发现新版本 " + (response == null ? "" : response.version),
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, "连接超时，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
