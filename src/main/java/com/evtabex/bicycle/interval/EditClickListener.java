/*
 * Switches the editor to edit mode when the main button is pressed in view mode. It first records
 * the program's hash in savedHash and keeps a copy in draft. Then it reattaches the chart in
 * editable form, centres it on the current interval and repaints the views, summaries and
 * intensity buttons.
 */
package com.evtabex.bicycle.interval;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
	private final IntervalEditor owner;
	
	EditClickListener(IntervalEditor owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.mode = 0; // edit
		owner.pickerMode = 6;
		owner.savedHash = owner.program.hashCode();
		owner.draft = owner.program.copy();
		owner.program.toString();
		
		owner.intervalViewHelper.attachChart(owner.program, !owner.isViewing());
		int currIndex = owner.getCurrentIndex();
		// Centring is skipped for an empty program, where getCurrentIndex gives -1.
		if(currIndex >= 0) {
			float newPosition = owner.intervalViewHelper.chart.getIntervalCenter(owner.intervalViewHelper.position, currIndex);
			owner.intervalViewHelper.shiftPosition(owner.intervalViewHelper.position, newPosition);
		}
		
		IntervalSample interval = owner.getCurrentInterval();
		owner.updateViews(interval);
		owner.fillSummaries(interval);
		owner.bindIntensityGroup(interval);
	}
}
