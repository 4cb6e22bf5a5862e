package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.tts2.EjEngine;
import com.evtabex.bicycle.tts2.TtsEngine;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The audio settings' language row opens the engine and voice picker; the pick is what the coach's speech starts. */
@RunWith(RobolectricTestRunner.class)
public class VoicePickerTest {

	/** The system speech service answers the last TextToSpeech the app created, as a phone's would. */
	private static void ttsReady() throws Exception {
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickedEngineAndVoiceAreStoredAndStartTheCoachSpeech() throws Exception {
		AppStart.host();
		SettingsActivity menu = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		AppSettings.resetTtsSettings();
		ServiceController<WorkoutService> service = Robolectric.buildService(WorkoutService.class).create();
		try {
			AppStart.until(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
			ttsReady();
			assertFalse(AppConfig.testMode);
			menu.findViewById(R.id.AudioSettingsButton).performClick();
			AppStart.next().findViewById(R.id.LanguageSettingsButton).performClick();
			SettingsAudioLanguagesActivity picker = (SettingsAudioLanguagesActivity) AppStart.next();
			ttsReady();
			ListView engines = (ListView) picker.findViewById(R.id.EngineList);
			int ej = -1;
			for (int i = 0; i < engines.getAdapter().getCount(); i++)
				if (EjEngine.EJ_PACKAGE.equals(((TtsEngine) engines.getAdapter().getItem(i)).getPackageName()))
					ej = i;
			engines.performItemClick(null, ej, ej);
			((ListView) picker.voiceListView.rootView.findViewById(R.id.VoiceList)).performItemClick(null, 0, 0);
			AppStart.until(() -> picker.testView.doneButton.isEnabled());
			assertTrue(AppStart.screen(picker), picker.testView.doneButton.isEnabled());
			picker.testView.doneButton.performClick();
			assertTrue(picker.isFinishing());
			assertEquals(EjEngine.EJ_PACKAGE, AppSettings.getTtsEngineName());
			assertEquals(new Locale("zho", "CHN"), AppSettings.getTtsLocale());
			assertEquals("zh", AppSettings.getTtsFormatterLangCode());
			// The running coach restarts its speech with the stored engine, which opens the speech gate.
			AppStart.until(() -> AppConfig.testMode);
			assertTrue(AppConfig.testMode);
		} finally {
			service.destroy();
			AppStart.run(300);
		}
	}
}
