/*
 * Draws a horizontally scrollable weight line chart from the static entries list, last entry at
 * the right edge, and records each drawn dot so a tap can open a tip for it. Construction derives
 * sizes from one dimension and, when entries is non-empty, picks how many records to show
 * (getPages) and the y range (getvalue); refresh repeats both and widens the view while sliding.
 * drawChart draws the grid, dates, polyline and dots, then a dashed marker and value bubble on the
 * last entry. entries must be set before construction.
 */
package com.solrania.leamon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrania.leamon.R;
import com.solrania.leamon.entity.DayWeightRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightLineChartView extends View {
	/**
	 * 数据列表和已绘制点的信息，点击时通过点找到对应的数据
	 */
	public static List entries;
	public static List points;
	/**
	 * Chart width in pixels: 55.65 spacings by default, widened by refresh when more than 8
	 * records show.
	 */
	float lineLength;
	private float lineSpacing;
	//体重和BMI
	private String unit;
	BrokenLineListener listener;
	//滑动控制
	private boolean sliding = true;
	private boolean weightorbmi = true;
	/**
	 * page counts the 8-record pages loaded so far; showLen is how many of the last entries are
	 * drawn.
	 */
	private int page = 0;
	private int showLen = 0;
	//颜色等
	private int dotColor = 0x5faaaaaa;
	private int dottedlineColor = 0x5f000000;
	private int linechartColor = 0xffff495a;	
	private int Color = 0xffffffff;
	private float Strok_width = 1;//设置画笔的默认宽度 
	//数据
	private float one = 0;
	private float two = 0;
	private float min = 0;
	private float max = 0; 
	//曲线之间的间距 
	private float distanceX;
	//区域和圆点左边
	private float widthX;
	private int datetype;
	RelativeLayout round_layout;
	//画笔
	private Context context;
	private Paint fullxulinePaint;
	private Paint xuxulinePaint;
	private Paint linePaint;
	//图片
	private Bitmap tipBmp;
	private Bitmap chartBmp;
	private Bitmap leftpopupBmp;
	private Bitmap rightpopupBmp;
	//弹框
	private TimedTipView pane1;
	
	public WeightLineChartView(Context context, int widthPixels) { 
		super(context);
		initView(context, widthPixels);
	}
	/**
	 * 四舍五入
	 */
	public float roundTo(float f, int places, int style) {  
		// new BigDecimal(f) uses the float's exact binary value before rounding; e.g. 1.25f to one
		// place with ROUND_HALF_UP gives 1.3.
		BigDecimal bigDecmi = new BigDecimal(f);  
		bigDecmi = bigDecmi.setScale(places, style);  
		return bigDecmi.floatValue();  
	} 

	/**
	 * 点击的时候的事件处理，循环点中的区域，弹出信息。
	 */
	public void selectPoint(float x, float y) {
		// Hit box is 3.1 spacings either side of the tap on each axis, compared against each
		// stored x/y, which is the dot bitmap's top-left corner rather than its centre.
		float size = lineSpacing * 3.1f;
		List li = points;
		for (int i = 0; i < points.size(); i++){
			float zx = (Float) ((Map<String, ?>) li.get(i)).get("x");
			float zy = (Float) ((Map<String, ?>) li.get(i)).get("y");
			if ((zx <= x + size && zx >= x - size) && (zy <= y + size && zy >= y - size)){
				float w;
				if (weightorbmi) {
					unit = "kg";
					w = (Float) ((Map<String, ?>) li.get(i)).get("w");
				}
				else {
					unit = "bmi";
					w = (Float) ((Map<String, ?>) li.get(i)).get("b");
				}
				String date = ((Map<String, ?>) li.get(i)).get("date").toString();
				pane1 = null;
				// Each hit adds a new TimedTipView just right of the dot, so round_layout must be
				// set through setRound_layout beforehand.
				pane1 = new TimedTipView(this, this.context, zx + lineSpacing * 0.2f, zy, unit, "" + w, date);
				round_layout.addView(pane1);
				round_layout.invalidate();
				break;
			}
		}
	}
	/**
	 * 初始化图形
	 * @param 	context 上下文对象 	，view的宽度
	 */
	public void initView(Context context, int widthPixels) {
		this.context = context;
		// refresh later casts these params to RelativeLayout.LayoutParams, so by then the view's
		// params must be of that type.
		setLayoutParams(new ViewGroup.LayoutParams(widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
		lineSpacing = this.getResources().getDimension(R.dimen.chat_global_elements_size);
		// With 8 records the oldest dot lands at 55.65 - (7.2 + 7 × 6.2) = 5.05 spacings from the
		// left edge and the newest at 7.2 spacings from the right.
		lineLength = 55.65f * lineSpacing;
		widthX = 7.2f*lineSpacing;
		distanceX = 6.2f*lineSpacing;
		linePaint = new Paint();
		linePaint.setStrokeWidth(Strok_width);
		//填背景色
		xuxulinePaint = new Paint();
		xuxulinePaint.setColor(Color);
        xuxulinePaint.setAntiAlias(true);
        xuxulinePaint.setStyle(Paint.Style.FILL);
        xuxulinePaint.setStrokeWidth(lineSpacing*0.2f);
		//实线
		fullxulinePaint = new Paint();
		fullxulinePaint.setStrokeWidth(lineSpacing*0.07f);
		fullxulinePaint.setColor(linechartColor);
		fullxulinePaint.setAntiAlias(true);
		//折线点
		tipBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.trend_point);
		//选中的点
		chartBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.selected_point);
		/*初始化弹出框*/
		leftpopupBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.chart_left);
		rightpopupBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.chart_right);
		if(entries.size()>0){
			//计算需要取出的数据条数
			getPages();
			//计算最大最小值
			getvalue();
		}
	}
	/**
	 * 绘制曲线图
	 */
	public void drawChart(Canvas canvas) {
		//填背景色 
		canvas.drawRect(0,lineSpacing*21,lineLength,lineSpacing*28, xuxulinePaint);
		//画22条横线，第3条和第13条从4.5倍间距处开始
		for (int i = 0; i < 22; ++i) {
			if(i!=3&&i!=13){
				linePaint.setColor(dotColor);
				canvas.drawLine(0, i * lineSpacing, lineLength, i * lineSpacing, linePaint);
			}else{
				linePaint.setColor(dottedlineColor);
				//画橫线
				canvas.drawLine((float) (lineSpacing*4.5), i * lineSpacing, lineLength, i * lineSpacing, linePaint);
			}
		}
		if(entries.size()>0){	
			// Rebuilt on every draw, so selectPoint only sees the dots of the latest frame.
			points = new ArrayList();
			//画日期线
			canvas.drawLine(0, lineSpacing*22.7f, lineLength, lineSpacing*22.7f, linePaint);
			linePaint.setColor(dottedlineColor);
			linePaint.setTextSize(lineSpacing*1.2f);
	        linePaint.setTextAlign(Paint.Align.CENTER);//居中
	        //日期线
	        int x=0;
			// Labels run from the last entry leftwards, one every distanceX; a null date stops
			// labelling.
			for(int i = entries.size()-1;i>=entries.size()-showLen;--i,++x){
				String date=((DayWeightRecord)entries.get(i)).getDate();
				if(date==null)break;
				switch (datetype) {
				case 0:
					// Type 0 drops everything up to and including the first hyphen; other types
					// show the full string.
					date=date.substring(date.indexOf("-")+1,date.length());
					break;
				default:
					break;
				}
				//画日期
				canvas.drawText(""+date, lineLength-(widthX+(distanceX)*x), lineSpacing*24.2f, linePaint);
			}
			/*画折线的线*/
			int dx = 0;//当前点的序号
			float scaleY = 0;//定义比例尺
			float y1 = 0,y2 = 0;//定义每次要画的两个点的Y
			// Draws showLen - 1 segments from record i to i - 1, each with a dot at i; with a
			// single record no line or dots are drawn here.
			for(int i = entries.size()-1;i>entries.size()-showLen;--i,++dx){
				// Maps the weight range onto 19 spacings: y = 20s - (w - min) × scale, so min sits
				// at 20 spacings and max at 1; e.g. spacing 10 and range 60–70 give scale 19.0 and
				// 65 kg at y = 105. Equal min and max give scale 0, putting every dot at 20
				// spacings.
				scaleY = max-min==0?0:roundTo((lineSpacing*19.0f)/(max-min), 2, BigDecimal.ROUND_HALF_UP);//比例尺
				y1=20*lineSpacing-(Float.valueOf(((DayWeightRecord)entries.get(i)).getWeight())-min)*scaleY;
				y2=20*lineSpacing-(Float.valueOf(((DayWeightRecord)entries.get(i-1)).getWeight())-min)*scaleY;
				//每个点的坐标
				float starX=lineLength-(dx*distanceX+widthX);
				float endX=lineLength-((dx+1)*distanceX+widthX);
				//线
				canvas.drawLine(starX, y1, endX, y2,fullxulinePaint);
				//点
				float pointX=starX-tipBmp.getWidth()*0.5f;
				float pointY=y1-tipBmp.getWidth()*0.5f;
				canvas.drawBitmap(tipBmp, pointX, pointY, null);	
				// The last entry's dot is not stored, so taps never select it; it carries the
				// selected marker drawn below.
				if(i!=entries.size()-1){
					//画点的顺序要跟points.add一样，这样才能通过点找到点的数据
					//存储点的信息
			        Map m = new HashMap();
			        m.put("x", pointX);
			        m.put("y", pointY);
			        m.put("w",((DayWeightRecord)entries.get(i)).getWeight());//kg
			        m.put("b",((DayWeightRecord)entries.get(i)).getBmi());//BMI
			        m.put("date", ((DayWeightRecord )entries.get(i)).getDate());//存储日期
			        points.add(m);	        
				}
				// On the final segment also draw and store the oldest shown record; e.g. 10
				// entries, showLen 8: at i = 3 this handles record 2, then the loop's --i gives 1
				// and the loop ends.
				if(i==entries.size()-showLen+1){
					i--;
					dx++;
					//最早的一条数据只多画一个点
					float starwX=lineLength-(dx*distanceX+widthX);
					float yw=20*lineSpacing-(Float.valueOf(((DayWeightRecord)entries.get(i)).getWeight())-min)*scaleY;
					float pointwX=starwX-tipBmp.getWidth()*0.5f;
					float pointwY=yw-tipBmp.getWidth()*0.5f;
					canvas.drawBitmap(tipBmp, pointwX, pointwY, null);	
					/** 每个点的信息  */
			        Map m = new HashMap();
			        m.put("x", pointwX);
			        m.put("y", pointwY);
			        m.put("w",((DayWeightRecord)entries.get(i)).getWeight());//kg
			        m.put("b",((DayWeightRecord)entries.get(i)).getBmi());//BMI
			        m.put("date", ((DayWeightRecord )entries.get(i)).getDate());//日期
			        points.add(m);
				}
			}
			/*选中某一个日期*/
			//选中的点的坐标
			int j = 0;
			float y3=0;//需画结果的Y
			float x1 = 0;//需画结果的X
			float scaleY2 = 0;//定义比例尺
			String strInt = "";
			String label = "";
			// The loop breaks on its first pass, so the marker goes on the last entry at
			// lineLength - widthX.
			for(int i=entries.size()-1;i>=entries.size()-showLen;--i,++j){
				scaleY2 = max-min==0?0:roundTo((lineSpacing*19.0f)/(max-min), 2, BigDecimal.ROUND_HALF_UP);//比例尺
				x1=lineLength-(widthX+(distanceX)*j);
				y3 = 20*lineSpacing-(Float.valueOf(((DayWeightRecord)entries.get(i)).getWeight())-min)*scaleY2;
				if(i==entries.size()-1){
					if (weightorbmi) {
						strInt = ((DayWeightRecord)entries.get(i)).getWeight() + "";
						label = "kg";
					}else{
						strInt = ((DayWeightRecord)entries.get(i)).getBmi()+"";
						label = "bmi";
					}
					break;
				} 
			}
			//竖着的虚线
			Paint linePaint2 = new Paint();
			linePaint2.setStyle(Paint.Style.STROKE);
			linePaint2.setColor(linechartColor);
	        Path mPath = new Path();
	        mPath.moveTo(x1, lineSpacing*1);
	        mPath.lineTo(x1, lineSpacing*20);
	        PathEffect effects = new DashPathEffect(new float[]{5,5,5,5},1);
	        linePaint2.setPathEffect(effects);
	        canvas.drawPath(mPath, linePaint2);
			//选中的点的位图
			canvas.drawBitmap(chartBmp, x1- chartBmp.getWidth()/2,y3 - chartBmp.getHeight()/2, null);
			unit = label;
			drawLabel(canvas, x1, y3, label, strInt);
		}
	}
	/**画气泡数值*/
	public void drawLabel(Canvas canvas, float x, float y, String data,
			String strInt) {
		// The bubble goes below the point when it lies in the upper part of the plot (y at most 11
		// spacings) and above it otherwise; inside, the value sits 0.5 and the label 0.8 of the
		// bubble width below its top.
		if(y<=lineSpacing*11){
			canvas.drawBitmap(leftpopupBmp, x-leftpopupBmp.getWidth()/2+widthX*0.008f, chartBmp.getHeight()/2+y, null);
			//文字
			float dataX = x-leftpopupBmp.getWidth()/2+widthX*0.008f+0.52f*leftpopupBmp.getWidth();
			float strIntX = x-leftpopupBmp.getWidth()/2+widthX*0.008f+0.48f*leftpopupBmp.getWidth();
			float dataY = y + chartBmp.getHeight()/2+0.8f*leftpopupBmp.getWidth();
			float strIntY = y + chartBmp.getHeight()/2+0.5f*leftpopupBmp.getWidth();
			linePaint.setTextSize(lineSpacing*1.6f);
			linePaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(data, dataX, dataY,linePaint);
			linePaint.setTextSize(lineSpacing*2.0f);
			linePaint.setColor(linechartColor);
			canvas.drawText(strInt, strIntX, strIntY,linePaint);
		}else{
			canvas.drawBitmap(rightpopupBmp, x-rightpopupBmp.getWidth()/2+widthX*0.008f, y- rightpopupBmp.getHeight() - chartBmp.getHeight()/2, null);
			//文字
			float datacollectionX = x-rightpopupBmp.getWidth()/2+widthX*0.008f+0.52f*rightpopupBmp.getWidth();
			float dataY = y-rightpopupBmp.getHeight() - chartBmp.getHeight()/2+0.8f*rightpopupBmp.getWidth();
			float strIntX = x-rightpopupBmp.getWidth()/2+widthX*0.008f+0.48f*rightpopupBmp.getWidth();
			float strIntY = y-rightpopupBmp.getHeight() - chartBmp.getHeight()/2+0.5f*rightpopupBmp.getWidth();
			linePaint.setTextSize(lineSpacing*1.6f);
			linePaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(data, datacollectionX, dataY,linePaint);
			linePaint.setTextSize(lineSpacing*2.0f);
			linePaint.setColor(linechartColor);
			canvas.drawText(strInt, strIntX, strIntY,linePaint);
		}
	} 	
	public boolean isWeightorbmi() {
		return weightorbmi;
	}	
	public boolean isSliding() {
		return sliding;
	}
	public void refresh() {
		// Each call advances getPages by one page, so repeated calls reveal older records; the
		// width grows by distanceX per record beyond 8 less 2.2 spacings, e.g. showLen 16 gives
		// 55.65 + 8 × 6.2 - 2.2 = 103.05 spacings.
		if( entries.size()>0){
			getPages();
			getvalue();
			if (sliding) {
				if(showLen<=8){
					lineLength = 55.65f * lineSpacing;
				}else{
					lineLength = 55.65f * lineSpacing+distanceX*(showLen-8)-2.2f*lineSpacing;
				}
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)this.getLayoutParams(); //取控件当前的布局参数
				linearParams.width = (int) lineLength;// 设置控件的宽度
			}  
		}
	}
	public int getDateType() {
		return datetype;
	}
	public float getLineLength() {
		return lineLength;
	}
	public float getLineSpacing() {
		return lineSpacing;
	}
	public float getOne() {
		return one;
	}
	/*
	 * 取出需要取出几条数据。
	 * 每个界面最多显示8条数据。总共有entries.size()条数据可供展示。
	 * 可滑动
	 * 
	 */
	public void getPages() {
		// Eight or fewer records show at once without sliding; otherwise each call adds a page of
		// 8 until page reaches size / 8, then adds the remainder, then turns sliding off. E.g. 20
		// records: 8, 16, then 20, then sliding stops.
		if(entries.size()<=8){
			showLen = entries.size();
			sliding = false;
		}else{ 
			if((page)<entries.size()/8){
				page++;
				showLen = page*8;
			}else{ 
				if(showLen!=entries.size()){
					showLen = entries.size()%8+(page)*8;
				}else{
					sliding = false;
				}
			}
		} 
	}
	public RelativeLayout getRound_layout() {
		return round_layout;
	}
	public float getTwo() {
		return two;
	}
	/**
	 * min and max cover only the shown records' weights, so showLen must be at least 1 or
	 * Collections.min throws; e.g. range 60–70 gives one = 61.25 → 61.3 and two = 66.25 → 66.3.
	 */
	public void getvalue() {
		List list = new ArrayList();
		for(int j=entries.size()-1;j>=entries.size()-showLen;--j){
			list.add(Float.valueOf(((DayWeightRecord)entries.get(j)).getWeight()));
		}
		min =  (Float) Collections.min(list);
		max =   (Float) Collections.max(list);
		one =  roundTo(min+ (max- min)/20f*2.5f,1, BigDecimal.ROUND_HALF_UP);
		two = roundTo(min+ (max- min)/20f*12.5f,1, BigDecimal.ROUND_HALF_UP);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		//绘图 
		drawChart(canvas);
	}	
	public void setBrokenLineListener(BrokenLineListener listener) {
		this.listener = listener;
	}
	public void setDateType(int type) {
		this.datetype = type;
	}
	public void setLineLength(float lineLength) {
		this.lineLength = lineLength;
	}
	public void setLineSpacing(float lineSpacing) {
		this.lineSpacing = lineSpacing;
	}
	public void setOne(float min) {
		this.one = min;
	}
	public void setRound_layout(RelativeLayout layout) {
		this.round_layout = layout;
	} 
	public void setSlidingBool(boolean sliding) {
		this.sliding = sliding;
	} 
	public void setTwo(float max) {
		this.two = max;
	}
	public void setWeightorbmi(boolean weightorbmi) {
		this.weightorbmi = weightorbmi;
	}
}
