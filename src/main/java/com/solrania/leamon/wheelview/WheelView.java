package com.solrania.leamon.wheelview;

import java.util.LinkedList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Vertical wheel of text rows. The middle row is the current item. Dragging turns the wheel by
 * the finger's distance, a fling keeps it turning (WheelGestureListener and WheelScrollHandler),
 * and when it comes to rest it settles on a whole row (justify).
 */
public class WheelView extends View {
	/** Rows shown at once; the middle one is the current item. */
	private static final int VISIBLE_ITEMS = 5;
	/** Offsets up to this many pixels count as settled. */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	/** Duration of the settling scroll in ms. */
	private static final int SCROLLING_DURATION = 400;
	private static final int VALUE_TEXT_COLOR = 0xFF333333;
	private static final int ITEM_TEXT_COLOR = 0xFF999999;
	private static final int LINE_COLOR = 0xFFCCCCCC;

	WheelAdapter adapter;
	int currentItem = 0;
	/**
	 * Pixel shift of the rows from their rest position. Positive moves them down, so the previous
	 * item comes in from the top. doScroll keeps it below one row height, except past the ends
	 * of a non-cyclic wheel.
	 */
	int itemOffset;
	boolean isCyclic = false;
	boolean isScrolling;
	/** The scroller's last Y, so each handler step scrolls by the change alone. */
	int scrollPosition;
	Scroller scroller;
	Handler handler = new WheelScrollHandler(this);

	private GestureDetector gestureDetector;
	private TextPaint itemPaint;
	private TextPaint valuePaint;
	private Paint linePaint;
	private int itemHeight = 0;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	private void initData(Context context) {
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context, new DecelerateInterpolator());

		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				context.getResources().getDisplayMetrics());
		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize * 0.85f);
		itemPaint.setColor(ITEM_TEXT_COLOR);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor(VALUE_TEXT_COLOR);
		valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(Math.max(1, textSize / 20));
	}

	/**
	 * Sets the items. The current item stays where it was when the new adapter still has it;
	 * otherwise it moves to the last item and the changing listeners hear of it (a day wheel
	 * shrunk from 31 to 28 days moves from 31 to 28).
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter != null ? adapter.getItemsCount() : 0;
		if (count > 0 && currentItem >= count) {
			int old = currentItem;
			currentItem = count - 1;
			itemOffset = 0;
			notifyChangingListeners(old, currentItem);
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to the item at once. An index outside the items wraps on a cyclic wheel and is
	 * clamped to the first or last item otherwise. A change is told to the changing listeners.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (isCyclic) {
				index = (index % count + count) % count;
			} else {
				index = index < 0 ? 0 : count - 1;
			}
		}
		if (index != currentItem) {
			itemOffset = 0;
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	/**
	 * A cyclic wheel runs on from the last item to the first and back.
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/**
	 * Height of one row: a fifth of the view once it is laid out, else worked out from the text
	 * size.
	 */
	int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		}
		if (getHeight() > 0) {
			itemHeight = Math.max(1, getHeight() / VISIBLE_ITEMS);
			return itemHeight;
		}
		return getDesiredItemHeight();
	}

	/**
	 * Row height for a wrap_content wheel: a little over twice the text size.
	 */
	private int getDesiredItemHeight() {
		return (int) Math.ceil(valuePaint.getTextSize() * 2.2f);
	}

	/**
	 * Turns the wheel by delta pixels. A negative delta moves the rows up, towards the next
	 * items. Each whole row passed moves the current item by one (wrapping on a cyclic wheel).
	 * A non-cyclic wheel stops at its ends and keeps the surplus in itemOffset, for justify to
	 * take back.
	 */
	void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int height = getItemHeight();
		int count = adapter.getItemsCount();
		itemOffset += delta;

		int rows = itemOffset / height;
		int pos = currentItem - rows;
		if (isCyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			rows = currentItem;
			pos = 0;
		} else if (pos >= count) {
			rows = currentItem - (count - 1);
			pos = count - 1;
		}
		itemOffset -= rows * height;
		// A drag far past an end is held at one view height.
		if (getHeight() > 0) {
			itemOffset = Math.max(-getHeight(), Math.min(itemOffset, getHeight()));
		}
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	/**
	 * Marks the wheel as scrolling and tells the scrolling listeners once per scroll.
	 */
	void startScrolling() {
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * Drops the handler's pending steps; the scroll itself goes on until finishScrolling.
	 */
	void stopScrolling() {
		handler.removeMessages(0);
		handler.removeMessages(1);
	}

	void setNextMessage(int message) {
		stopScrolling();
		handler.sendEmptyMessage(message);
	}

	/**
	 * Scrolls the rows to rest on a whole row: back to the current row, or on to the neighbour
	 * row when more than half of it shows (and there is one). The handler (message 1) drives the
	 * scroll and calls justify again at its end, which then finishes.
	 */
	void justify() {
		if (adapter == null) {
			return;
		}
		scrollPosition = 0;
		int offset = itemOffset;
		int height = getItemHeight();
		boolean hasNeighbour = offset > 0 ? currentItem > 0
				: currentItem < adapter.getItemsCount() - 1;
		if ((isCyclic || hasNeighbour) && Math.abs(offset) > height / 2) {
			offset += offset > 0 ? -height : height;
		}
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(1);
		} else {
			// Close enough: take the last pixels at once.
			if (offset != 0) {
				doScroll(-offset);
			}
			itemOffset = 0;
			finishScrolling();
		}
	}

	/**
	 * Ends a scroll. A fling ends here straight from the handler (message 0) wherever it
	 * stopped, so a wheel still between rows is justified first and finishes when that ends.
	 * The scrolling listeners hear of the end once, with the wheel at rest on a row.
	 */
	void finishScrolling() {
		if (Math.abs(itemOffset) > MIN_DELTA_FOR_SCROLLING) {
			justify();
			return;
		}
		itemOffset = 0;
		if (isScrolling) {
			isScrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled wheel or one without items takes the touch and ignores it.
		if (!isEnabled() || adapter == null) {
			return true;
		}
		// Vertical drags belong to the wheel, not to a scrolling parent.
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (!gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			// Wide enough for the widest item, plus a margin of one row height.
			float textWidth = valuePaint.measureText("00");
			int count = adapter != null ? adapter.getItemsCount() : 0;
			for (int i = 0; i < count; i++) {
				String text = adapter.getItem(i);
				if (text != null) {
					textWidth = Math.max(textWidth, valuePaint.measureText(text));
				}
			}
			width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight()
					+ getDesiredItemHeight();
			width = Math.max(width, getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = getDesiredItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
			height = Math.max(height, getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		itemHeight = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;

		// Frame lines above and below the current row.
		canvas.drawLine(0, centerY - height / 2f, getWidth(), centerY - height / 2f, linePaint);
		canvas.drawLine(0, centerY + height / 2f, getWidth(), centerY + height / 2f, linePaint);

		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float rowCenter = centerY + i * height + itemOffset;
			float distance = Math.abs(rowCenter - centerY) / height;
			TextPaint paint = distance < 0.5f ? valuePaint : itemPaint;
			// Rows fade out towards the edges.
			int alpha = (int) (255 * Math.max(0f, 1f - distance / (half + 0.5f)));
			paint.setAlpha(alpha);
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(text, centerX, rowCenter - (fm.ascent + fm.descent) / 2, paint);
		}
		valuePaint.setAlpha(255);
		itemPaint.setAlpha(255);
	}
}
