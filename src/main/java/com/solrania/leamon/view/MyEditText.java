package com.solrania.leamon.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that keeps emoji out of its text (EmojiInputFilter).
 */
public class MyEditText extends EditText {

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Adds the emoji filter after the filters already set (such as a maxLength from the layout).
	 */
	private void init() {
		InputFilter[] current = getFilters();
		InputFilter[] filters = new InputFilter[current.length + 1];
		System.arraycopy(current, 0, filters, 0, current.length);
		filters[current.length] = new EmojiInputFilter(this);
		setFilters(filters);
	}
}
