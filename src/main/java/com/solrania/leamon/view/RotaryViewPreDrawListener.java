/*
 * Calls RotaryView.init once before its first draw, when its size is known, then unregisters
 * itself and cancels that draw pass.
 */
package com.solrania.leamon.view;

import android.view.ViewTreeObserver;

class RotaryViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final RotaryView view;

	RotaryViewPreDrawListener(RotaryView view) {
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		view.init();
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
