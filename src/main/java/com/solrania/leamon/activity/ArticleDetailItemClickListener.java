/*
 * Handles taps in the article detail menu by matching the tapped row's text against string
 * resources, then stores, unstores, shares or deletes the article. Store needs article.endIndex to
 * be 0 and unstore needs it to be 1. Share and delete close the drop-down first. Delete then opens
 * a confirmation dialog whose buttons are ArticleDeleteConfirmListener and
 * ArticleDeleteCancelListener.
 */
package com.solrania.leamon.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.util.PopupManager;

// 菜单弹出窗口的有收藏、取消收藏、分享、删除四个选项的ListView
class ArticleDetailItemClickListener implements
		AdapterView.OnItemClickListener {

	final ArticleDetailActivity activity;

	ArticleDetailItemClickListener(
			ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView itemTextView = (TextView) view
				.findViewById(R.id.tv_menuitem);
		// 点击的菜单项
		String operatorName = itemTextView.getText().toString();
		// Example: tapping the collection label with endIndex 0 stores the article. With endIndex
		// 1, the same tap matches neither store branch.
		if (operatorName.equals(activity.getString(R.string.collection))
				&& activity.article.endIndex == 0) {
			ArticleManager.storeArticle(activity, activity.article,
					activity);
		} else if (operatorName.equals(activity
				.getString(R.string.cancel_collection))
				&& activity.article.endIndex == 1) {
			ArticleManager.unstoreArticle(activity, activity.article,
					activity);
		} else if (operatorName.equals(activity.getString(R.string.share))) {
			// The share popup takes the drop-down's place. emptyView is shown behind it, and
			// ArticleDetailPopupDismissListener hides it again when the popup closes.
			PopupManager.showBottomPopup(activity.menuView,
					activity.retryView, activity);
			PopupManager.dismissDropdown();
			activity.emptyView.setVisibility(View.VISIBLE);
			PopupManager.bottomPopup
					.setOnDismissListener(new ArticleDetailPopupDismissListener(
							this));
		} else if (operatorName.equals(activity.getString(R.string.delete))) {

			// 显示确认窗口
			PopupManager.dismissDropdown();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(activity.getString(R.string.checkdelete))
					.setPositiveButton(
							activity.getString(R.string.determine),
							new ArticleDeleteConfirmListener(
									this))
					.setNegativeButton(
							activity.getString(R.string.cancel),
							new ArticleDeleteCancelListener(
									this));
			activity.confirmDialog = builder.create();
			activity.confirmDialog.show();
		}
	}

}
