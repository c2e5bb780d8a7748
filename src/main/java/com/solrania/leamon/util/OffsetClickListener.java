/*
 * A click on the attached view closes PopupManager's shared dropdown.
 */
package com.solrania.leamon.util;

import android.view.View;

class OffsetClickListener implements View.OnClickListener {
	@Override
	public void onClick(View paramView) {
		PopupManager.dropdown.dismiss();
	}
}
