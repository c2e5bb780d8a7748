package com.solrania.leamon.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// 更新界面的数据
class ArticleDetailHandler extends Handler {
	final ArticleDetailActivity activity;

	ArticleDetailHandler(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 0 toggles the collect and share views on friendInfo.followType; 1 refreshes social views
		// and the count; 3 refreshes only the count.
		case 0:
			if (activity.friendInfo.followType == 0) {
				activity.collectText.setVisibility(View.VISIBLE);
				activity.shareText.setVisibility(View.GONE);
			} else {
				activity.collectText.setVisibility(View.GONE);
				activity.shareText.setVisibility(View.VISIBLE);
			}
			break;

		case 1:
			activity.refreshSocialViews();
			activity.refreshCommentCount();
			break;

		case 3:
			activity.refreshCommentCount();
			break;

		// Any other code, including 2, is ignored.
		default:
			break;
		}
	}
}
