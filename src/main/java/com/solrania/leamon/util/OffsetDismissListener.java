/*
 * No-op dismiss listener for the offset dropdown; closing it does nothing more.
 */
package com.solrania.leamon.util;

import android.widget.PopupWindow;

class OffsetDismissListener implements PopupWindow.OnDismissListener {
	@Override
	public void onDismiss() {
	}
}
