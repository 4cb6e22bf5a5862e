/*
 * Plots a recorded list of heart-rate samples as a line chart inside a parent
 * HorizontalScrollView, at 4 pixels per second of sample time. onMeasure binds to that parent,
 * registers this view as its touch listener and sizes the view to the whole time span. Touch moves
 * call updateScrollPosition, which finds the first sample at or past the scrolled-to second and
 * stores the scroll offset; onDraw then draws from that sample onward until it passes the visible
 * width. setData swaps the list and triggers both a layout and a redraw.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

public class HeartRate_History_View extends View implements
		HorizontalScrollView.OnTouchListener {
	private String tag = getClass().getName();
	private int frameCount = 0;

	private int scrollOffset; // 滚动偏移坐标
	private int firstVisibleIndex; // 从屏幕中第一位显示的点
	HorizontalScrollView scrollView;

	Handler scrollHandler = new ScrollSyncHandler(this);

	int offset = 0;

	private int altitudeColor = getResources().getColor(
			R.color.altitude_line_color);

	private float viewHeight = 0;
	private float viewWidth = 0;

	/**
	 * Equals the 152 that onDraw uses literally as the vertical range.
	 */
	private final int maxHeartRate = 190 - 38;

	private Handler handler = new Handler();
	/**
	 * Every element is cast to HeartRateSample; x positions are built from successive time
	 * differences, so the list should be in ascending time order.
	 */
	private List samples = new ArrayList();

	private final int pixelsPerSecond = 4;
	private int sliceWidth = 0;

	private ScreenPoint lastPoint = new ScreenPoint();

	private Runnable refreshTask = new IdleTask(this);

	private int speedColor;

	private int lastState = 0;
	int scrollMessageWhat = -9983761;

	public HeartRate_History_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		speedColor = getResources().getColor(R.color.speed_line_color);
		setBackgroundResource(R.drawable.heartrate_bg);
	}

	/**
	 * Called on each ACTION_MOVE; it needs scrollView, which is only set once onMeasure has run.
	 */
	final void updateScrollPosition() {
		int scrolledSeconds = scrollView.getScrollX() / pixelsPerSecond;// 出来滚动的秒数
		// The target second is capped at the sample count, not the time span; e.g. scrollX 400
		// gives 100 seconds, and with 50 samples the search looks for the first sample at least 50
		// seconds after the first.
		int scrollX = scrolledSeconds > samples.size() ? samples.size() : scrolledSeconds;
		// Linear search; if no sample lies that far in, firstVisibleIndex keeps its previous
		// value.
		for (int index = 0; index < samples.size(); index++) {
			int seconds = (int) (((HeartRateSample) samples.get(index)).time - ((HeartRateSample) samples
					.get(0)).time);
			if (seconds >= scrollX) {
				firstVisibleIndex = index;
				break;
			}
		}

		scrollOffset = scrollView.getScrollX();
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		viewHeight = getHeight();
		viewWidth = getWidth();
		int scrollWidth = scrollView.getWidth();
		// If the view is narrower than the viewport it is widened to match through new layout
		// params, which starts another layout pass.
		if (viewWidth < scrollWidth) {
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = scrollView.getWidth();
			setLayoutParams(params);
		}

		sliceWidth = (int) (viewWidth / pixelsPerSecond);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#fbb021"));

		paint.setTextSize(20);
		paint.setStrokeWidth(4);

		if (samples.size() == 0)
			return;
		int lastx = 0;
		long timeSpan = 0;
		int firstSlice = firstVisibleIndex;
		for (int index = firstSlice; index < samples.size(); index++) {
			HeartRateSample sample = (HeartRateSample) samples.get(index);
			// Heart rate is inverted and clamped to 0..152 before scaling, so 190 bpm and above
			// sits at the top and 38 or below at the bottom; e.g. height 304 and 140 bpm give 190
			// - 140 = 50 and y = 2 * 50 = 100.
			int heartRate = 190 - sample.heartRate;
			heartRate = heartRate > 152 ? 152 : heartRate;
			heartRate = heartRate < 0 ? 0 : heartRate;
			float y1 = viewHeight / 152 * heartRate;

			int x1 = 0;
			// The first drawn sample's x is absolute within the whole chart: its seconds since the
			// first sample times 4.
			if (index == firstSlice) {
				// 计算绘图时X坐标
				x1 = (int) (((HeartRateSample) samples.get(firstSlice)).time - ((HeartRateSample) samples
						.get(0)).time)
						* pixelsPerSecond;

				// When that sample sits right of the scroll offset and has a predecessor, a
				// segment back to the previous sample is drawn so the line enters from the left;
				// e.g. samples at 0 s and 10 s with scrollOffset 20 put x1 at 40 and the segment
				// from x 0.
				if (x1 - scrollOffset > 0 && firstSlice > 0) {
					int previousHeartRate = 190 - ((HeartRateSample) samples
							.get(firstSlice - 1)).heartRate;
					previousHeartRate = previousHeartRate > 152 ? 152 : previousHeartRate;
					previousHeartRate = previousHeartRate < 0 ? 0 : previousHeartRate;
					float previousY = viewHeight / 152 * previousHeartRate;
					int gapWidth = (int) (((HeartRateSample) samples.get(firstSlice)).time - ((HeartRateSample) samples
							.get(firstSlice - 1)).time)
							* pixelsPerSecond;
					canvas.drawLine(x1 - gapWidth, previousY, x1, y1, paint);
				}
			} else {
				// Later samples are placed relative to the previous x, adding 4 pixels per second
				// of gap.
				timeSpan = (long) (((HeartRateSample) samples.get(index)).time - ((HeartRateSample) samples
						.get(index - 1)).time);
				x1 = (int) (lastx + ((long) pixelsPerSecond * timeSpan));
			}
			lastx = x1;

			// This local shadows the viewWidth field and holds the viewport width, which is the
			// stop limit below.
			int viewWidth = scrollView.getWidth();
			if (index == firstSlice) {
				canvas.drawPoint(x1, y1, paint);
			} else {
				canvas.drawPoint(x1, y1, paint);
				canvas.drawLine(lastPoint.screenX, lastPoint.screenY, x1, y1,
						paint);// 画连线
			}
			// The loop stops at the first point more than one viewport width right of the scroll
			// offset; that point is drawn and joined but not stored in lastPoint.
			if (x1 - scrollOffset > viewWidth) {
				break; // 超出被绘制区域
			}

			lastPoint.screenX = x1;
			lastPoint.screenY = y1;
		}
	}

	/**
	 * Replaces the samples. requestLayout is needed because the width depends on the time span.
	 */
	public void setData(List data) {
		this.samples = data;
		requestLayout();
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The parent must be a HorizontalScrollView or the cast throws; registering the touch
		// listener here is what drives scroll tracking.
		scrollView = (HorizontalScrollView) getParent();
		scrollView.setOnTouchListener(this);

		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = scrollView.getWidth();
		if (samples.size() > 0) {
			// Width covers the full time span at 4 px per second but never less than the scroll
			// view; e.g. samples spanning 600 s give 2400 px.
			width = (int) (((HeartRateSample) samples.get(samples.size() - 1)).time - ((HeartRateSample) samples
					.get(0)).time)
					* pixelsPerSecond;
			if (width < scrollView.getWidth())
				width = scrollView.getWidth();
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the event to the scroll view, so it still scrolls; this listener
		// only recomputes the visible start on moves and requests redraws.
		int action = event.getAction();
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			updateScrollPosition();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			postInvalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			postInvalidate();
			// Sent 5 ms after release, identified by scrollMessageWhat, for ScrollSyncHandler to
			// handle.
			scrollHandler.sendMessageDelayed(
					scrollHandler.obtainMessage(scrollMessageWhat), 5);
		}
		return false;
	}
}
