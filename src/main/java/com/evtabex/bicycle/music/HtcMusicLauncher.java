/*
 * Starts one fixed vendor music activity by explicit component in a new task. Returns true on
 * success and false, with a logged warning, when that activity is not installed; other exceptions
 * propagate to the caller.
 */
package com.evtabex.bicycle.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evtabex.bicycle.utils.DebugLog;

public final class HtcMusicLauncher extends MusicManager {
	
	public static boolean startHtcPlayer(Context context) {

		boolean result;
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			// The new-task flag lets the launch work from a non-Activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(new ComponentName("com.htc.music", "com.htc.music.HtcMusic"));
			context.startActivity(intent);
			result = true;			
		} catch (android.content.ActivityNotFoundException e) {
			DebugLog.logWarning("MediaPlayerServiceConnection","Music player can not be started.");
			result = false;						
		}
		return result;
	}

	protected HtcMusicLauncher() {}
}
