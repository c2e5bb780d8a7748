package com.solrania.leamon.view;

/**
 * The shown caller passes the row index, then the column index, then cells[row][column].
 */
public interface OnCellSelectedListener {
	public void onCellSelected(int line, int row, String value);
}
