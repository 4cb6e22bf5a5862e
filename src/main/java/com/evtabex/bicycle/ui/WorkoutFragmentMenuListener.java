/*
 * Handles a click on an item of the popup menu that EndoIconClickListener builds. The item view's
 * tag holds the listed string resource id, and each id maps to one action: going online or offline
 * through BicycleService, opening the feed or profile screens, calling a Main method, or exiting.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;

final class WorkoutFragmentMenuListener implements View.OnClickListener {
	
	final WorkoutFragment activity;
	
	WorkoutFragmentMenuListener(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		int id = (Integer) view.getTag();
		//上线
		if (id == R.string.contact_status_msg_available) {
			// Failures of goOnline and goOffline are printed and swallowed, so the menu click does
			// not throw from these branches.
			try {
				BicycleService.getInstance().goOnline();
			} catch (Exception e) { e.printStackTrace(); }
		} 
		//下线
		else if (id == R.string.contact_status_msg_offline) {
			try {
				BicycleService.getInstance().goOffline();
			} catch (Exception e) { e.printStackTrace(); }
		}
		
		else if (id == R.string.strNewsFeed) {
			Intent intent = new Intent(activity.getActivity(), FeedListActivity.class);
			intent.putExtra("type", AppSettings.feedType);
			activity.startActivity(intent);
		} 
		else if (id == R.string.strMenuWritePlan) {
			Main.getInstance().writePlans(null);
		} 
		else if (id == R.string.strMenuWriteNotes) {
			Main.getInstance().writeTravels(null);
		} 
		else if (id == R.string.strSettingsMyRecord) {
			Main.getInstance().goMyTopic(null);
		} 
		else if (id == R.string.strPersonalInfoSettings) {
			Intent i = new Intent(activity.getActivity(), PersonalProfileActivity.class);
			activity.startActivity(i);
		} 
		else if (id == R.string.app_exit) {
			Main.getInstance().stopServicesAndExit();
		}
	}
}
