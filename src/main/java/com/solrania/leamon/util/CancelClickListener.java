/*
 * Click listener that only dismisses the SharePopupWindow given to its constructor.
 */
package com.solrania.leamon.util;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

	final SharePopupWindow popupWindow;

	CancelClickListener(SharePopupWindow popupwindow) {
		popupWindow = popupwindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
