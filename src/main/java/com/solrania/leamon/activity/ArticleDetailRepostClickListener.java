/*
 * Click handler that rotates retryView, closes any open drop-down, then opens popupView as a new
 * drop-down anchored to retryView. These are the same steps ArticleDetailShareClickListener takes.
 */
package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.util.AnimUtil;
import com.solrania.leamon.util.PopupManager;

class ArticleDetailRepostClickListener implements
		View.OnClickListener {

	final ArticleDetailActivity activity;

	ArticleDetailRepostClickListener(ArticleDetailActivity activity) {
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
