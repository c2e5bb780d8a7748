/*
 * Closes PopupManager's shared dropdown window on a click of the attached view.
 */
package com.solrania.leamon.util;

import android.view.View;

class DropdownClickListener implements View.OnClickListener {
	@Override
	public void onClick(View paramView) {
		PopupManager.dropdown.dismiss();
	}
}
