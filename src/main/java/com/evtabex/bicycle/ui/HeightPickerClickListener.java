/*
 * Stores the height chosen in a HeightPicker, pops the editor off the flipper and refreshes the
 * descriptions of the view now shown.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.ui.views.HeightPicker;

final class HeightPickerClickListener implements View.OnClickListener {
	final PersonalProfileActivity activity;
     private final HeightPicker picker;
     
     HeightPickerClickListener(PersonalProfileActivity activity, HeightPicker picker) {
			super();
			this.activity = activity;
			this.picker = picker;
		}

     @Override
     public final void onClick(View v) {
    	 // A unit value of 0 takes the reading in centimeters directly. Any other value passes the
    	 // reading in inches to setValueIn together with the unit setting.
    	 if (PersonalProfileActivity.unitSystem.getValue() == 0) {
    		 PersonalProfileActivity.height.updateValue(picker.getValueCentimeters());
    	 } else {
        	 PersonalProfileActivity.height.setValueIn(picker.getValueInches(), PersonalProfileActivity.unitSystem);
    	 }
         activity.flipper.popView();
         PersonalProfileActivity.refreshDescriptions(activity, activity.flipper.getCurrentView());
     }
}
