/*
 * Inserts a new interval right after the selected one and moves the selection onto it. The new
 * sample copies the zone and the time-or-distance measure of a neighbouring interval. Totals,
 * chart, selection and editor views are then refreshed in that order.
 */
package com.evtabex.bicycle.interval;

import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class AddIntervalClickListener implements View.OnClickListener {
	private final IntervalEditor owner;
	
	AddIntervalClickListener(IntervalEditor owner) { 
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		GraphUiHelper.hideKeyboard(owner.context, v);
		
		IntervalEditor helper = owner;
		String positionMessage = "curr: " + helper.selectedIndex + "; size: " + helper.program.intervals.size();
		IntervalSample interval;
		IntervalSample proto = null;
		// An empty program gets a fixed sample built with 1, 60 and 0. The arguments are in the
		// same zone, duration, distance order used for the copies below.
		if(helper.program.intervals.size() == 0) {
			interval = new IntervalSample(1, 60, 0f);
		}
		else {
			// The prototype is the interval before the selection if there is one, else the one
			// after it, else the first interval with the selection reset to 0. Example: selection
			// 2 among five intervals copies index 1, inserts at 3 and then selects 3.
			if(helper.selectedIndex > 0) proto = (IntervalSample) helper.program.intervals.get(helper.selectedIndex - 1);
			else if(helper.selectedIndex == 0 && helper.program.intervals.size() > 1) proto = (IntervalSample) helper.program.intervals.get(helper.selectedIndex + 1);
			else {
				proto = (IntervalSample) helper.program.intervals.get(0);
				helper.selectedIndex = 0;
			}
			
			if(proto.hasDuration()) interval = new IntervalSample(proto.getZone(), proto.getDuration(), 0);
			else interval = new IntervalSample(proto.getZone(), 0, proto.getDistance());
		}
		helper.program.intervals.add(helper.selectedIndex + 1, interval);
		// Inserting into the list leaves the cached duration and distance unchanged, so they are
		// summed again here.
		helper.program.recalculateTotals();
		helper.selectedIndex++;
		helper.intervalViewHelper.attachChart(helper.program, !helper.isViewing());
		helper.intervalViewHelper.selectInterval(helper.selectedIndex, 1);
		helper.refreshInterval(helper.getCurrentInterval());
	}
}
