package com.solrania.leamon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Weight dial: a ring split into the five BMI bands (angles from setAngle) and, over it, an arc
 * from the top round to the weight, at 2.4 degrees per kg (150 kg is the full circle). The ring
 * grows in by sweepAngle (RotaryAngleAnimator) and the weight arc by progress
 * (RotaryProgressAnimator), whose end is reported to the listener through handler. The dial is
 * drawn pullOffset pixels lower while the panel above it is pulled down.
 */
public class RotaryView extends View {
	/** Degrees per kg: 360 / 150. */
	private static final float DEGREES_PER_KG = 2.4f;
	/** Colours of the five bands, from the thinnest to the heaviest. */
	private static final int[] BAND_COLORS = { 0xFF6EC6F0, 0xFF8FD3A8, 0xFF5DBB63,
			0xFFF5B041, 0xFFE8574B };
	private static final int TRACK_COLOR = 0x33FFFFFF;
	private static final int PROGRESS_COLOR = 0xFFFFFFFF;

	/** Drawn part of the band ring in degrees, 0 to 360. */
	int sweepAngle = 360;
	/** Weight arc in degrees from the top. */
	float progress;
	Handler handler = new RotaryHandler(this);
	RotaryFinishCallback listener;

	/** [0] start angle, [1..5] sweeps of the five bands. */
	private float[] angles;
	private boolean drawArc = true;
	private float pullOffset;

	private Paint bandPaint;
	private Paint progressPaint;
	private Paint markerPaint;
	private RectF bandRect;
	private RectF progressRect;
	private float centerX;
	private float centerY;
	private float radius;
	private float strokeWidth;

	public RotaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bandPaint.setStyle(Paint.Style.STROKE);
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(PROGRESS_COLOR);
		markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markerPaint.setColor(PROGRESS_COLOR);
		bandRect = new RectF();
		progressRect = new RectF();
		// The geometry needs the laid-out size, so init runs just before the first frame.
		getViewTreeObserver().addOnPreDrawListener(new RotaryViewPreDrawListener(this));
	}

	/**
	 * Works out the centre, radius and stroke widths from the view size.
	 */
	void init() {
		float size = Math.min(getWidth(), getHeight());
		strokeWidth = size / 16f;
		centerX = getWidth() / 2f;
		centerY = getHeight() / 2f;
		radius = size / 2f - strokeWidth;
		bandPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStrokeWidth(strokeWidth / 3f);
		bandRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		float inner = radius - strokeWidth;
		progressRect.set(centerX - inner, centerY - inner, centerX + inner, centerY + inner);
		invalidate();
	}

	public void setRotatingEndListener(RotaryFinishCallback listener) {
		this.listener = listener;
	}

	/**
	 * angles[0] is where the first band starts (-90 is the top); angles[1] to angles[5] are the
	 * sweeps of the five bands and add up to 360.
	 */
	public void setAngle(float[] angles) {
		this.angles = angles;
		invalidate();
	}

	/**
	 * Shows weight on the dial at once, without telling the listener.
	 */
	public void setTargetAngle(float weight) {
		progress = (int) (weight * DEGREES_PER_KG);
		invalidate();
	}

	/**
	 * A new measured weight: the arc runs up from 0 to it, and the listener's onFinish follows.
	 */
	public void setValue(float weight) {
		progress = 0;
		new RotaryProgressAnimator(this, weight);
	}

	/**
	 * The dial follows the panel while it springs back: drawn pullHeight pixels lower.
	 */
	public void setProgress(int pullHeight) {
		setPullOffset(pullHeight);
	}

	/**
	 * Moves the dial down by offset pixels.
	 */
	public void setPullOffset(float offset) {
		pullOffset = offset;
		invalidate();
	}

	/**
	 * Whether the weight arc is drawn.
	 */
	public void setArcBool(boolean drawArc) {
		this.drawArc = drawArc;
		invalidate();
	}

	/**
	 * Clears the weight arc and lets the band ring grow in again.
	 */
	public void reset() {
		progress = 0;
		new RotaryAngleAnimator(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (radius <= 0) {
			return;
		}
		canvas.save();
		canvas.translate(0, pullOffset);

		// Band ring, drawn up to sweepAngle degrees from its start.
		if (angles == null) {
			bandPaint.setColor(TRACK_COLOR);
			canvas.drawArc(bandRect, -90, sweepAngle, false, bandPaint);
		} else {
			float start = angles[0];
			float left = sweepAngle;
			for (int i = 1; i < angles.length && i <= BAND_COLORS.length && left > 0; i++) {
				float sweep = Math.min(angles[i], left);
				bandPaint.setColor(BAND_COLORS[i - 1]);
				canvas.drawArc(bandRect, start, sweep, false, bandPaint);
				start += angles[i];
				left -= sweep;
			}
		}

		// Weight arc from the top, with a dot at its end.
		if (drawArc && progress > 0) {
			float sweep = Math.min(progress, 360f);
			canvas.drawArc(progressRect, -90, sweep, false, progressPaint);
			double end = Math.toRadians(sweep - 90);
			float inner = progressRect.width() / 2f;
			canvas.drawCircle(centerX + (float) (inner * Math.cos(end)),
					centerY + (float) (inner * Math.sin(end)), strokeWidth / 3f, markerPaint);
		}
		canvas.restore();
	}
}
