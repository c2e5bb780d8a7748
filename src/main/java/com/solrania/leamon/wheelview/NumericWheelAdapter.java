package com.solrania.leamon.wheelview;

/**
 * Wheel items for the whole numbers minValue to maxValue, both included. Item 0 is minValue.
 * With a format each number is written through String.format, e.g. "%02d" turns 7 into "07".
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		if (format != null) {
			maxLen = Math.max(maxLen, Math.max(String.format(format, minValue).length(),
					String.format(format, maxValue).length()));
		}
		return maxLen;
	}
}
