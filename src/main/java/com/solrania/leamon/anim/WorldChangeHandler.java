/*
 * Turns message codes 1 to 4 into step calls on a ShowerAnimationFragment. Code 3 starts two
 * slide-outs together, and any other code is ignored.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;

class WorldChangeHandler extends Handler{
	final ShowerAnimationFragment screen;
	WorldChangeHandler(ShowerAnimationFragment _screen) {
		screen=_screen;
		
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			screen.crossFadeFirstAndSecond();
			break;
		case 2:
			screen.slideOutThirdImage();
			break;
		case 3:
			screen.slideOutFourthImage();
			screen.slideOutFifthImage();
			break;
		case 4:
			screen.slideOutSixthImage();
			break;
		default:
			break;
		}
	}
}
