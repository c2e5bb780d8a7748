/*
 * Click handler for the share control. It rotates retryView, closes any open drop-down, then opens
 * popupView anchored to retryView, the same steps as ArticleDetailRepostClickListener.
 */
package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.util.AnimUtil;
import com.solrania.leamon.util.PopupManager;

class ArticleDetailShareClickListener implements
		View.OnClickListener {
	final ArticleDetailActivity activity;

	ArticleDetailShareClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnimUtil.rotateForwardInstant(activity.retryView);
		PopupManager.dismissDropdown();
		PopupManager
				.showDropdownWithDismiss(activity.popupView,
						activity.retryView, activity);
	}
}
