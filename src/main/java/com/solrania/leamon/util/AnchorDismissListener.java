/*
 * Rotates the anchor view straight back, with AnimUtil.rotateBackInstant, when the popup it
 * listens to closes.
 */
package com.solrania.leamon.util;

import android.view.View;
import android.widget.PopupWindow;

class AnchorDismissListener implements PopupWindow.OnDismissListener {

	private final View anchor;

	AnchorDismissListener(View anchor) {
		this.anchor = anchor;
	}

	@Override
	public void onDismiss() {
		AnimUtil.rotateBackInstant(anchor);
	}
}
