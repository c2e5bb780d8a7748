/*
 * ScrollView that lets its children keep gestures that are mostly horizontal. It sums the absolute
 * x and y movement since ACTION_DOWN and stops intercepting while the x total exceeds the y total,
 * e.g. moves of (5,2) then (4,3) give 9 against 5, so it returns false; otherwise ScrollView's own
 * interception decides.
 */
package com.solrania.leamon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView{
	private float lastX;
	private float lastY;
	private float totalDx=0;
	private float totalDy=0;
	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:{
			totalDy = 0;totalDx = 0;
			this.lastX = event.getX();
			this.lastY = event.getY();
			break;
		}
		case MotionEvent.ACTION_MOVE:{
			float x = event.getX();
			float y = event.getY();
			float xDiff = Math.abs(x-lastX);
			float yDiff = Math.abs(y-lastY);
			totalDx += xDiff;
			totalDy +=yDiff;
			lastX = x;
			lastY = y;
			if(totalDx > totalDy){
				return false;
			}
			break;
		}
		}
		return super.onInterceptTouchEvent(event);
	}
	
}
