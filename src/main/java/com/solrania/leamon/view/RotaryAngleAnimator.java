/*
 * Background thread that grows RotaryView.sweepAngle from 0 by 5 degrees about every 6 ms,
 * redrawing each step, and stops once it equals 360 after 72 steps.
 */
package com.solrania.leamon.view;

class RotaryAngleAnimator implements Runnable {
	private Thread thread; // 线程
	final RotaryView view;

	public RotaryAngleAnimator(RotaryView view) { // 定义一个自定义的构造方法
		this.view = view;
		this.view.sweepAngle = 0;
		this.thread = new Thread(this); // 创建一个线程
		this.thread.start(); // 启动线程
	}

	public void run() {
		while (true) {
			try {
				Thread.sleep(6); // 线程睡眠6毫秒
				if (this.view.sweepAngle == 360) {
					break;
				}
				else { // 如果动画还没完成
					this.view.sweepAngle = this.view.sweepAngle + 5; // 扫描360度需要72次完成
					this.view.postInvalidate(); // 重绘
				}
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
