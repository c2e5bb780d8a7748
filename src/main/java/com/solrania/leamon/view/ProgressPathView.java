/*
 * Draws a progress path of up to three red line segments plus a tip bitmap. The points and flags
 * are package-private so other code in this package can move them. onDraw draws the enabled
 * segments first and the bitmap last, so the bitmap sits on top. The constructor registers a
 * ChartPreDrawListener on this view's tree observer, and initResources must run after layout and
 * before the first draw, because it reads the view height and creates the paints, rect and bitmaps
 * that drawing uses.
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
import android.view.ViewTreeObserver;

import com.solrania.leamon.R;

public class ProgressPathView extends View{

	// 线Path
    private float startX,startY;
    float midX,midY, endX,endY;
    float tipX,tipY;
    float bitmapX,bitmapY;
    // 线Paint
    private Paint linePaint,bitmapPaint;
    float unit;
    private Bitmap bitmapOn,bitmapOff;
    private RectF bitmapRect;
    /**
     * Index 0 is start to tip, 1 is tip to mid, 2 is mid to end; only the first is drawn at first.
     */
    boolean[] visibleLines = {true,false,false};
    /**
     * Chooses between bitmapOn and bitmapOff in drawBitmapPart.
     */
    boolean useBitmapOn = true;
    
    public ProgressPathView(Context context) {
        super( context );
    	this.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
      ViewTreeObserver viewTreeObserver = getViewTreeObserver();
      viewTreeObserver.addOnPreDrawListener(new ChartPreDrawListener(this));
    }
    
    public void initResources() {
    	// All sizes and offsets below scale with this unit.
    	unit = getResources().getDimension(R.dimen.tiny_width);
        linePaint = new Paint();
        linePaint.setColor( 0xFFFF5656 );
        linePaint.setAntiAlias( true );
        linePaint.setStyle( Paint.Style.FILL );
        // Line thickness is two units.
        linePaint.setStrokeWidth(unit*2);
        
        bitmapPaint = new Paint();
        bitmapRect = new RectF();

        // Places the start just outside the bottom-left corner, e.g. unit 3 and height 200 give
        // (-12, 206).
        startX =-unit*4;
        startY = getHeight()+unit*2;        
        // Tip and bitmap begin at the start point, so the first segment has zero length until they
        // move.
        tipX=startX;
        tipY=startY;
        
        bitmapX = startX;bitmapY = startY;
        bitmapOn = BitmapFactory.decodeResource(getResources(), R.drawable.shape_progress_tip);
        bitmapOff = BitmapFactory.decodeResource(getResources(), R.drawable.shape_progress_tip_normal);
    }
    
    public void drawBitmapPart(Canvas canvas){
    	float unit_2 = unit*2;
    	float init = unit*0.1f;
    	// Makes a 4-unit square around the point, nudged 0.1 unit left and down; with unit 2 it
    	// spans x-4.2 to x+3.8 and y-3.8 to y+4.2.
    	bitmapRect.set(bitmapX-unit_2-init, bitmapY-unit_2+init, bitmapX+unit_2-init, bitmapY+unit_2+init);
         if(useBitmapOn)canvas.drawBitmap(bitmapOn, null, bitmapRect, bitmapPaint);
         else canvas.drawBitmap(bitmapOff, null, bitmapRect, bitmapPaint);
    }
    
    public void drawLines(Canvas canvas){
    	if(visibleLines[0])canvas.drawLine(startX, startY, tipX, tipY, linePaint);
    	// Both ends are pulled 0.7 unit inward along each axis so this segment stops short of the
    	// tip and mid joints.
    	if(visibleLines[1])canvas.drawLine(tipX-0.7f*unit, tipY-0.7f*unit, midX+0.7f*unit, midY+0.7f*unit, linePaint);
    	if(visibleLines[2])canvas.drawLine(midX, midY, endX, endY, linePaint);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
        drawBitmapPart(canvas);
    }
}
