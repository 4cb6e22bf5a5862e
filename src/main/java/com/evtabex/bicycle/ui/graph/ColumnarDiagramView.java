/*
 * Draws a scrollable bar chart from a MarkedList of Split objects, one bar per split. Bar height
 * is the calorie gain from the split's start point to its end point, scaled to the largest gain.
 * Colour comes from comparing each gain with maxHeight through two thresholds. onMeasure picks bar
 * width and padding from screen size, sizes the view to fit every bar and takes the parent as its
 * scroll view. A touch-down stores the bar under the finger as selectedRect, which draws outline;
 * setData swaps the series and clears the selection.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class ColumnarDiagramView extends View {
	private Context context;

	private float maxHeight = 172;
	private HorizontalScrollView scrollView;

	private final float cornerRadiusX = 8f;
	private final float cornerRadiusY = 8f;

	private int barWidth = 60;
	private int leftPadding = 20;
	private int barColorHigh = Color.parseColor ("#4e7b1d");
	private int barColorMid;
	private int barColorLow = Color.parseColor ("#99e03c");
	private List barRects;
	private int touchX = 0;
	private RectF selectedRect;
	private final float lowThreshold =0.025f;
	private final float highThreshold =0.07f;
	private MarkedList energySeries;
	
	private float maxDelta = 0;
	private GraphObserver listener;

	public ColumnarDiagramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		barColorMid = Color.parseColor ("#6daa26");
		barRects = new ArrayList();
	}

	private RectF getColumnarRectF() {
		// Integer division truncates toward zero; with padding 20 and width 60, touchX 140 gives
		// index 2, and touchX 0 also gives 0 because -20 / 60 is 0.
		int index = (touchX - this.leftPadding) / (this.barWidth);

		if ((this.barRects != null) && (index <= this.barRects.size() - 1)
				&& (index >= 0)) {
			RectF rf = (RectF) this.barRects.get(index);
			return rf;
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the start time of the split under the last touch, or 0 when no split matches.
	 */
	private long getTime () {
		Split e = getEnergy ();
		if (e != null) {
			return e.getStartPoint().time;
		} else  {
			return 0;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return super.dispatchKeyEvent(e);
	}

	public Split getEnergy() {
		int index = (touchX - this.leftPadding) / (this.barWidth);

		if ((this.energySeries != null)
				&& (index <= this.energySeries.size() - 1) && (index >= 0)) {
			return (Split) this.energySeries.get(index);
		} else {
			return null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.energySeries == null)
			return;
		barRects.clear();
		// This works out to the view height as a float, so the tallest bar is height - 2 px.
		float cscale = ((float) (1.00F) * ((int)(1.00f * getHeight())));
		MarkedList data = this.energySeries;
		int size = data.size();
		float values[] = new float [size];
		this.maxDelta = 0;
		for (int i = 0; i < size; i++) {
			values[i] = ((Split) data.get(i)).getEndPoint ().calories - ((Split) data.get(i)).getStartPoint().calories;
			// maxDelta holds the largest delta of the current data set; it is recomputed on
			// every draw.
			if (this.maxDelta < values[i]) {
				this.maxDelta= values[i];
			}
		}
		// E.g. height 300 and maxDelta 50 give scale 6, so a gain of 25 draws (int)150 - 2 = 148
		// px.
		float scale = cscale / this.maxDelta;
		int color = 0;
		for (int i = 0; i < size; i++) {
			int val = (int) (values[i] * scale) - 2;
			// Bars whose computed height is zero or less get a fixed 4 px height instead.
			if (val <= 0) {
				val = 4;
			}
			int cy = (((int)(1.00f * getHeight())) - 0) - val;
			// 按相对 maxHeight 的比例选择柱的颜色
			if (values[i]/(1.00f * maxHeight) < lowThreshold)  {
				color = this.barColorLow;
			}
			
			if (values[i]/(1.00f * maxHeight) >= lowThreshold && values[i]/(1.00f * maxHeight) <= highThreshold){
				color = barColorMid;
			}
			if (values[i]/(1.00f * maxHeight) > highThreshold){
				color = this.barColorHigh;
			}

			// Left is leftPadding + i * barWidth but right is i * barWidth + barWidth, so each bar
			// loses the padding on its left; e.g. with 20 and 60, bar 1 spans 80 to 120.
			RectF rectF = new RectF(leftPadding + (float) (i * (this.barWidth)), (float) cy,
					(float) ((i * (barWidth) + barWidth)), (int)(1.00f * getHeight()));

			
			barRects.add(rectF);

			Paint paint = new Paint();
			// Both gradient stops use the same colour, so the fill is uniform.
			paint.setShader(new LinearGradient((float) rectF.left,
					(float) rectF.bottom, (float) rectF.left, (float) rectF.top,
					color, color,
					android.graphics.Shader.TileMode.MIRROR));
			paint.setAntiAlias(true);
			canvas.drawRoundRect(rectF, cornerRadiusX, cornerRadiusY,// 绘制矩形
					paint);
			// selectedRect keeps the coordinates captured at touch time even though barRects is
			// rebuilt on this pass, and it is stroked again after each bar.
			if (this.selectedRect == null) {
				continue;
			}
			paint = new Paint();
			paint.setColor(Color.parseColor ("#bdbdbd"));
			paint.setStrokeWidth(2);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(this.selectedRect, cornerRadiusX,
					cornerRadiusY, // 绘制矩形
					paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Screens of at least 960 in both dimensions get padding 30 and width 80; larger than 480
		// by 320 gets width 60 with the padding unchanged (20 initially); anything smaller gets 10
		// and 30.
		if ((metrics.heightPixels >= 960) && (metrics.widthPixels >= 960)) {
			this.leftPadding = 30;
			this.barWidth = 80;
		} else if ((metrics.heightPixels > 480) && (metrics.widthPixels > 320)) {
			this.barWidth = 60;
		} else {
			this.leftPadding = 10;
			this.barWidth = 30;
		}

		int height = MeasureSpec.getSize(heightMeasureSpec) ;
		int width = MeasureSpec.getSize(widthMeasureSpec) ;
		// E.g. 10 splits at width 60 and padding 20 measure 620 px.
		int measuredWidth = (this.energySeries != null) ? this.energySeries.size() * barWidth + leftPadding
				: width;
		setMeasuredDimension(measuredWidth, height);
		// The parent must be a HorizontalScrollView, or this cast throws ClassCastException during
		// measure.
		this.scrollView = ((HorizontalScrollView) getParent());
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		this.touchX = (int) e.getX();
		// A touch-down picks the bar under the finger, or null outside all bars, and requests a
		// redraw so the outline moves.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			RectF localStepDiagramRectF = getColumnarRectF();
			this.selectedRect = localStepDiagramRectF;
			postInvalidate();
			if (this.selectedRect != null) {
				if (this.listener != null) {

					float l = localStepDiagramRectF.left;
					float t = localStepDiagramRectF.top;
					int dx = this.barWidth;
					int dy = this.leftPadding;
					if (this.scrollView != null) {
						dx += this.scrollView.getScrollX();
					}
					GraphObserver ht = this.listener;
					Split energy = getEnergy();
					long time = getTime();
				}
			}
		}
		if ((e.getAction() == MotionEvent.ACTION_UP)
				&& (Math.abs(e.getX() - this.touchX) >= this.leftPadding)) {

			GraphObserver ht = this.listener;
		}
		return super.onTouchEvent(e);
	}

	public void setData(MarkedList data) {
		// The old selection is dropped because its rectangle belongs to the previous data, and
		// requestLayout is needed because the width depends on the split count.
		this.energySeries = data;
		this.selectedRect = null;
		requestLayout();
		postInvalidate();
	}
}
