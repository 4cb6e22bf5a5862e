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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings menu opens the workout settings, whose auto-pause toggle is what the recorder reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void workoutSettingsAutoPauseToggleIsSaved() throws Exception {
		AppStart.host();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.WorkoutSettingsButton).performClick();
		Activity next = AppStart.next();
		assertEquals(LocalSettingsActivity.class, next.getClass());
		next.findViewById(R.id.AutoPauseSettingButton).findViewById(R.id.RadioTwo).performClick();
		assertFalse(AppSettings.isAutoPauseActive());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(next).getBoolean("settings.autopause", true));
	}
}
