/*
 * Replaces the popup's text after every edit with the owner's trimDecimal result and moves the
 * cursor to the end.
 */
package com.solrania.leamon.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class WeightInputWatcher implements TextWatcher {

	private boolean updating;
	final InputPopup popup;

	WeightInputWatcher(InputPopup _popup) {
		this.popup = _popup;
		this.updating = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// setText fires afterTextChanged again inside this call. The updating flag makes that
		// nested call skip, which prevents endless recursion.
		if (!this.updating) {
			this.updating = true;
			this.popup.input.setText(this.popup.owner.trimDecimal(s.toString()));
			this.popup.input.setSelection(this.popup.input.length());
			this.updating = false;
		}
	}
}
