package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification toggles: a change is stored and reaches the flag the app reads. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsActivityTest {

	@Test
	public void vibrateToggleIsStoredAndReachesAppSettings() throws Exception {
		AppStart.host();
		Activity screen = PreferenceScreensTest.open(R.id.NotificationSettingsButton);
		assertEquals(NotificationSettingsActivity.class, screen.getClass());
		screen.findViewById(R.id.vibrate).findViewById(R.id.RadioTwo).performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("setting_nofification_vibrate", true));
		assertFalse(AppSettings.notifyVibrate);
	}
}
