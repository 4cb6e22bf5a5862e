package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.audiocoach.AudioCoachBase;
import com.evtabex.bicycle.ui.graph.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings menu opens the workout settings (auto-pause) and the audio coach settings (coach, trigger). */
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

	@Test
	public void audioSettingsSetIntervalCuesCoachAndTrigger() throws Exception {
		AppStart.host();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.AudioSettingsButton).performClick();
		Activity audio = AppStart.next();
		audio.findViewById(R.id.IntervalSettingsButton).performClick();
		Activity intervals = AppStart.next();
		int level = AppSettings.getIntervalsAudioCoach() == 1 ? 0 : 1;
		intervals.findViewById(level == 1 ? R.id.IntervalBeep : R.id.IntervalOff).performClick();
		assertEquals(level, AppSettings.getIntervalsAudioCoach());
		assertTrue(intervals.isFinishing());
		audio.findViewById(R.id.CoachSettingsButton).findViewById(R.id.RadioTwo).performClick();
		assertFalse(AppSettings.isAudioCoachEnabled());
		audio.findViewById(R.id.StandardSettingsButton).performClick();
		Activity standard = AppStart.next();
		standard.findViewById(R.id.TriggerButton).performClick();
		Activity trigger = AppStart.next();
		// The trigger is by distance (KIND_DEFAULT) or by time (STATE_ON): pick the other one.
		boolean byDistance = AppSettings.getTriggerType() == AudioCoachBase.KIND_DEFAULT;
		((ViewGroup) trigger.findViewById(R.id.timeDistGroup)).getChildAt(byDistance ? 1 : 0).performClick();
		trigger.findViewById(R.id.OkButton).performClick();
		assertEquals(byDistance ? AudioCoachBase.STATE_ON : AudioCoachBase.KIND_DEFAULT, AppSettings.getTriggerType());
		assertTrue(trigger.isFinishing());
	}
}
