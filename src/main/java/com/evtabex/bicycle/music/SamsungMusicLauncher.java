/*
 * Starts one fixed vendor music activity by explicit component in a new task. Returns true on
 * success and false, without logging, when the activity is not installed.
 */
package com.evtabex.bicycle.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class SamsungMusicLauncher extends MusicManager {
	
	public static boolean startSamsungPlayer(Context context) {

		boolean result;
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			// The new-task flag lets the launch work from a non-Activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(new ComponentName("com.sec.android.app.music", "com.sec.android.app.music.player.activity.MusicPlayer"));
			context.startActivity(intent);
			result = true;			
		} catch (android.content.ActivityNotFoundException e) {
			result = false;						
		}
		return result;
	}

	protected SamsungMusicLauncher() {}
}
