package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.music.MusicManager;
import com.evtabex.bicycle.service.WorkoutService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Music: the home tab's music button opens a player; the song playing during a ride is logged with the ride. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutMusicTest {

	private static void await(int state) throws Exception {
		AppStart.until(() -> WorkoutService.getInstance().getState() == state);
		assertEquals(state, WorkoutService.getInstance().getState());
	}

	@Test
	public void musicButtonOpensThePlayerAndTheSongPlayedDuringARideIsLogged() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		// An earlier test's recorder is shut down as Main's exit does it; its song log is dropped as its onDestroy does.
		if (WorkoutService.getInstance() != null) {
			WorkoutService.getHandler().getLooper().quit();
			WorkoutService.getInstance().shutdown();
		}
		MusicManager.reset();
		Activity splash = AppStart.launcher().get();
		splash.onWindowFocusChanged(true);
		Main main = (Main) AppStart.started();
		Intent[] asked = new Intent[1];
		AppStart.until(() -> (asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& asked[0].getComponent().getClassName().equals(WorkoutService.class.getName()));
		Intent request = asked[0];
		WorkoutService service = Robolectric.buildService(WorkoutService.class, request).create().startCommand(0, 1).get();
		await(1);
		main.findViewById(R.id.main_tab_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		View home = ((TabInfo) main.tabHelper.tabs.get("home")).fragment.getView();

		home.findViewById(R.id.btnMusic).performClick();
		assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		// The player plays a song and says so.
		shadowOf((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
		Intent song = new Intent("com.android.music.metachanged");
		song.putExtra("artist", "Alpha");
		song.putExtra("track", "One");
		RuntimeEnvironment.getApplication().sendBroadcast(song);
		shadowOf(Looper.getMainLooper()).idle();

		View startPause = home.findViewById(R.id.ButtonStartPause);
		startPause.performClick();
		await(2);
		AppStart.run(1500);
		startPause.performClick();
		await(3);
		home.findViewById(R.id.ButtonCountdownStop).performClick();
		await(1);

		WorkoutDatabase db = new WorkoutDatabase(RuntimeEnvironment.getApplication());
		Cursor c = db.getReadableDatabase().rawQuery("SELECT artistName, trackTitle, startTime, lastUpdate FROM music", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Alpha", c.getString(0));
		assertEquals("One", c.getString(1));
		// The ride's end closed the song's row.
		assertTrue(c.getLong(3) >= c.getLong(2) && c.getLong(2) > 0);
		c.close();
		db.close();
	}
}
