/*
 * Draws a horizontal bar chart of the share of time spent in six heart-rate bands keyed 95, 114,
 * 133, 152, 171 and 190. onDraw fills any missing band with 0, sorts the keys and draws one row
 * per band from highest to lowest: a right-aligned label with a plus sign, a coloured bar with a
 * rounded cap scaled by the fraction, and the percentage at the right. setData replaces the map
 * and redraws.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtabex.bicycle.R;

import java.util.Arrays;
import java.util.HashMap;

public class HeartRate_Statistics_View extends View {
	private final int labelWidth = 20;
	private final int labelPadding = 20;

	private int altitudeColor = getResources().getColor(
			R.color.altitude_line_color);

	private int barMaxWidth = 0;
	private int barLeft = 0;
	private final int minValue = 0;

	private float barGap = 20;

	private float barHeight = 40;
	private final int labelMargin = 60;

	/**
	 * Maps Integer band keys to Float fractions from 0 to 1; onDraw casts values to Float and
	 * parses keys as integers, so other types fail at draw time.
	 */
	private HashMap ratioMap = new HashMap();

	private final int percentScale = 100;
	private int percentX = 30;
	private int speedColor = getResources().getColor(R.color.speed_line_color);
	private int baselineY = 0;

	public HeartRate_Statistics_View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Layout is recomputed from the current size on every draw; e.g. width 700 gives bars up
		// to 500 px starting at x 80, and percentages right-aligned to x 680.
		barMaxWidth = getWidth() - 200;
		barLeft = 80;
		percentX = 80 + barMaxWidth;
		// Six bars plus five half-bar gaps take 6 + 2.5 = 8.5 bar heights, filling the view; e.g.
		// height 340 gives 40 px bars and 20 px gaps.
		barHeight = getHeight() / 8.5f;
		barGap = barHeight / 2;

		// Missing bands are inserted into the map itself, so a map passed to setData is changed by
		// drawing.
		if (!ratioMap.containsKey(190)) {
			ratioMap.put(190, (float) 0);
		}
		if (!ratioMap.containsKey(171)) {
			ratioMap.put(171, (float) 0);
		}
		if (!ratioMap.containsKey(152)) {
			ratioMap.put(152, (float) 0);
		}

		if (!ratioMap.containsKey(133)) {
			ratioMap.put(133, (float) 0);
		}

		if (!ratioMap.containsKey(114)) {
			ratioMap.put(114, (float) 0);
		}
		if (!ratioMap.containsKey(95)) {
			ratioMap.put(95, (float) 0);
		}
		Object[] keys = ratioMap.keySet().toArray();
		// Sorting needs mutually comparable keys; the loop then runs from the last key, so the
		// highest band is drawn at the top.
		Arrays.sort(keys);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(20);
		paint.setStrokeWidth(2);
		float top = barHeight / 2;
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float fontHeight = fontMetrics.descent - fontMetrics.ascent;
		int textHeight = (int) Math.ceil(fontHeight);
		// Baseline sits a quarter of the text height below the middle of the first bar and is
		// reused for every row, offset by leftTop.
		baselineY = (int) (top + textHeight / 4);
		float leftTop = 0;
		for (int i = keys.length - 1; i >= 0; i--) {
			String heart = String.valueOf(keys[i]);
			Float value = (Float) ratioMap.get(keys[i]);

			float textLen = paint.measureText(heart + "+");
			// Labels end at x 60, right-aligned to the left of the bars that start at x 80.
			float labelLeft = labelMargin - textLen;
			paint.setColor(Color.WHITE);
			canvas.drawText(heart + "+", labelLeft, leftTop + baselineY, paint);

			// The bar runs from barLeft to barLeft + barMaxWidth * fraction; with a fraction of 0
			// it is empty and only the cap shows.
			RectF rect = new RectF(barLeft, leftTop, barLeft + barMaxWidth
					* value, leftTop + barHeight);
			float left = barLeft + barMaxWidth * value.floatValue();

			paint.setStyle(Paint.Style.FILL);
			// A square of bar height centred on the bar's right end; the 180-degree arc from 270
			// degrees adds a half-circle cap on the right side.
			RectF rect4 = new RectF(left - barHeight / 2, leftTop, left
					+ barHeight / 2, leftTop + barHeight);
			// A key outside the six leaves the white set for the label, so that bar is drawn
			// white.
			switch (Integer.parseInt(heart)) {
			case 95:
				paint.setColor(Color.parseColor("#d8dcdd"));
				break;

			case 114:
				paint.setColor(Color.parseColor("#94a6a7"));
				break;
			case 133:
				paint.setColor(Color.parseColor("#64c8ca"));
				break;
			case 152:
				paint.setColor(Color.parseColor("#669f10"));
				break;

			case 171:
				paint.setColor(Color.parseColor("#fbb021"));
				break;
			case 190:
				paint.setColor(Color.parseColor("#fc5922"));
				break;
			default:
				break;
			}

			Path path = new Path();
			path.addRect(rect, Path.Direction.CCW);
			path.addArc(rect4, 270, 180);

			canvas.drawPath(path, paint);

			// The percentage is truncated, not rounded; e.g. 0.257 shows as 25%.
			String ratioText = String.valueOf(String.valueOf((int) (value
					.floatValue() * 100))) + "%";
			paint.setColor(Color.WHITE);
			canvas.drawText(ratioText, percentX + 100
					- paint.measureText(ratioText), leftTop + baselineY,
					paint);

			leftTop += barHeight + barGap;
		}
	}

	/**
	 * Replaces the zone fractions, keyed as described above.
	 */
	public void setData(HashMap data) {
		this.ratioMap = data;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
