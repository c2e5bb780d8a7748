/*
 * Handles any message the same way. If the owner has a pullAnimator, it resets the fragment's
 * state and shows the no-result toast; otherwise the message changes nothing.
 */
package com.solrania.leamon.fragment;

import android.os.Handler;
import android.os.Message;

import com.solrania.leamon.R;
import com.solrania.leamon.util.ViewUtil;

class ErrorHandler extends Handler {

	final WeightScalesFragment owner;

	ErrorHandler(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.owner.pullAnimator != null) {
			this.owner.resetState();
			ViewUtil.showToast(this.owner.getString(R.string.no_result_toast),
					this.owner.getActivity());
		}
		super.handleMessage(msg);
	}

}
