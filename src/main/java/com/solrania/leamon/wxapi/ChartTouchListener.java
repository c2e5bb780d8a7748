package com.solrania.leamon.wxapi;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener of the chart's scroll view. A tap (finger lifted without moving further than the
 * touch slop) selects the chart point under it; the chart is drawn chartOffset below the top of
 * the scroll view and moves with its horizontal scroll. Scrolling itself is left to the view.
 */
class ChartTouchListener implements View.OnTouchListener {

	final WXEntryActivity activity;
	private final float chartOffset;
	private float downX;
	private float downY;

	ChartTouchListener(WXEntryActivity activity, float chartOffset) {
		this.activity = activity;
		this.chartOffset = chartOffset;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				activity.chartView.selectPoint(event.getX() + view.getScrollX(), event.getY() - chartOffset);
			}
			break;
		default:
			break;
		}
		return false;
	}
}
