package com.evtabex.bicycle.audiocoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.metrics.Split;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.voice.VoiceText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The coach's lap announcement during a ride: a km in 216 s is spoken as a pace of 3 minutes 36 seconds per km. */
@RunWith(RobolectricTestRunner.class)
public class LapPaceTest {

	private static WorkoutService ride() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		if (WorkoutService.getHandler() != null)
			WorkoutService.getHandler().getLooper().quit();
		WorkoutService service = Robolectric.buildService(WorkoutService.class).create().get();
		AppStart.until(() -> service.getState() == 1 && ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		WorkoutService.sendPause();
		AppStart.until(() -> service.getState() == 2 && service.recorder != null);
		assertEquals(2, service.getState());
		return service;
	}

	/**
	 * The split the recorder makes when the ride passes its first km, 216 s in (4.63 m/s), handed to the coach as the
	 * recorder does, until the coach (speech engine ready, no earlier message in progress) takes it: what it says.
	 */
	private static String announceLap(WorkoutService service) throws Exception {
		Split lap = new Split(0F, 0L, 1.0F, 216L, service.workout);
		AudioCoach coach = service.getAudioCoach();
		String perKm = service.getString(R.string.voicePacePerKilometer);
		AppStart.until(() -> {
			coach.announceSplit(service.workout, service.recorder, lap);
			return coach.currentText != null && coach.currentText.contains(perKm);
		});
		System.out.println("coach: " + coach.currentText);
		return coach.currentText;
	}

	@Test
	public void lapOfOneKilometerIn216SecondsIsSpokenAsItsPacePerKilometer() throws Exception {
		WorkoutService service = ride();
		String said = announceLap(service);
		assertTrue(said, said.contains(" 3 " + service.getString(R.string.voiceMinutes) + " 36 " + service.getString(R.string.voiceSeconds)
				+ " " + service.getString(R.string.voicePacePerKilometer)));
	}

	/** Cadence readings of 80 and 90 rpm with a heart rate of 140 (150 at most): the average cadence spoken is 85. */
	@Test
	public void averageCadenceIsSpokenAsTheMeanOfTheCadenceReadings() throws Exception {
		WorkoutService service = ride();
		AppSettings.setAudioCoachOption("audioCoachStandardAvgCadEnabledKey", true);
		service.workout.sensorData.createTime = 2L;
		service.workout.sensorData.updateTime = 170L;
		service.workout.sensorData.startId = 85;
		service.workout.fitnessData.currentValue = 140;
		service.workout.fitnessData.rawValue = 150;
		String said = announceLap(service);
		assertTrue(said, said.contains(VoiceText.getInstance().formatAvgCadence(85)));
	}
}
