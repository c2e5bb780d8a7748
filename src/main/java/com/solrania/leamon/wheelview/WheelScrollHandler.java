package com.solrania.leamon.wheelview;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
		final WheelView wheelView;

		WheelScrollHandler(WheelView wheel) {
			wheelView = wheel;
		}

		@Override
		public void handleMessage(Message msg) {
			wheelView.scroller.computeScrollOffset();
			int currY = wheelView.scroller.getCurrY();
			// Scroll only by the change since the last step. scrollPosition always holds the
			// scroller's previous Y.
			int delta = wheelView.scrollPosition - currY;
			wheelView.scrollPosition = currY;
			if (delta != 0) {
				wheelView.doScroll(delta);
			}

			// scrolling is not finished when it comes to final
			// Y
			// so, finish it manually
			if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
				currY = wheelView.scroller.getFinalY();
				wheelView.scroller.forceFinished(true);
			}
			// Poll again with the same message id until the scroller is finished. Then id 0
			// finishes the scroll and any other id justifies.
			if (!wheelView.scroller.isFinished()) {
				wheelView.handler.sendEmptyMessage(msg.what);
			} else if (msg.what == 0) {
				// message 0 is sent after a fling
				wheelView.finishScrolling();
			} else {
				wheelView.justify();
			}
		}
}
