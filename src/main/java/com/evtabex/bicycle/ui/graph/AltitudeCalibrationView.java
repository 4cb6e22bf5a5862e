/*
 * Draws a vertical altitude scale: a line near the left edge, from the bottom up to just above 10%
 * of the height, with evenly spaced tick marks labelled up to maxAltitude. setMaxAltitude picks
 * the segment count from the range and schedules a redraw. onDraw recomputes all geometry from the
 * current size on each pass, and onMeasure fixes the width at 40 px.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtabex.bicycle.R;

import java.math.BigDecimal;

public class AltitudeCalibrationView extends View {
	private String className;
	private float lineEndX;
	private float lineEndY;
	private float lineStartX;
	private float lineStartY;
	private final float labelWidth = 35;
	private final float margin = 20f;
	private float plotHeight; // 绘制区域的高度
	private float plotWidth;
	private float strokeWidth;
	private float maxAltitude = 800;
	private int segmentCount;
	private int labelSpacing;
	private int lineColor;

	public AltitudeCalibrationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		labelSpacing = 20;
		strokeWidth = 4;
		className = getClass().getName();
		lineColor = getResources().getColor(R.color.calibration_line_color);
		lineStartX = 2;
		lineStartY = 0;
		lineEndX = 2;
		lineEndY = 0;
		segmentCount = 2;
		plotHeight = 0;
		plotWidth = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 计算出绘制区域的高度
		plotHeight = getHeight() * 0.90f;
		plotWidth = getWidth();
		// 计算出轴的起始和结束点
		lineStartY = getHeight();
		// Ticks span plotHeight (90%), so the top tick sits at 10% of the height and the axis line
		// overshoots it by 5 px.
		lineEndY = getHeight() * 0.10f - 5;
		// A zero, negative or NaN maxAltitude makes this test fail, so nothing but the background
		// is drawn.
		if (!(maxAltitude > 0)) {
			return;
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(lineColor);
		paint.setStrokeWidth(strokeWidth);

		canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);

		float increment = maxAltitude / segmentCount;
		float segmentHeight = plotHeight / segmentCount;

		// The step is floored to one decimal and each label then floored to an integer; e.g. 650
		// with 4 segments gives a step of 162.5 and labels 162, 325, 487, 650.
		BigDecimal b = new BigDecimal(increment);
		increment = b.setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
		float y = getHeight();
		for (int i = 0; i < segmentCount; i++) {
			int altitude = new BigDecimal(increment * (i + 1)).setScale(0,
					BigDecimal.ROUND_FLOOR).intValue();
			y -= segmentHeight;
			ScreenPoint startPoint = new ScreenPoint();
			// Each tick is 5 px long, ending at the axis line; its label starts 2 px to the right
			// and 3 px lower.
			startPoint.screenX = lineEndX - 5;
			startPoint.screenY = y;

			ScreenPoint endPoint = new ScreenPoint();
			endPoint.screenX = lineEndX;
			endPoint.screenY = y;

			ScreenPoint textPt = new ScreenPoint ();
			textPt.screenX=lineEndX + 2;
			textPt.screenY=y + 3;

			canvas.drawLine(startPoint.screenX, startPoint.screenY,
					endPoint.screenX, endPoint.screenY, paint);
			canvas.drawText(String.valueOf(altitude), textPt.screenX,
					textPt.screenY, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The width is always 40 px whatever the parent offers; only the height follows the spec.
		setMeasuredDimension(40, height);
	}

	public void setMaxAltitude(float altitude){
		maxAltitude=altitude;
		// Up to 600 gives 2 segments, up to 1000 gives 4, up to 2000 gives 6, otherwise 8; e.g.
		// 1500 gives six steps of 250.
		if(maxAltitude<=600){
		segmentCount=2;
		}else if(600<maxAltitude && maxAltitude<=1000){
			segmentCount=4;
		}else if(1000<maxAltitude && maxAltitude<=2000){
			segmentCount=6;
		}else {
			segmentCount=8;
		}
		postInvalidate();
	}


}
