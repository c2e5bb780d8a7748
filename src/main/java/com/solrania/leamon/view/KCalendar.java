package com.solrania.leamon.view;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Month calendar built in code: a row of weekday titles above a grid of 6 rows of 7 day cells,
 * weeks starting on Sunday. The grid always shows 42 days, so the first and last rows carry days of
 * the neighbour months (drawn grey). cells holds each cell's date as "yyyy-MM-dd", the form the
 * weight records use. A tapped cell is reported to cellSelectedListener through
 * CalendarDayClickListener; a change of the shown month to the date-changed listener.
 */
public class KCalendar extends LinearLayout {
	private static final int ROWS = 6;
	private static final int COLUMNS = 7;
	private static final int MONTH_TEXT_COLOR = 0xFF333333;
	private static final int OTHER_MONTH_TEXT_COLOR = 0xFFBBBBBB;
	private static final int TODAY_TEXT_COLOR = 0xFFFF5656;
	private static final int CHOSEN_TEXT_COLOR = 0xFFFFFFFF;
	private static final int TITLE_TEXT_COLOR = 0xFF888888;
	private static final int MARK_COLOR = 0xFFFF5656;

	OnCellSelectedListener cellSelectedListener;
	/** Date of each cell, "yyyy-MM-dd", by row and column. */
	String[][] cells = new String[ROWS][COLUMNS];

	private OnIndexChangedListener dateChangedListener;
	private int calendarYear;
	/** 1 to 12. */
	private int calendarMonth;
	private LinearLayout grid;
	private TextView[][] dayTexts = new TextView[ROWS][COLUMNS];
	private View[][] markViews = new View[ROWS][COLUMNS];
	/** Background drawable resource by date. */
	private final Map<String, Integer> dateBackgrounds = new HashMap<String, Integer>();
	/** Mark kind by date: 0 the default dot, any other value a drawable resource. */
	private final Map<String, Integer> marks = new HashMap<String, Integer>();

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		buildViews(context);
		Calendar today = Calendar.getInstance();
		calendarYear = today.get(Calendar.YEAR);
		calendarMonth = today.get(Calendar.MONTH) + 1;
		fillCells();
	}

	private int dip(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * The weekday titles sit outside the grid, so the grid's children are the rows alone and each
	 * row's children are its cells, as CalendarDayClickListener expects.
	 */
	private void buildViews(Context context) {
		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setOrientation(HORIZONTAL);
		String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
		for (int column = 0; column < COLUMNS; column++) {
			TextView title = new TextView(context);
			// getShortWeekdays is indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
			title.setText(weekdays[Calendar.SUNDAY + column]);
			title.setGravity(Gravity.CENTER);
			title.setTextColor(TITLE_TEXT_COLOR);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			titleRow.addView(title, new LinearLayout.LayoutParams(0, dip(28), 1));
		}
		addView(titleRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		grid = new LinearLayout(context);
		grid.setOrientation(VERTICAL);
		for (int row = 0; row < ROWS; row++) {
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(HORIZONTAL);
			for (int column = 0; column < COLUMNS; column++) {
				RelativeLayout cell = new RelativeLayout(context);
				cell.setOnClickListener(new CalendarDayClickListener(this));

				TextView dayText = new TextView(context);
				dayText.setGravity(Gravity.CENTER);
				dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				cell.addView(dayText, textParams);

				View mark = new View(context);
				RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(dip(5),
						dip(5));
				markParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				markParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				markParams.bottomMargin = dip(5);
				mark.setVisibility(View.GONE);
				cell.addView(mark, markParams);

				dayTexts[row][column] = dayText;
				markViews[row][column] = mark;
				rowLayout.addView(cell, new LinearLayout.LayoutParams(0, dip(44), 1));
			}
			grid.addView(rowLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
		addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Works out the 42 dates of the shown month's grid, starting on the Sunday on or before the
	 * 1st, and redraws the cells.
	 */
	private void fillCells() {
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(calendarYear, calendarMonth - 1, 1);
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		for (int row = 0; row < ROWS; row++) {
			for (int column = 0; column < COLUMNS; column++) {
				cells[row][column] = String.format(Locale.US, "%04d-%02d-%02d",
						day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
						day.get(Calendar.DAY_OF_MONTH));
				dayTexts[row][column].setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		refreshCells();
	}

	/**
	 * Applies text colour, background and mark of every cell from the stored dates.
	 */
	private void refreshCells() {
		Calendar now = Calendar.getInstance();
		String today = String.format(Locale.US, "%04d-%02d-%02d", now.get(Calendar.YEAR),
				now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
		String shownMonth = String.format(Locale.US, "%04d-%02d-", calendarYear, calendarMonth);
		for (int row = 0; row < ROWS; row++) {
			for (int column = 0; column < COLUMNS; column++) {
				String date = cells[row][column];
				TextView dayText = dayTexts[row][column];
				// a day with a background (the chosen day's circle) is written white on it
				if (dateBackgrounds.containsKey(date)) {
					dayText.setTextColor(CHOSEN_TEXT_COLOR);
				} else if (!date.startsWith(shownMonth)) {
					dayText.setTextColor(OTHER_MONTH_TEXT_COLOR);
				} else if (date.equals(today)) {
					dayText.setTextColor(TODAY_TEXT_COLOR);
				} else {
					dayText.setTextColor(MONTH_TEXT_COLOR);
				}

				View cell = (View) dayText.getParent();
				Integer background = dateBackgrounds.get(date);
				if (background != null) {
					cell.setBackgroundResource(background);
				} else {
					cell.setBackgroundDrawable(null);
				}

				View mark = markViews[row][column];
				Integer kind = marks.get(date);
				if (kind == null) {
					mark.setVisibility(View.GONE);
				} else {
					if (kind == 0) {
						GradientDrawable dot = new GradientDrawable();
						dot.setShape(GradientDrawable.OVAL);
						dot.setColor(MARK_COLOR);
						mark.setBackgroundDrawable(dot);
					} else {
						mark.setBackgroundResource(kind);
					}
					mark.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	/**
	 * The shown month, 1 to 12.
	 */
	public int getCalendarMonth() {
		return calendarMonth;
	}

	/**
	 * Shows the month (1 to 12) of the year and tells the date-changed listener.
	 */
	public void showMonth(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		fillCells();
		if (dateChangedListener != null) {
			dateChangedListener.onIndexChanged(calendarYear, calendarMonth);
		}
	}

	public void nextMonth() {
		if (calendarMonth == 12) {
			showMonth(calendarYear + 1, 1);
		} else {
			showMonth(calendarYear, calendarMonth + 1);
		}
	}

	public void previousMonth() {
		if (calendarMonth == 1) {
			showMonth(calendarYear - 1, 12);
		} else {
			showMonth(calendarYear, calendarMonth - 1);
		}
	}

	/**
	 * Gives the day "yyyy-MM-dd" the drawable resource as its background, in this and later shown
	 * months.
	 */
	public void setDateBackground(String date, int drawableRes) {
		dateBackgrounds.put(date, drawableRes);
		refreshCells();
	}

	public void clearDateBackgrounds() {
		dateBackgrounds.clear();
		refreshCells();
	}

	/**
	 * Marks each of the days ("yyyy-MM-dd"); kind 0 is a small dot, any other value a drawable
	 * resource shown in its place.
	 */
	public void addMarks(List<String> dates, int kind) {
		if (dates != null) {
			for (String date : dates) {
				marks.put(date, kind);
			}
		}
		refreshCells();
	}

	public void setOnCalendarClickListener(OnCellSelectedListener listener) {
		this.cellSelectedListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnIndexChangedListener listener) {
		this.dateChangedListener = listener;
	}
}
