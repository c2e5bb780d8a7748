/*
 * Empty dismiss listener; closing the dropdown triggers no extra action.
 */
package com.solrania.leamon.util;

import android.widget.PopupWindow;

class DropdownDismissListener implements PopupWindow.OnDismissListener {
	@Override
	public void onDismiss() {
	}
}
