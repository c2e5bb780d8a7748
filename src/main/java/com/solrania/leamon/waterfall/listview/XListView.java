package com.solrania.leamon.waterfall.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solrania.leamon.view.RefashCircleXListView;

/**
 * Article list with pull-to-refresh and load-more, as RefashCircleXListView, shown in one column.
 * Its own refresh header is the first list row, so headers added here follow it.
 */
public class XListView extends RefashCircleXListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds a header row carrying data; isSelectable tells whether it can be selected.
	 */
	public void addHeader(View view, Object data, boolean isSelectable) {
		addHeaderView(view, data, isSelectable);
	}

	/**
	 * Adds a selectable header row without data.
	 */
	public void addListHeader(View view) {
		addHeaderView(view);
	}
}
