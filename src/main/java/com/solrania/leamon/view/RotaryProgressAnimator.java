/*
 * Background thread that raises RotaryView.progress by 1 about every 4 ms, redrawing each step,
 * until it reaches the target, then sends an empty Message to the view's handler.
 */
package com.solrania.leamon.view;

import android.os.Message;

class RotaryProgressAnimator  implements Runnable {
	private float target;
	final RotaryView view;
	private Thread thread;

	public RotaryProgressAnimator(RotaryView view, float v) {
		this.view = view;
		// Example: v = 50 gives 120; the cast truncates, so 41.7 gives 100.
		this.target = (int) (v * 2.4F); // 按2.4缩放
		this.thread = new Thread(this); // 构造一个线程
		this.thread.start(); // 启动线程
	}

	public void run() {
		while (true) {
			try {
				Thread.sleep(4); // 停留4毫秒
				this.view.progress = this.view.progress + 1; // 增加扫描角度
				this.view.postInvalidate();
				if (this.view.progress >= target) {
					break;
				}
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Message message = new Message();
		this.view.handler.sendMessage(message);
	}
}
