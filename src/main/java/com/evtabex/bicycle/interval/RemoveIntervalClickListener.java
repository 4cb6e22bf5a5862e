/*
 * Deletes the selected interval, but never the last remaining one and never with an out-of-range
 * selection. After removal, totals are recomputed, the selection is clamped to the new last index,
 * and the chart and editor views are redrawn.
 */
package com.evtabex.bicycle.interval;

import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class RemoveIntervalClickListener implements View.OnClickListener {
	private final IntervalEditor owner;
	
	RemoveIntervalClickListener(IntervalEditor owner) { 
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		GraphUiHelper.hideKeyboard(owner.context, v);
		
		IntervalEditor helper = owner;
		if(helper.program.intervals.size() > 1 && helper.selectedIndex >= 0 && helper.selectedIndex < helper.program.intervals.size()) {
			helper.program.intervals.remove(helper.selectedIndex);
			helper.program.recalculateTotals();

			// Example: three intervals with the third selected leave two, and the selection moves
			// from 2 to 1.
			if(helper.selectedIndex > helper.program.intervals.size() - 1) helper.selectedIndex = helper.program.intervals.size() - 1;

			helper.intervalViewHelper.attachChart(helper.program, !helper.isViewing());
			helper.intervalViewHelper.selectInterval(helper.selectedIndex, 1);
			helper.refreshInterval(helper.getCurrentInterval());
		}
	}
	
}
