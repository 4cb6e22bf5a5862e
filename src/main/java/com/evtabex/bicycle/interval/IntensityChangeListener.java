/*
 * Applies a checked intensity button to the current interval's zone and repaints the editor.
 */
package com.evtabex.bicycle.interval;

import com.evtabex.bicycle.ui.views.RadioButton;
import com.evtabex.bicycle.ui.views.RadioButtonCheckedListener;

final class IntensityChangeListener implements RadioButtonCheckedListener {
	private final IntervalEditor owner;
	
	IntensityChangeListener(IntervalEditor owner) { 
		this.owner = owner;
	}

	@Override
	public final void onButtonChecked(RadioButton buttonView) {
		String valueMessage = "" + buttonView.getValue();
		IntervalEditor helper = owner;
		
		// Button value 0 gives zone 0, value 1 gives zone 1, and any other value gives zone 2.
		int newZone = (buttonView.getValue() == 0) ? 0 : ((buttonView.getValue() == 1) ? 1 : 2);
		String zoneMessage = "intensity: " + newZone;
		
		IntervalSample interval = helper.getCurrentInterval();
		// With no current interval, as in an empty program, nothing changes.
		if(interval != null) {
			helper.intervalViewHelper.refreshViews();
			IntervalProgram program = helper.program;
			interval.setZone(newZone);
			helper.refreshViews();
		}
	}
}
