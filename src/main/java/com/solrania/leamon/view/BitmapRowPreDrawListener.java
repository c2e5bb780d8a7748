/*
 * Runs once before BitmapRowView's first draw, when its size is known, to load its bitmaps, then
 * unregisters itself and skips that frame.
 */
package com.solrania.leamon.view;

import android.view.ViewTreeObserver;

// 预绘制监听器，需要确保视图已加载
class BitmapRowPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
	final BitmapRowView view;
	BitmapRowPreDrawListener(BitmapRowView view){
		this.view = view;
	}
	@Override
	public boolean onPreDraw(){
		// 加载位图资源
		view.loadBitmaps();
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
