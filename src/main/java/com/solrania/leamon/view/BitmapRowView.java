/*
 * Draws 36 bitmaps in a centred triangle of eight rows, row k holding k + 1 cells, each cell
 * showing a low, mid or high bitmap by whether its index is below, at or above a selected index
 * taken from a score. A pre-draw listener calls loadBitmaps once the view is laid out, which must
 * happen before onDraw, and type picks one of two bitmap sets.
 */
package com.solrania.leamon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.solrania.leamon.R;

public class BitmapRowView extends View{

	/**
	 * Row j starts at index triangularNumbers[j]; the last entry, 36, is the total cell count and
	 * the drawing loop's bound.
	 */
	int[] triangularNumbers;
	Bitmap lowBitmap;
	Bitmap midBitmap;
	Bitmap highBitmap;
	Bitmap currentBitmap;
	RectF bounds;
	
	float unitSize;
	float centerX;
	float centerY;
	
	int selectedIndex;
	int type;
	
	Paint paint = new Paint();
	
	public BitmapRowView(Context context, int type, int selectedScore) {
		super(context);
		triangularNumbers = new int[9]; // 此数组中的数据用于定位每行的起点
		triangularNumbers[0] = 0;
		triangularNumbers[1] = 1;
		triangularNumbers[2] = 3;
		triangularNumbers[3] = 6;
		triangularNumbers[4] = 10;
		triangularNumbers[5] = 15;
		triangularNumbers[6] = 21;
		triangularNumbers[7] = 28;
		triangularNumbers[8] = 36;
		
		bounds = new RectF();
		
		this.type = type;
		// 计算被选中的位图在整个队列中的位置
		this.selectedIndex = (int)((100 - (selectedScore >= 97 ? 97 : selectedScore)) / 2.777f);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		getViewTreeObserver().addOnPreDrawListener(new BitmapRowPreDrawListener(this));
	}
	
	public void loadBitmaps(){
		// drawRow overwrites both centres before using them.
		centerX = getWidth() / 2;
		centerY = getHeight() / 3;
		unitSize = getResources().getDimension(R.dimen.bitmap_row_unit_size);

		if (this.type == 0) {
			lowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_row_lowbie);
			midBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_row_midbie);
			highBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_row_highbie);
		}
		else {
			lowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_row_lowgirl);

			midBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_row_midgirl);

			highBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_row_highgirl);
		}
	}

	public void drawRow(Canvas canvas){
		float unit_h = unitSize * 1.5f;
		float unit_v = unitSize * 1.8f;
		int currentRow = 0;
		float row_offset = 0;
		centerY = unitSize * 2.0f;
		centerX = (getWidth() / 2 + unit_h);
		float offset_x = unitSize * 3.5f;
		float offset_y = unitSize * 3.9f;
		for (int i = 0; i < triangularNumbers[8]; i ++){
			for (int j = 0; j < triangularNumbers.length; j ++){
				if (i == triangularNumbers[j]){
					// 将数字转换成坐标
					currentRow = j;
					// Pull back by the previous row's width plus half a cell so every row shares
					// one centre: row 0 sits at -0.5, row 1 at -1 and 0, row 2 at -1.5, -0.5 and
					// 0.5 offset_x.
					row_offset -= currentRow * offset_x + offset_x / 2.0f;
					break;
				}
			}
			float row_x = offset_y * currentRow;
			bounds.set(centerX - unit_h + row_offset, centerY - unit_v + row_x, centerX + unit_h + row_offset, centerY + unit_v + row_x);
			if (i < selectedIndex){
				currentBitmap = lowBitmap;
			}
			if (i == selectedIndex){
				currentBitmap = midBitmap;
			}
			if (i > selectedIndex){
				currentBitmap = highBitmap;
			}
			canvas.drawBitmap(currentBitmap, null, bounds, paint);
			row_offset += offset_x;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		drawRow(canvas);
	}
}
