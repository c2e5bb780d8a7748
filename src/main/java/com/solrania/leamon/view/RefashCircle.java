package com.solrania.leamon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull indicator in the list header: a ring drawn clockwise from the top over target degrees, so
 * it closes as the header is pulled towards the refresh threshold. 360 and more is a full ring.
 */
public class RefashCircle extends View {
	private int target;
	private Paint paint;
	private RectF rect = new RectF();

	public RefashCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(0xFF999999);
	}

	/**
	 * Sets the drawn arc in degrees and redraws.
	 */
	public void setTarget(int target) {
		this.target = target;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int sweep = Math.min(target, 360);
		if (sweep <= 0) {
			return;
		}
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float stroke = Math.max(2f, size / 12f);
		paint.setStrokeWidth(stroke);
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float r = size / 2f - stroke;
		rect.set(cx - r, cy - r, cx + r, cy + r);
		canvas.drawArc(rect, -90, sweep, false, paint);
	}
}
