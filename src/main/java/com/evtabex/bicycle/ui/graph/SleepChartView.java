/*
 * Draws a sleep record as a row of equal-width bars filling the view, one per list entry, whose
 * colour and height depend on the entry's level. onMeasure takes the width from the parent
 * HorizontalScrollView and the height from the spec; setData swaps the list, requests layout and
 * redraws.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.List;

public class SleepChartView extends View {
	/**
	 * Each element is cast to Integer in onDraw; levels of 2 and below, 3 to 5, and above 5 form
	 * the three groups.
	 */
	private List sleepData;
	private final int deepSleepColor= Color.parseColor("#3a6fb7");
	private final int lightSleepColor= Color.parseColor("#4ea2da");
	private final int awakeColor= Color.parseColor("#ec842d");
	private float offsetY;
	private final float startX=0;
	private float barWidth=6;
	private float cornerRx=0;
	private float cornerRy=0;
	private final float topMargin=10;
	private float chartHeight=0;
	private float chartWidth=0;
	private float rightEdge=0;
	private float bottomEdge=0;
	private final float leftMargin=10;
	private int strokeWidth=2;
	private float leftPadding=0;
	private float baselineY=0;
	private final float bottomMargin=40;

	public SleepChartView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		// The parent must be a HorizontalScrollView; before it has been laid out its width is 0,
		// which this view then adopts.
		HorizontalScrollView scrollView=(HorizontalScrollView)this.getParent();
		int view_width = scrollView.getWidth();
		
		setMeasuredDimension(view_width >= 0 ? view_width : 0, height);

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Sizes are recomputed on every draw: the bar area is the height minus 50 and the width
		// minus 20.
		chartHeight=getHeight()-bottomMargin-topMargin;
		chartWidth=getWidth()-2*leftMargin;
		leftPadding=leftMargin;
		rightEdge=chartWidth+leftMargin;
		baselineY=getHeight()-leftMargin;
		bottomEdge=getHeight()-chartHeight-leftMargin;
		
		if(sleepData!=null){
			if(sleepData.size()>0){
				 // Bars share the width equally; e.g. a 300 px area and 60 entries give 5 px bars.
				 // An empty list keeps the old width and draws nothing.
				 barWidth=chartWidth*1/sleepData.size();
			}
			
			Paint paint=new Paint();
			paint.setAntiAlias(true);
			paint.setStrokeWidth(strokeWidth);
			paint.setAntiAlias(true);
			
			float x=leftPadding+startX;
			for(int i=1;i<=sleepData.size();i++){
				// l is the bar's right edge, so bar i spans from x + (i - 1) * barWidth to x + i *
				// barWidth, starting after the 10 px left margin.
				float l=x+i*barWidth;
				int dataIndex=i-1;
				int level=(Integer)sleepData.get(dataIndex);
				float barHeight=chartHeight;
				int startColor;
				// Level picks colour and height: up to 2 gets 70% of the area height, 3 to 5 gets
				// 80%, higher gets the full height.
				if(level<=2){
					startColor=deepSleepColor;
					barHeight=chartHeight*0.7f;
				}
				else if(level>=3 && level<=5){
					startColor=lightSleepColor;
					barHeight=chartHeight*0.8f;
				}
				else{
					startColor=awakeColor;
					barHeight=chartHeight;
				}
				float right=l;
				// Every bar shares a bottom at 40 + chartHeight, which is 10 px above the view's
				// bottom edge, and grows upward.
				float bottom=bottomMargin+chartHeight;
				float left=l-barWidth;
				float top=bottom-barHeight;
				RectF rect=new RectF(left,top,right,bottom);
				Shader.TileMode tile_mode=Shader.TileMode.MIRROR;
				// Both gradient colours are the same, so the shader paints a flat fill of the
				// chosen colour.
				Shader mShader = new LinearGradient(rect.left, rect.bottom, rect.right,rect.top,startColor,startColor,
						tile_mode);
				paint.setShader(mShader);
				paint.setColor(startColor);
				canvas.drawRoundRect(rect, cornerRx,cornerRy,paint);
			}
		}
		
	}

	public void setData(List sleepData) {
		this.sleepData=sleepData;
		// Layout is requested so onMeasure runs again and re-reads the parent's width.
		this.requestLayout();
		postInvalidate();
	}
}
