/*
 * Turns a click on a day cell into a grid position and reports it. The row comes from the row's
 * index in the grid, the column from the cell's index in its row, and the value from
 * calendar.cells[row][column].
 */
package com.solrania.leamon.view;

import android.view.View;
import android.view.ViewGroup;

class CalendarDayClickListener implements View.OnClickListener {
	final KCalendar calendar;

	CalendarDayClickListener(KCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(View view) {
		int column = 0;
		int row = 0;
		ViewGroup viewGroup = (ViewGroup) view.getParent();
		int index;
		for (index = 0; index < viewGroup.getChildCount(); ++index) {
			if (view.equals(viewGroup.getChildAt(index))) {
				column = index;
				break;
			}
		}
		// If a view is not found among its parent's children, the index stays 0, so row 0 or
		// column 0 is reported.
		ViewGroup viewGroup2 = (ViewGroup) viewGroup.getParent();
		for (index = 0; index < viewGroup2.getChildCount(); ++index) {
			if (viewGroup.equals(viewGroup2.getChildAt(index))) {
				row = index;
				break;
			}
		}

		// No listener means the click is ignored.
		if (calendar.cellSelectedListener != null)
			calendar.cellSelectedListener.onCellSelected(row, column,
					calendar.cells[row][column]);
	}

}
