/*
 * Keeps the hazard toggle buttons mutually exclusive and records the user's pick. A category
 * button (road, shoulder, weather) sets a starting report flag and opens that category's choice
 * dialog. Any other button records its position as the subtype.
 */
package com.evtabex.bicycle.ui;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.evtabex.bicycle.R;

final class HazardTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final EndoMapActivity activity;

	HazardTypeCheckedListener(EndoMapActivity endomapactivity) {
		activity = endomapactivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		// Only a check acts here; an uncheck event does nothing, so no flag or subtype is reset.
		if (checked) {
			for (ToggleButton t : activity.toggleButtons) {
				if (t != button) {
					t.setChecked(false);
				}
			}
			if (button.getId() == R.id.reportHazardRoadBg) {
				activity.reportFlag = 1;
				EndoMapActivity.showChoiceDialog(activity, R.array.hazard_road);
			} else
				if (button.getId() == R.id.reportHazardShoulderBg) {
					// Flags are 1-based offsets into the road, shoulder and weather lists laid end
					// to end. With 4 road and 3 shoulder entries, road starts at 1, shoulder at 5
					// and weather at 8.
					activity.reportFlag = activity.getResources().getIntArray(R.array.hazard_road).length + 1;
					EndoMapActivity.showChoiceDialog(activity, R.array.hazard_shoulder);
				} else
					if (button.getId() == R.id.reportHazardWeatherBg) {
						activity.reportFlag = activity.getResources().getIntArray(R.array.hazard_road).length + activity.getResources().getIntArray(R.array.hazard_shoulder).length + 1;
						EndoMapActivity.showChoiceDialog(activity, R.array.hazard_weather);
					} else {
						// The subtype is the button's position in toggleButtons, or -1 if the
						// button is not in that list.
						activity.reportSubType = activity.toggleButtons.indexOf(button);
					}
		}
	}
}
