package com.evtabex.bicycle.audiocoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The headset remote: during a ride a held key pauses, a short press speaks the status, only with headset control on. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetRemoteTest {

	/** The system's media button broadcast for one key press, held for the given time. */
	private static void press(long heldMillis) throws Exception {
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK));
			RuntimeEnvironment.getApplication().sendOrderedBroadcast(intent, null);
			shadowOf(Looper.getMainLooper()).idle();
			if (action == KeyEvent.ACTION_DOWN)
				Thread.sleep(heldMillis);
			AppStart.run(500);
		}
	}

	private static void await(WorkoutService service, int state) throws Exception {
		AppStart.until(() -> service.getState() == state);
		assertEquals(state, service.getState());
	}

	@Test
	public void headsetKeyPausesTheRideAndAsksForTheStatusWhenHeadsetControlIsOn() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		if (WorkoutService.getHandler() != null)
			WorkoutService.getHandler().getLooper().quit();
		WorkoutService service = Robolectric.buildService(WorkoutService.class).create().get();
		await(service, 1);
		AppStart.until(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		WorkoutService.sendPause();
		await(service, 2);
		AppStart.run(3000);

		press(1300);
		assertEquals(2, service.getState());

		AppSettings.setHeadsetControl(true);
		AppStart.run(300);
		press(1300);
		await(service, 3);
		service.getAudioCoach().currentText = null;
		press(100);
		AppStart.until(() -> service.getAudioCoach().currentText != null);
		assertEquals(3, service.getState());
		assertNotNull(service.getAudioCoach().currentText);
		System.out.println("status: " + service.getAudioCoach().currentText);
	}
}
