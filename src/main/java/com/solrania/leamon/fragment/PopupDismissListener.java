/*
 * Dismisses the given InputPopup on any click of the view it is set on.
 */
package com.solrania.leamon.fragment;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

	final InputPopup popup;

	PopupDismissListener(InputPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {

		this.popup.dismiss();
	}
}
