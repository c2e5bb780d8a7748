/*
 * Click listener that only dismisses its SharePopupWindow, the same behavior as
 * CancelClickListener.
 */
package com.solrania.leamon.util;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {

	final SharePopupWindow popupWindow;

	DismissClickListener(SharePopupWindow popupwindow) {
		popupWindow = popupwindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
