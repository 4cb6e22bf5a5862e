/*
 * Draws a live heart-rate line tied to the clock: the newest sample sits left of the right edge by
 * 4 pixels per second elapsed since its timestamp, and older samples follow leftward by their time
 * gaps until one falls off the left edge.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

public class HeartRate_View extends View {

	private String tag = getClass().getName();
	int frameIndex;

	private int altitudeColor = getResources().getColor(
			R.color.altitude_line_color);

	private float viewHeight = 0;
	private float viewWidth = 0;

	private final int maxHeartRate = 190 - 38;
	Handler handler;
	/**
	 * Read in reverse by onDraw as HeartRateSample items; their time is compared with
	 * currentTimeMillis() / 1000, so times are in seconds.
	 */
	List samples;

	private final int pixelsPerSecond = 4;
	private int sliceWidth = 0;

	private ScreenPoint lastPoint = new ScreenPoint();

	private Runnable refreshTask = new HeartRateSimulator(this);

	private int speedColor;

	public HeartRate_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
		samples = new ArrayList();
		speedColor = getResources().getColor(R.color.speed_line_color);
		frameIndex = 0;
		setBackgroundResource(R.drawable.heartrate_bg);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		viewHeight = getHeight();
		viewWidth = getWidth();

		sliceWidth = (int) (viewWidth / pixelsPerSecond);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#fbb021"));

		paint.setTextSize(20);
		paint.setStrokeWidth(4);

		if (samples.size() == 0)
			return;
		int lastX = 0;
		long timeSpan = 0;
		for (int index = samples.size() - 1; index >= 0; index--) {
			HeartRateSample sample = (HeartRateSample) samples.get(index);
			// 190 minus the rate, clamped to 0..152 and scaled to the height; e.g. height 152 and
			// 100 bpm give y 90.
			int heartRate = 190 - sample.heartRate;
			heartRate = heartRate > 152 ? 152 : heartRate;
			heartRate = heartRate < 0 ? 0 : heartRate;
			float y = viewHeight / 152 * heartRate;
			int x = 0;
			if (index == samples.size() - 1) {
				// 计算绘图时X坐标
				timeSpan = System.currentTimeMillis() / 1000 - sample.time;
				x = (int) (getWidth() - pixelsPerSecond * timeSpan);
				String rsSpeed = String.valueOf(timeSpan);
			} else {
				HeartRateSample lastSample = (HeartRateSample) samples
						.get(index + 1);
				timeSpan = lastSample.time - sample.time;
				// Each older sample sits 4 px per second of gap left of the next newer one.
				x = (int) (lastX - ((long) pixelsPerSecond * timeSpan));
			}
			lastX = x;

			if (index == samples.size() - 1) {
				canvas.drawPoint(x, y, paint);
			} else {
				canvas.drawPoint(x, y, paint);
				canvas.drawLine(lastPoint.screenX, lastPoint.screenY, x, y,
						paint);// 画连线
			}
			@SuppressWarnings("unused")
			String sss = "" + x + "  " + y;
			lastPoint.screenX = x;
			lastPoint.screenY = y;
			// The first point left of x 0 is still drawn and joined, so the line reaches the edge
			// before the loop ends.
			if (x < 0)
				break; // 超出被绘制区域
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

}
