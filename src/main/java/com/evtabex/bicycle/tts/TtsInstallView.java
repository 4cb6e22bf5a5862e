/*
 * Drives the voice-install panel of the audio languages settings screen. refresh() is the entry
 * point. When the engine package is missing, it shows an engine-install prompt. Otherwise it
 * starts a new TTS manager whose callback picks the final layout: EnforcedEngineCallback before
 * ICS, EngineCheckCallback otherwise. The view widgets must be assigned before refresh or
 * startInit, since every layout method dereferences them. Before each restart the previous manager
 * is shut down.
 */
package com.evtabex.bicycle.tts;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.tts2.TtsEngine;
import com.evtabex.bicycle.language.PackageChecker;
import com.evtabex.bicycle.tts.voice.VoiceEntry;
import com.evtabex.bicycle.ui.SettingsAudioLanguagesActivity;

public final class TtsInstallView {
	
	public int layoutResId = R.layout.settings_languages_install_view;
	public View rootView;
	public Button testButton, doneButton;
	public Button actionButton;
	public TextView titleText, infoText;
	public ProgressBar progressBar;
	
	public SettingsAudioLanguagesActivity activity = null;
	/**
	 * These fields are package-private so the callbacks and click listeners can read the manager,
	 * listener, engine and voice directly.
	 */
	TtsManager ttsManager = null;
	DoneListener listener;
	TtsEngine engineInfo;
	VoiceEntry languageInfo;
	
	public TtsInstallView (SettingsAudioLanguagesActivity activity, DoneListener listener, TtsEngine engine, VoiceEntry voice) {

		this.activity = activity;
		this.listener = listener;
		this.engineInfo = engine;
		this.languageInfo = voice;
	}
	
	private void showLoading() {
		
		progressBar.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		infoText.setVisibility(View.GONE);
		actionButton.setVisibility(View.GONE);
		disableTestButton();
		disableDoneButton();
	}
	
	/**
	 * prerequisite: tts engine installed
	 */
	final void startInit() {		
				
		showLoading();
		
		// The old manager is shut down before TtsManager.create replaces it. create also replaces
		// the shared static instance.
		shutdownTts();
		ttsManager = TtsManager.create(this.activity);
		TtsCallback callback = new EngineCheckCallback(this);
		ttsManager.speakWithCallback(engineInfo.getPackageName(), callback);
	}
	
	/**
	 * The button stays visible but ignores taps. The enabling paths in EngineCheckCallback reverse
	 * all three settings.
	 */
	final void disableDoneButton() {
		
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setEnabled(false);
		doneButton.setClickable(false);		
	}
	
	final void disableTestButton() {
		
		testButton.setVisibility(View.VISIBLE);
		testButton.setEnabled(false);
		testButton.setClickable(false);
	}
	
	final void showAndroidSettingsButton() {
		
		actionButton.setText(activity.getResources().getString(R.string.strTtsAndroidSettings));
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setEnabled(true);
		actionButton.setClickable(true);
		actionButton.setOnClickListener(new AndroidSettingsClickListener(this));
	}
	
	public final void refresh() {	
		if (!PackageChecker.isInstalled(activity, engineInfo.getPackageName())) {
			// check for engine installation needed
			titleText.setText(R.string.strTtsInstallEngineAction);
			titleText.setVisibility(View.VISIBLE);		
			infoText.setText(R.string.strTtsInstallEngineInfo);
			infoText.setVisibility(View.VISIBLE);
			actionButton.setText(activity.getResources().getString(R.string.strTtsInstallEngineBtn));
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setEnabled(true);
			actionButton.setClickable(true);
			actionButton.setOnClickListener(new DownloadEngineClickListener(this));
						
			disableTestButton();
			disableDoneButton();			
		} else {
			// Before ICS the manager is started with createTts and EnforcedEngineCallback, which
			// first looks for an enforced other default engine.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// don't know if the user has set the new engine as system engine
				showLoading();
				shutdownTts();		
				ttsManager = TtsManager.create(this.activity);
				TtsCallback callback = new EnforcedEngineCallback(this);
				ttsManager.createTts(callback);	
			} else {
				startInit ();
			}			
		}
	}
	
	public final void shutdownTts() {
		
		// ttsManager is null until a manager has been created.
		if (ttsManager != null) {
			ttsManager.shutdown();			
		}	
	}
	

}
