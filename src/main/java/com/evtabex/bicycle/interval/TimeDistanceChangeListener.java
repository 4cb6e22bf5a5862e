/*
 * Converts the current interval between time and distance when the toggle changes, at about 3.333
 * meters per second. A new sample takes the old one's slot at selectedIndex, the totals are
 * recomputed, and the editor repaints its value and pickers.
 */
package com.evtabex.bicycle.interval;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.RadioButton;
import com.evtabex.bicycle.ui.views.RadioButtonCheckedListener;

final class TimeDistanceChangeListener implements RadioButtonCheckedListener {
	private final IntervalEditor owner;
	
	TimeDistanceChangeListener(IntervalEditor owner) { 
		this.owner = owner;
	}

	@Override
	public final void onButtonChecked(RadioButton buttonView) {
		IntervalEditor helper = owner;
		
		IntervalSample interval = helper.getCurrentInterval();
		if(interval != null) {
			IntervalSample newInterval;
			if(interval.hasDuration()) { // switch to distance
				// Example: 60 s times 3.333334 gives 200 meters, which roundDistanceStep then
				// adjusts.
				newInterval = new IntervalSample(interval.getZone(), 0,
						GraphUiHelper.roundDistanceStep((int) (interval.getDuration() * 3.333334f), false)); // assumes 12 km/h
			}
			else { // switch to time
				// The long cast truncates: 200 m gives 60 s, and 250 m gives 75 s.
				newInterval = new IntervalSample(interval.getZone(), (long) (interval.getDistance() / 3.33333f), 0);
			}

			new StringBuilder(String.valueOf(helper.selectedIndex)).append(" --- from -> ").append(interval.hasDistance()).append("; ").append(interval.hasDuration()).append("; ").append(interval.getDistance()).append("; ").append(interval.getDuration()).append("; ").append(interval.getZone()).append(" to -> ").append(newInterval.hasDistance()).append("; ").append(newInterval.hasDuration()).append("; ").append(newInterval.getDistance()).append("; ").append(newInterval.getDuration()).append("; ").append(newInterval.getZone()).toString();
			
			// The replacement keeps the list order and the selection unchanged, with the zone
			// carried over and the unused measure set to zero.
			helper.program.intervals.remove(helper.selectedIndex);
			helper.program.intervals.add(helper.selectedIndex, newInterval);
			helper.program.recalculateTotals();
			helper.refreshInterval(helper.getCurrentInterval());
		}
	}
}
