/*
 * Closes PopupManager's bottom popup when the view this listener is set on is clicked.
 */
package com.solrania.leamon.util;

import android.view.View;

class BottomClickListener implements View.OnClickListener {
	@Override
	public void onClick(View paramView) {
		PopupManager.bottomPopup.dismiss();
	}
}
