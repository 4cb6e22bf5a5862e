/*
 * Draws one horizontal line in the calibration colour, in a view always measured 10 pixels tall;
 * onMeasure sets where the line ends from the available width, and onDraw then uses that end
 * point.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtabex.bicycle.R;

public class DistanceCalibrationView extends View {

	private String tag = getClass().getName();
	private int lineColor = getResources().getColor(
			R.color.calibration_line_color);

	private float endX = 0;
	private float endY = 2;
	private float strokeWidth = 4;
	private float startX = 40;
	private float startY = 2;

	public DistanceCalibrationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(lineColor);
		paint.setStrokeWidth(strokeWidth);
		// The start is pulled left by half the stroke width, so with the defaults the line begins
		// at x 38 and runs along y 2.
		canvas.drawLine((float) (startX - strokeWidth / 2), (float) startY,
				(float) endX, (float) endY, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// E.g. a width of 500 gives endX 500 - 40 + 4 = 464, so the line runs from x 38 to x 464;
		// before the first measure pass endX is still 0.
		endX = width - startX + strokeWidth;
		setMeasuredDimension(width, 10);
	}

}
