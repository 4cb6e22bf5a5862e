package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.audiocoach.AudioCoachBase;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The audio coach's "other" page, opened from the audio settings: its three-way Go choice. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAudioOtherActivityTest {

	@Test
	public void goChoiceShowsAndStoresTheStartType() throws Exception {
		AppStart.host();
		SettingsAudioActivity audio = Robolectric.buildActivity(SettingsAudioActivity.class).setup().get();
		audio.otherSettingClicked(null);
		Activity other = AppStart.next();
		RadioGroup go = (RadioGroup) other.findViewById(R.id.GoTripleButton).findViewById(R.id.SettingsTrinaryRadioGroup);
		assertEquals(R.id.RadioOne, go.getCheckedRadioButtonId());
		go.findViewById(R.id.RadioTwo).performClick();
		assertEquals(R.id.RadioTwo, go.getCheckedRadioButtonId());
		assertEquals(AudioCoachBase.KIND_PRIMARY, AppSettings.getAudioCoachGoStartType());
	}
}
