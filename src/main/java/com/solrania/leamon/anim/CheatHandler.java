/*
 * Maps each step number to fading in the matching image and passes on the number of the step after
 * it.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;

class CheatHandler extends Handler {

	final CheatFragment fragment;

	CheatHandler(CheatFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			fragment.fadeInView(fragment.firstImage, 2);

			break;
		case 2:

			fragment.fadeInView(fragment.secondImage, 3);
			break;
		case 3:

			fragment.fadeInView(fragment.thirdImage, 4);
			break;
		case 4:

			// Passing -1 ends the sequence, because handleMessage has no case for it and does
			// nothing.
			fragment.fadeInView(fragment.fourthImage, -1);
			break;
		}
	}
}
