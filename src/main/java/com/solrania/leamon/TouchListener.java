/*
 * Single-method callback that receives a MotionEvent and returns a boolean.
 */
package com.solrania.leamon;

import android.view.MotionEvent;

public interface TouchListener {
	public boolean onTouch(MotionEvent event);
}
