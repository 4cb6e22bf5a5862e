/*
 * Copies the artist and track extras of a player broadcast into a new TrackMetadata and hands it
 * to the MusicManager singleton. It does nothing until the manager has been initialized.
 */
package com.evtabex.bicycle.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MusicBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		MusicManager manager = MusicManager.getInstance();
		
		if (manager != null) {
			TrackMetadata trackData = new TrackMetadata();
			Bundle extras = intent.getExtras();
			// Without extras, both fields stay null.
			if (extras != null) {
				trackData.artist = extras.getString("artist");
				trackData.trackName = extras.getString("track");
			}
			
			String action = intent.getAction();
			
			// The two checks are independent substring tests; only metadata changes mark the
			// record as changed.
			if (action.contains("playbackcomplete")) {
				manager.setTrackInfo(trackData);
			}
	
			if (action.contains("metachanged")) {
				trackData.changed = true;
				manager.setTrackInfo(trackData);
			}
		}
	}
}
