/*
 * The constructor starts a thread that runs ten steps, 20 ms apart. Each step raises weightAlpha
 * by 0.1, raises weightY by 0.7 dimenSize and lowers layoutMargin by 0.8 dimenSize. The new values
 * go to WeightScalesFragment.refreshHandler in a message.
 */
package com.solrania.leamon.fragment;

import android.os.Bundle;
import android.os.Message;

class WeightAnimator implements Runnable {
	private float weightAlpha;
	private float weightY;
	private float layoutMargin;
	private int tickCount;
	private Thread thread;

	final WeightScalesFragment owner;

	public WeightAnimator(WeightScalesFragment outer) {
		this.owner = outer;
		tickCount = 0;
		weightAlpha = 0;
		// The start values scale with dimenSize: weightY is 1.5 units and layoutMargin 9 units.
		// After ten ticks they reach 8.5 and 1 units, and alpha is about 1.0.
		weightY = 1.5F * owner.dimenSize;
		layoutMargin = 9F * owner.dimenSize;

		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		while (tickCount < 10) {
			try {
				// An interrupt skips that tick's update, but the loop goes on, since tickCount
				// grows only after a completed sleep.
				Thread.sleep(20L);
				this.tickCount++;
				weightAlpha += 0.1F;
				this.weightY += owner.dimenSize * 0.7F;
				this.layoutMargin -= owner.dimenSize * 0.8F;

				// 我们将要传递回来的信息都保存在这个 Message 中。
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putFloat("weightAlpha", this.weightAlpha);

				data.putFloat("weightY", this.weightY);

				data.putFloat("layoutMargin", this.layoutMargin);

				msg.setData(data);
				// 消息交给refreshHandler处理。
				owner.refreshHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
