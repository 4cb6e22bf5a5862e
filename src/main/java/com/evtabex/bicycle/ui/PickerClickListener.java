/*
 * Stores the weight from a number picker under the current unit setting, pops the editor off the
 * flipper and refreshes the descriptions of the view now on top.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.ui.views.NumberPickerCompat;

final class PickerClickListener implements View.OnClickListener {
	 final PersonalProfileActivity activity;
     private final NumberPickerCompat picker;
     
     PickerClickListener(PersonalProfileActivity activity, NumberPickerCompat picker) {
			super();
			this.activity = activity;
			this.picker = picker;
		}

     @Override
     public final void onClick(View v) {
         PersonalProfileActivity.weight.setValueIn(picker.getValue(), PersonalProfileActivity.unitSystem);
         activity.flipper.popView();
         // Refreshing must follow popView so that the descriptions of the revealed view are the
         // ones updated.
         PersonalProfileActivity.refreshDescriptions(activity, activity.flipper.getCurrentView());
     }
}
