/*
 * Custom view drawn in the panel's header above the bar chart, at the panel's shared position. In
 * preview mode it draws a bracket and a drop bitmap at that position. Otherwise, for a running
 * workout, it draws a triangle and a band in the current segment's zone color. In interactive
 * panels a touch sets the position and asks the panel to pick an interval. The host must already
 * have its interactive flag set, because the constructor reads it to size the view.
 */
package com.evtabex.bicycle.interval;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public final class PointerView extends View {

	private Context context;
	private IntervalPanel host;
	private Bitmap dropBitmap;

	private Paint fillPaint;
	private Paint strokePaint;
	private Paint needlePaint;
	private Path previewPath;
	private Path markerPath;
	private Paint bandPaint;
	private float triangleSize;
	private Path trianglePath;
	
	private float sausageOffset;
	private float intervalWidth;
	private float leftMargin;
	private View anchor;
	private float pointerHeight;

	/**
	 * Set on each computeSausageSize call; -1 only before the first call.
	 */
	private int sausageDimen = -1;
	
	public PointerView(Context context, View anchorView, IntervalPanel panel) {
		super(context);

		this.context = context;

		anchor = anchorView;
		host = panel;

		dropBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.the_drop);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(context.getResources().getColor(R.color.LightGrey));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(GraphUiHelper.getDipUnit(context) * 1);
        strokePaint.setColor(context.getResources().getColor(R.color.DarkGrey));

        needlePaint = new Paint();
        needlePaint.setAntiAlias(true);
        needlePaint.setStyle(Paint.Style.FILL);
        needlePaint.setStrokeWidth(GraphUiHelper.getDipUnit(context) * 2);
        needlePaint.setColor(context.getResources().getColor(R.color.DarkGrey));

        bandPaint = new Paint();
        bandPaint.setAntiAlias(true);
        bandPaint.setStyle(Paint.Style.FILL);
        triangleSize = context.getResources().getDimension(R.dimen.triangle);
        
        trianglePath = new Path();

        // computeSausageSize reads host.interactive, so host has to be assigned above this call.
        sausageOffset = computeSausageSize(this.context);
        intervalWidth = IntervalBarView.getSausageWidth(this.context, false);
        leftMargin = this.context.getResources().getDimension(R.dimen.border);
        triangleSize = this.context.getResources().getDimension(R.dimen.triangle);
        pointerHeight = this.context.getResources().getDimension(R.dimen.pointer_height);
	}

	/**
	 * Interactive panels use the pointer_sausage_preview dimension, others pointer_sausage. The
	 * result is both the vertical offset for drawing and the measured height in onMeasure.
	 */
	private int computeSausageSize(Context context) {
		if (host.interactive)
        	sausageDimen = (int) context.getApplicationContext().getResources().getDimension(R.dimen.pointer_sausage_preview);
        else
        	sausageDimen = (int) context.getApplicationContext().getResources().getDimension(R.dimen.pointer_sausage);
        
		return sausageDimen;
	}
	
	/**
	 * Fills a full-width rectangle from the top down to the part of pointerHeight that the header
	 * does not cover, and draws nothing when the header is as tall as or taller than
	 * pointerHeight. It reuses trianglePath, so in onDraw it is called only after the triangle has
	 * been drawn. Before layout the anchor width is 0, so the screen width is used instead.
	 */
	private void drawBand(Canvas canvas, int zone) {
    	
    	if (pointerHeight - host.headerLayout.getHeight() > 0) {
	
	    	float width = anchor.getWidth() == 0 ? context.getResources().getDisplayMetrics().widthPixels : anchor.getWidth();
	        
			trianglePath.reset();

			trianglePath.moveTo(0, 0);
			trianglePath.lineTo(width, 0);
			trianglePath.lineTo(width, pointerHeight - host.headerLayout.getHeight());
			trianglePath.lineTo(0, pointerHeight - host.headerLayout.getHeight());
			trianglePath.close();

            bandPaint.setColor(GraphUiHelper.getZoneColor(context, zone));
            canvas.drawPath(trianglePath, bandPaint);
    	}
	}
	
	/**
	 * Empty program: half the full chart width. No workout: center of the first interval.
	 * Finished: the full width. Running: the widths of the completed segments plus half the
	 * current one. With widths 50, 80, 70 and one segment done, that is 50 + 40 = 90. The running
	 * branch indexes bar interval number segments, so it needs fewer segments than bar intervals.
	 */
	public final void updateNeedlePosition(IntervalBarView bar, Workout workout, boolean finished) {
		
		if (bar.getIntervals().length == 0) {
			host.position = IntervalBarView.getSausageWidth(context, false) / 2f;
		} else {
			if (workout == null) {
				host.position = bar.getIntervals()[0] / 2f;
			} else {

	            if (!finished) {
	            	float temp = 0;
	            	for (int i = 0; i < workout.getSegments().size(); i++) {
	            		temp = temp + bar.getIntervals()[i];
	            	}
	            	temp = temp + bar.getIntervals()[workout.getSegments().size()] / 2f;
	            	String.valueOf(temp);
	            	host.position = temp;
	            } else {
	            	host.position = IntervalBarView.getSausageWidth(context, false);
	            }
			}
		}
	}

	public final Paint getNeedlePaint() {
		return needlePaint;
	}

    @Override
    protected final void onDraw(Canvas canvas) {
	        
        super.onDraw(canvas);

        if (host.chart.getIntervalProgram().title.equals("Test"))
        	String.valueOf("onDraw: " + host.chart.getIntervalProgram().title);
        
		// Preview outline in raw pixels: a block intervalWidth wide and 25 px tall whose top is
		// set 3 px lower between 2 px end tabs.
		if (host.preview) {
			
			previewPath = new Path();
			
			previewPath.moveTo(leftMargin, sausageOffset - 25);
			previewPath.lineTo(leftMargin + 2, sausageOffset - 25);
			previewPath.lineTo(leftMargin + 2, sausageOffset - 22);
			previewPath.lineTo(leftMargin + intervalWidth - 2, sausageOffset - 22);
			previewPath.lineTo(leftMargin + intervalWidth - 2, sausageOffset - 25);
			previewPath.lineTo(leftMargin + intervalWidth, sausageOffset - 25);
			previewPath.lineTo(leftMargin + intervalWidth, sausageOffset);
			previewPath.lineTo(leftMargin, sausageOffset);
			previewPath.close();
			canvas.drawPath(previewPath, fillPaint);
		}
		
		// A new path is made on every draw; it is used only by the preview marker below.
		markerPath = new Path();
		
		// Nothing marks the pointer when the chart has no intervals or the position is negative.
		if (host.chart.getIntervals().length > 0) {

			if (host.position >= 0) {
		
				// The live workout comes from the service singleton and the program from the app
				// settings, not from the chart. The triangle appears only while that workout has
				// fewer segments than the program has intervals.
				if (!host.preview) {
	    			WorkoutService service = WorkoutService.getInstance();
					Workout workout = service == null ? null : service.workout;
					IntervalProgram program = AppSettings.getCurrentInterval(context);
					if (workout != null && program != null && workout.getSegments().size() < program.intervals.size()) {
						// Moves the triangle 3 dip to the left of the position; its tip points
						// down, triangleSize below the top edge.
						float x = - GraphUiHelper.getDipUnit(context) * 3;
				        
						trianglePath.reset();
						trianglePath.moveTo(host.position + x + leftMargin - triangleSize, pointerHeight - host.headerLayout.getHeight());
						trianglePath.lineTo(host.position + x + leftMargin + triangleSize, pointerHeight - host.headerLayout.getHeight());
						trianglePath.lineTo(x + host.position + leftMargin, pointerHeight - host.headerLayout.getHeight() + triangleSize);
						trianglePath.close();

						// The color comes from the zone of the interval at the current segment
						// index. For example, 2 completed segments pick the interval at index 2.
						int zone = ((IntervalSample) program.intervals.get(workout.getSegments().size())).getZone();
						bandPaint.setColor(GraphUiHelper.getZoneColor
								(context, zone));
						canvas.drawPath(trianglePath, bandPaint);
						
						drawBand(canvas, zone);
					} else {
						// Zone -1 is passed to getZoneColor when no workout is in progress.
						drawBand(canvas, -1);
					}
				}
				else {
					
					// Preview marker: an 8 px tall stroked box centered 25 px above sausageOffset.
					// The drop bitmap is centered horizontally on the position and sits 1 px above
					// sausageOffset.
					markerPath.moveTo(leftMargin + 2	, sausageOffset - 25 - 4);
					markerPath.lineTo(leftMargin + intervalWidth - 2, sausageOffset - 25 - 4);
					markerPath.lineTo(leftMargin + intervalWidth - 2, sausageOffset - 25 + 4);
					markerPath.lineTo(leftMargin + 2, sausageOffset - 25 + 4);
					markerPath.close();
					canvas.drawPath(markerPath, strokePaint);
					
					canvas.drawLine(3 + leftMargin, sausageOffset - 25 - 3, leftMargin + intervalWidth - 3,
							sausageOffset - 25 - 3, fillPaint);
					canvas.drawBitmap(dropBitmap, host.position + leftMargin - (int)(dropBitmap.getWidth() * .5f),
							sausageOffset - dropBitmap.getHeight() - 1, null);			
				}
			}
		}
	}


    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	
    	// The width follows the anchor view, or the screen width before the anchor is laid out;
    	// the height is the sausage dimension.
    	int width = anchor.getWidth() == 0 ? context.getResources().getDisplayMetrics().widthPixels : anchor.getWidth();
        
        setMeasuredDimension(width, computeSausageSize(context));
    }
    

	/**
	 * Handles touches only when interactive. A touch outside the allowed span leaves the position
	 * unchanged but still triggers selection. The raw action goes through, so only a release
	 * (ACTION_UP) centers on an interval. Returning true consumes the event.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean retval = false;
		if (host.interactive) {
			float click = event.getX() - leftMargin;
	    	if (click >= 0 && click <= IntervalBarView.getZoneHeight(context,
	                host.chart.getIntervalProgram().intervals.size(), false, false))
	            host.position = click;
	    	
	    	host.selectInterval(-1, event.getAction());
	    	
	    	retval = true;
		}
		return retval;
	}

}
