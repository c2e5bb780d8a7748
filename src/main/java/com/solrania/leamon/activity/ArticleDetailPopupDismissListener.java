/*
 * Dismiss listener for the share bottom popup. When the popup closes, it hides the activity's
 * emptyView, which the share branch of ArticleDetailItemClickListener made visible.
 */
package com.solrania.leamon.activity;

import android.view.View;
import android.widget.PopupWindow;

// 菜单弹出
class ArticleDetailPopupDismissListener implements
		PopupWindow.OnDismissListener {

	final ArticleDetailItemClickListener itemListener;

	ArticleDetailPopupDismissListener(
			ArticleDetailItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public void onDismiss() {
		itemListener.activity.emptyView.setVisibility(View.GONE);
	}
}
