/*
 * Plots a list of TrackPoint objects as one thin altitude bar per point, with a speed polyline on
 * top, stepWidth px apart. The view is made exactly as wide as the data needs. Both series are
 * scaled to their own maxima on every draw. Touch events store the latest coordinates, which
 * getColumnarRectF and getEnergy map back to list indexes. setData swaps the points and requests a
 * new measure and draw.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColumnarCurveDiagramView extends View {
	private List curveData;

	private final float padding;
	private final int firstIndex = 1;
	private float offsetX;
	private float offsetY;
	private float scale;
	private final int startOffset = 0;
	private final int columnSpacing = 20;
	private final int leftPadding = 0;
	private int columnWidth;
	private int barColor;

	private final float cornerRadiusX = 8f;
	private final float cornerRadiusY = 8f;
	private int selectedColumn;
	private double maxValue;
	private List columnRects;
	private boolean pressed;

	private Rect bounds;
	private float minY;
	private float maxY;
	private int touchX;
	private int touchY;
	private List energyList;
	private int fillColor;
	private int lineColor;
	private int stepWidth;

	public ColumnarCurveDiagramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		padding = 20;
		columnWidth = 8;
		barColor = Color.parseColor ("#ffa801");
		columnRects = new ArrayList();
		pressed = false;
		maxValue = 0;
		scale = 0;
		offsetX = 0;
		offsetY = 0;
		touchX = 0;
		touchY = 0;
		minY = 0;
		maxY = 0;
		selectedColumn = 0;
		stepWidth = 6;
		fillColor = Color.parseColor ("#009ee0");
		lineColor = Color.parseColor ("#009ee0");
		setClickable(true);
	}

	private Rect getColumnarRectF() {
		// Columns are taken as stepWidth px wide starting at x=stepWidth. Integer division truncates
		// toward zero, so touchX 5 also gives index 0, while touchX 45 gives 6 and touchX 0 gives -1 (null).
		int index = (touchX - this.stepWidth) / this.stepWidth;

		if ((this.columnRects != null) && (index <= this.columnRects.size() - 1)
				&& (index >= 0)) {
			return (Rect) this.columnRects.get(index);
		} else {
			return null;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return super.dispatchKeyEvent(e);
	}

	public GraphUtils getEnergy() {
		// Uses the same touchX-to-index mapping as getColumnarRectF, applied to energyList. It
		// returns null when there is no list or the index is out of range.
		int index = (touchX - this.stepWidth) / this.stepWidth;

		if ((this.energyList != null)
				&& (index <= this.energyList.size() - 1) && (index >= 0)) {
			return (GraphUtils) this.energyList.get(index);
		} else {
			return null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Null or empty data leaves the view blank.
		if (curveData == null) {
			return;
		}
		if (curveData.size() <= 0) {
			return;
		}
		int height = getHeight();
		columnRects.clear();
		List data = this.curveData;
		this.maxValue = 0;
		this.scale = 0;
		// Both maxima restart at zero each draw, so they always describe the current data set
		// only.
		for (int i = 0; i < data.size(); i++) {
			TrackPoint tp = (TrackPoint) data.get(i);
			this.maxValue = Math.max(this.maxValue, tp.getAltitude());
			this.scale = (float) Math.max(this.scale, tp.getSpeed());
		}
		// Bars reach at most 63% of the height and the curve 90%; e.g. height 200 and maximum
		// altitude 400 give cscale 0.315, so an altitude of 200 draws (int)63 + 1 = 64 px.
		float cscale = (float) (0.63f * height / this.maxValue);
		float sscale = (0.9f * height / this.scale);
		float spX = 0;
		float endX = 0;
		// 海拔柱
		for (int i = 0; i < data.size(); i++) {
			TrackPoint gu = (TrackPoint) data.get(i);
			int ptHeight = (int) (gu.getAltitude() * cscale) + 1;
			// spX and endX advance together, so each bar is a vertical line at x = (i+1) *
			// stepWidth; the first is at x 6.
			spX += stepWidth;
			endX += stepWidth;
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(4);
			paint.setAntiAlias(true);
			paint.setColor(barColor);
			canvas.drawLine(spX, height, endX, height - ptHeight, paint);
		}
		// 速度曲线
		float pX = 0;
		float mY = 0;
		float curveX = 0;
		for (int i = 0; i < data.size(); i++) {
			TrackPoint gu = (TrackPoint) data.get(i);
			// The +1 keeps a zero reading one pixel above the bottom edge.
			int val = (int) (gu.getSpeed() * sscale) + 1;
			curveX += stepWidth;
			float y = height - val;

			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(4);
			paint.setAntiAlias(true);
			paint.setColor(lineColor);
			// The first point only sets the start position; each later point draws a segment from
			// the previous one.
			if(i!=0){
			canvas.drawLine(pX, mY, curveX, y, paint);
			}
			mY = y;
			pX = curveX;
		}

	}

	/**
	 * Replaces the points. requestLayout is needed because the width depends on the point count.
	 */
	public void setData(List data) {
		this.curveData = data;
		requestLayout();
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int height = MeasureSpec.getSize(heightMeasureSpec) ;
		int width = MeasureSpec.getSize(widthMeasureSpec) ;
		// With data the width is size * stepWidth + leftPadding, e.g. 100 points give 600 px;
		// without data the offered width is used.
		int measuredWidth = (this.curveData != null) ? this.curveData.size() * stepWidth + leftPadding : width;
		setMeasuredDimension(measuredWidth, height);
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		// Scrolling clears the pressed state before the redraw request.
		this.pressed = false;
		invalidate(this.bounds);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Coordinates are saved for every action type before normal handling, so index lookups
		// always use the most recent position; returning super's result keeps the click handling
		// enabled by setClickable(true).
		this.touchX = (int) e.getX();
		this.touchY = (int) e.getY();
		return super.onTouchEvent(e);
	}
}
