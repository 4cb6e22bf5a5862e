/*
 * Draws a narrow vertical speed axis, 42 pixels wide: a line at x 40 from the bottom up to just
 * above 10% of the height, with tickCount short ticks and labels spaced evenly over the lower 90%.
 * setMaxSpeed picks 5, 7 or 9 ticks by range and redraws, and onDraw derives every label from the
 * maximum speed.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtabex.bicycle.R;

import java.math.BigDecimal;

public class SpeedCalibrationView extends View {

	private String tag = getClass().getName();
	private float axisLength = 0;
	private float viewWidth = 0;
	private float lineEndX = 40;
	private float lineTopY = 0;
	private float strokeWidth = 4;
	private float maxSpeed = 10;
	private int tickSpacing = 20;
	private int gridColor = getResources().getColor(
			R.color.calibration_line_color);
	private int tickCount = 5;
	private float originX = 40;
	private float viewHeight = 0;

	public SpeedCalibrationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		axisLength = getHeight() * 0.9f;
		viewWidth = getWidth();
		viewHeight = getHeight();
		// The axis top sits 5 px above the 10% mark, so it reaches a little past the highest tick.
		lineTopY = getHeight() * 0.1f - 5;
		// A maximum of zero or less draws nothing, not even the axis line.
		if (maxSpeed > 0) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(gridColor);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawLine((float) originX, (float) viewHeight,
					(float) lineEndX, (float) lineTopY, paint);

			// The step per tick is floored to one decimal before being multiplied; e.g. max 10
			// with 5 ticks gives labels 2.0 to 10.0, and max 50 with 7 ticks gives a step of 7.1
			// and a top label of 49.7.
			float tickScale = maxSpeed / tickCount;
			float spacing = axisLength / tickCount;
			BigDecimal b = new BigDecimal(tickScale);
			float xx = b.setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
			float labelY = getHeight();
			for (int i = 0; i < tickCount; i++) {
				BigDecimal ss = new BigDecimal((i + 1) * xx);
				float rs = ss.setScale(1, BigDecimal.ROUND_FLOOR)
						.floatValue();
				// Ticks climb from the bottom by axisLength / tickCount, so the last one lands at
				// 10% of the height.
				labelY = labelY - spacing;
				ScreenPoint startPoint = new ScreenPoint();
				startPoint.screenX = originX;
				startPoint.screenY = labelY;

				ScreenPoint endPoint = new ScreenPoint();
				endPoint.screenX = originX + 5;
				endPoint.screenY = labelY;

				ScreenPoint textPoint = new ScreenPoint();
				// Labels are right-aligned to end 4 px left of the axis.
				textPoint.screenX = originX - paint.measureText(String.valueOf(rs)) - 4;
				textPoint.screenY = labelY + 3;

				canvas.drawLine(startPoint.screenX, startPoint.screenY,
						endPoint.screenX, endPoint.screenY, paint);
				canvas.drawText(String.valueOf(rs), textPoint.screenX,
						textPoint.screenY, paint);
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);

		// Width is fixed at 42 px, enough for the axis at x 40 with its 4 px stroke; height
		// follows the spec.
		setMeasuredDimension(42, height);
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
		
		//根据最大刻度确定刻线数
		if(this.maxSpeed<=10){
			tickCount=5;
		}
		else if(10<this.maxSpeed && this.maxSpeed<=100){
			tickCount=7;
		}
		else {
			tickCount=9;
		}
		this.postInvalidate();
	}

}
