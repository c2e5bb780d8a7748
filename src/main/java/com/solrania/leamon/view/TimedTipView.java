/*
 * A tip label laid over a WeightLineChartView. It draws through the host's drawLabel, passes its
 * itemId to the host's listener when touched, and removes itself on a timer. Each setup call
 * starts a thread that sends a TipDismissHandler a what 0 message every 200 ms and then a what 1
 * message. The handler acts on what 1 by detaching the view on the UI thread.
 */
package com.solrania.leamon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class TimedTipView extends View implements Runnable {
	private float drawY;
	private int tickCount;
	private String title;
	private String itemId;
	private float drawX;
	/**
	 * Loop state: 0 waits 1.5 s then moves to 1, 1 ticks, 2 sends the removal, and 3 ends the
	 * loop. It starts at 1, so the wait is skipped.
	 */
	private int phase = 1;
	private float scale = 1.0F;
	private Thread animThread;
	private String subtitle;
	final WeightLineChartView host;
	boolean finished = false;
	Handler handler = new TipDismissHandler(this);

	public TimedTipView(WeightLineChartView host, Context context,
			float drawX, float drawY, String title, String subtitle,
			String itemId) {
		super(context);
		this.host = host;
		setup(drawX, drawY, title, subtitle, itemId);
	}

	public void setup(float drawX, float drawY, String title, String subtitle,
			String itemId) {
		this.drawX = drawX;
		this.drawY = drawY;
		this.title = title;
		this.subtitle = subtitle;
		this.itemId = itemId;
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				(int) host.lineLength, -1);
		setLayoutParams(layoutParams);
		this.animThread = new Thread(this);
		this.animThread.start();
	}

	protected void onDraw(Canvas canvas) {
		host.drawLabel(canvas, drawX, drawY, title, subtitle);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (host.listener != null)
				host.listener.onSelect(itemId);
			break;
		}
		// Returns true for every touch event, so the tip consumes them all, not only ACTION_DOWN.
		return true;
	}

	@Override
	public void run() {
		do {
			Message message = new Message();
			switch (phase) {
			case 0:
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				phase = 1;
				break;
			case 1:
				tickCount++;
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				message.what = 0;
				handler.sendMessage(message);
				// Counting from 0, the 11th tick ends phase 1, so removal follows about 11 × 200 =
				// 2200 ms after start.
				if (tickCount >= 11)
					phase = 2;
				break;
			case 2:
				message.what = 1;
				handler.sendMessage(message);
				phase = 3;
				break;
			}
		} while (phase < 3);
	}
}
