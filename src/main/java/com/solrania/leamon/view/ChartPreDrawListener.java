/*
 * Before the chart's first draw, calls initResources and only then starts a ChartAnimator, which
 * reads the chart's unit, then unregisters itself.
 */
package com.solrania.leamon.view;

import android.view.ViewTreeObserver;

class ChartPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final ProgressPathView chart;
	ChartPreDrawListener(ProgressPathView chart) {
		this.chart = chart;
	}
	@Override
	public boolean onPreDraw() {
		chart.initResources(); // 初始化各项数据
		new ChartAnimator(chart);
		chart.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
