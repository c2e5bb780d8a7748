/*
 * Serves wheel rows from a held array, one row per element, shown through toString.
 */
package com.solrania.leamon.wheelview;

/**
 * Wheel items taken from an array; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			// A null element, like an index out of range, yields null.
			return items[index] != null ? items[index].toString() : null;
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		int maxLength = 0;
		for (T item : items) {
			if (item != null) {
				// Null elements are skipped, and an empty array gives 0.
				maxLength = Math.max(maxLength, item.toString().length());
			}
		}
		return maxLength;
	}
}
