package com.solrania.leamon.wxapi;

import android.content.Context;
import android.view.View;

/**
 * Share menu of the About screen's share button: WeChat and Weibo share the about image.
 */
class AboutShareMenu extends ImageShareMenu {
	final WXAboutActivity activity;

	AboutShareMenu(WXAboutActivity activity, Context context, View parent) {
		super(context, parent);
		this.activity = activity;
	}

	@Override
	void shareToWeixin() {
		activity.shareImageToWeixin();
	}

	@Override
	void shareToWeibo() {
		activity.shareImageToWeibo();
	}
}
