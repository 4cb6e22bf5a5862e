/*
 * Holds the interval bar chart and the pointer header for one program, plus a shared horizontal
 * position that the pointer draws at and that picks the selected interval. attachWorkout creates
 * the chart and pointer, so it must run before refreshViews, selectInterval or attachChart.
 * attachChart also needs the container stored by attachWorkout. A non-null editor makes the panel
 * interactive: selection then writes the editor's selectedIndex and refreshes the editor.
 */
package com.evtabex.bicycle.interval;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evtabex.bicycle.service.Workout;

public final class IntervalPanel {
	
	private Context context;

	LinearLayout headerLayout;
	IntervalBarView chart;
  
    /**
     * Pointer x in pixels along the chart, measured from the chart's left edge; PointerView adds
     * the left margin when drawing.
     */
    float position;
    boolean interactive = false;
    boolean preview = false;
    private boolean showMarkers;
    
	private IntervalEditor listener;
    private LinearLayout chartContainer;
    
    private PointerView pointer;

    public IntervalPanel(Context context, IntervalEditor listener, boolean preview, boolean showMarkers) {
        this.context = context;
        this.listener = listener;
        if (listener != null) interactive = true;
        this.preview = preview;
        this.showMarkers = showMarkers;
    }

    public final void refreshViews() {
    	pointer.invalidate();
        chart.invalidate();
    }

    /**
     * Adds end minus start, so passing the current position as start moves it to end: position 40,
     * center 100 gives diff 60 and position 100.
     */
    final void shiftPosition(float start, float end) {
        float diff = end - start;
        position += diff;
        refreshViews();
    }

    /**
     * On action 1 (release) the position jumps to the center of the given interval. For any other
     * action the index argument is ignored: the running sum of interval widths picks the first
     * interval whose sum reaches the position or the full chart width. For example, widths 50, 80,
     * 70 and position 100 give sums 50 and 130, so index 1.
     */
    public final void selectInterval(int index, int action) {
        refreshViews();
        
        // 1 is MotionEvent.ACTION_UP: center the pointer on the interval
        if (action == 1) {
            float center = chart.getIntervalCenter(position, index);
            shiftPosition(position, center);
        } else {
            if (listener != null) {
            	float temp = 0;
            	for (int i = 0; i < chart.getIntervals().length; i++) {
            		temp = temp + chart.getIntervals()[i];
            		if (temp >= position || temp >= IntervalBarView.getSausageWidth(context, false)) {
            			listener.selectedIndex = i;
            			break;
            		}
            	}
            }
        }
        
        if (listener != null) listener.refreshViews();
    }

    public final void attachWorkout(IntervalProgram program, View view, LinearLayout headerLayout,
            LinearLayout chartContainer, Workout workout, boolean plain) {
    	
    	this.chartContainer = chartContainer;
        
        chart = new IntervalBarView(context, program, this, plain, showMarkers);

        pointer = new PointerView(context, view, this);
        
        // The needle sits mid-segment while the workout has fewer segments than the program has
        // intervals; otherwise the workout counts as finished.
        pointer.updateNeedlePosition(chart, workout, (workout != null && workout.getSegments().size() >= program.intervals.size()));

        chartContainer.removeAllViews();
        chartContainer.addView(chart);

        headerLayout.removeAllViews();
        headerLayout.addView(pointer);
	}

	/**
	 * Replaces only the chart; the pointer and its position stay as they were.
	 */
	public final void attachChart(IntervalProgram program, boolean plain) {
        chartContainer.removeAllViews();
        chart = new IntervalBarView(context, program, this, plain, showMarkers);
        chartContainer.addView(chart);
    }

}
