/*
 * Test helper that speaks one fixed average-speed phrase through the running workout service's
 * audio coach and can also save it as a WAV file. The phrase and path are built on every call, but
 * speaking and recording happen only in test mode and only when a WorkoutService instance exists;
 * the stored context and callback are not used by the test.
 */
package com.evtabex.bicycle.audiocoach;

import android.content.Context;
import android.os.Environment;

import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.AppConfig;
import com.evtabex.bicycle.voice.VoiceText;

public final class AudioTester {
	
	private Context context;
	private AudioCoach callback;
	private static int testCount = 0;
	public boolean recordToFile = true;
	
	public AudioTester(){
	}

	public AudioTester(Context context, AudioCoach callback) {
		this.context = context;
		this.callback = callback;
	}

	// Speaks a sample average speed phrase and, if enabled, also records it to a WAV file
	public final void runAvgSpeedTest(){
	    String testCode;
		String text;
    	
		testCode = "test_052_AvgSpeed1";
		text = VoiceText.getInstance().formatAvgSpeed(8.25f);
		
		String testCountText = testCode + ": " + text; 
	    // Files go under the public Downloads folder, one subfolder per formatter language code,
	    // named after the test code and the TTS locale.
	    String path = 
	    	Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() 
	    	+"/Endomondo_TTS_Logs/AudioTester/" + AppSettings.getTtsFormatterLangCode() + "/" +  testCode+ "_" + AppSettings.getTtsLocale() + ".wav";
	   
		if(AppConfig.testMode) {
	        WorkoutService mService = WorkoutService.getInstance();
	        if (mService != null) {
	        	mService.getAudioCoach().speak(text, false);
	        	if(recordToFile) mService.getAudioCoach().synthesizeToFile(text, path);
	        }
		}
	}
	
}
