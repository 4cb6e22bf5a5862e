/*
 * Starts one fixed music browser activity by explicit component in a new task. Returns true on
 * success and false, with a logged warning, when that activity is not installed; other exceptions
 * propagate to the caller.
 */
package com.evtabex.bicycle.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evtabex.bicycle.utils.DebugLog;

public final class GoogleMusicLauncher extends MusicManager {
	
	public static boolean startGooglePlayer(Context context) {

		boolean result;
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			// FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a non-Activity
			// context such as a service.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(new ComponentName("com.google.android.music", "com.android.music.MusicBrowserActivity"));
			context.startActivity(intent);
			result = true;
		} catch (android.content.ActivityNotFoundException e) {
			DebugLog.logWarning("MediaPlayerServiceConnection","Music player can not be started.");
			result = false;
		}
		return result;
	}

	/**
	 * Protected so that only subclasses can instantiate it; the launcher is used through its
	 * static method.
	 */
	protected GoogleMusicLauncher() {}
}
