/*
 * Builds and shows the popup menu behind the user icon container: a list of string resource ids is
 * handed to PopupMenuHelper, and clicks go to a new WorkoutFragmentMenuListener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

final class EndoIconClickListener implements View.OnClickListener {
	
	final WorkoutFragment activity;
	
	EndoIconClickListener(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Items are string resource ids. WorkoutFragmentMenuListener matches on the same ids through
		// each view's tag.
		List<Integer> menuInfos = new ArrayList<Integer>();
		
		// The first item toggles: when the service reports online it offers going offline,
		// otherwise going online, and the menu listener calls goOffline or goOnline for these ids.
		if (BicycleService.getInstance().isOnline()) {
    		menuInfos.add(R.string.contact_status_msg_offline);
    	} else {
    		menuInfos.add(R.string.contact_status_msg_available);
    	}
		menuInfos.add(R.string.strNewsFeed);
		menuInfos.add(R.string.strMenuWritePlan);
		menuInfos.add(R.string.strMenuWriteNotes);
		menuInfos.add(R.string.strSettingsMyRecord);
		menuInfos.add(R.string.strPersonalInfoSettings);
		menuInfos.add(R.string.app_exit);
		PopupMenuHelper.showPopupMenu(activity.getActivity(), view, menuInfos, new WorkoutFragmentMenuListener(activity));
	}
}
