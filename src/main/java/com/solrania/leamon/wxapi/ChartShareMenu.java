package com.solrania.leamon.wxapi;

import android.content.Context;
import android.view.View;

/**
 * Share menu of the chart's share button: WeChat and Weibo share the saved chart screenshot.
 */
class ChartShareMenu extends ImageShareMenu {
	final WXEntryActivity activity;

	ChartShareMenu(WXEntryActivity activity, Context context, View parent) {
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
