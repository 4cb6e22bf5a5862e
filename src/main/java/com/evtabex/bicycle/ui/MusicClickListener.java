/*
 * On click, asks MusicManager to launch a music player, and when that returns false shows a toast
 * with the strMusicPlayerNotSupported string through GraphUiHelper.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.music.MusicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class MusicClickListener implements View.OnClickListener {
	
	final WorkoutFragment activity;
	
	MusicClickListener(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (!MusicManager.launchMusicPlayer(activity.getActivity())) {
			GraphUiHelper.showToastRes(activity.getActivity(), R.string.strMusicPlayerNotSupported, false);
		}
	}
}
