/*
 * Runs a three-step picker for text-to-speech inside a ViewFlipper: an engine list, then the
 * voices of the chosen engine, then a test page for the chosen voice. pageIndex holds the current
 * depth. addPage appends a view, slides forward and bumps the index. goBack slides back, removes
 * the page being left and finishes the activity when the index reaches 0. The static showVoices
 * and showVoiceTest build their panels by inflating layouts and filling the panel objects' fields
 * directly. The test page's speech engine is shut down on pause and refreshed on resume while that
 * page is showing.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.tts.DoneListener;
import com.evtabex.bicycle.tts.TtsInstallView;
import com.evtabex.bicycle.tts.TtsManager;
import com.evtabex.bicycle.tts2.EngineItemClickListener;
import com.evtabex.bicycle.tts2.EngineSelectListener;
import com.evtabex.bicycle.tts2.EngineSelectionCallback;
import com.evtabex.bicycle.tts2.EnginesPanel;
import com.evtabex.bicycle.tts2.TtsEngine;
import com.evtabex.bicycle.tts.voice.VoiceEntry;
import com.evtabex.bicycle.tts.voice.VoiceItemClickListener;
import com.evtabex.bicycle.tts.voice.VoiceAdapter;
import com.evtabex.bicycle.tts.voice.VoiceSelectionListener;
import com.evtabex.bicycle.tts.voice.VoiceSettingsView;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.SlideAnimations;

public class SettingsAudioLanguagesActivity extends MyActivity {
	
	/**
	 * Panel for the first page, created in onCreate and reloaded in onDestroy.
	 */
	private EnginesPanel engineListView;

	private ViewFlipper flipper;

	private View engineView;
	/**
	 * Counts pages from 1: 1 is engines, 2 is voices, 3 is the test page. It reaches 0 only when
	 * going back from the first page.
	 */
	private int pageIndex;
	private EngineSelectListener engineListener;
	private LayoutInflater layoutInflater;
	
	VoiceSettingsView voiceListView;
	VoiceSelectionListener voiceSelectionListener;
	
	
	TtsInstallView testView;
	DoneListener ttsCallback;

	/**
	 * Despite its name, this only replaces the action bar title.
	 */
	private void showWarningRes(int titleRes) {
		getSupportActionBar().setTitle(titleRes);
	}

	/**
	 * goBack removes every page it leaves, so the appended view always sits right after the
	 * current one. In that position, showNext reveals it.
	 */
	private void addPage(View view) {
		pageIndex++;
		/** Show next **/
		flipper.addView(view);
		flipper.setInAnimation(SlideAnimations.getForwardInAnimation());
		flipper.setOutAnimation(SlideAnimations.getForwardOutAnimation());
		flipper.showNext();
		/** Set title **/
		if (pageIndex == 2) {
			showWarningRes(R.string.strTtsSelectVoice);
		}
		if (pageIndex == 3) {
			showWarningRes(R.string.strTtsTestAndSelectVoiceTitle);
		}

	}

	/** Opens the voice list of the chosen engine as the next page. **/
	static void showVoices(SettingsAudioLanguagesActivity activity, TtsEngine engine) {
		// A fresh listener and panel are made on every call, so a voice panel from an earlier
		// visit is not reused.
		activity.voiceSelectionListener = new LanguagesItemListener(activity, engine);
		activity.voiceListView = new VoiceSettingsView(activity, activity.voiceSelectionListener);
		VoiceSettingsView voicePanel = activity.voiceListView;
		// Inflation and wiring run only when the panel has no root view yet. They fill the list,
		// progress bar and info field from the panel's layout.
		if (voicePanel.rootView == null) {
			View panelView = ((LayoutInflater) voicePanel.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(voicePanel.layoutResId, null);
			ListView voiceList = (ListView) panelView.findViewById(R.id.VoiceList);
			voiceList.setDividerHeight(0);
			voicePanel.listView = voiceList;
			voicePanel.listView.setOnItemClickListener(new VoiceItemClickListener(voicePanel));
			voicePanel.progressBar = (ProgressBar) panelView.findViewById(R.id.ProgressBarId);
			voicePanel.titleView = (TextView) panelView.findViewById(R.id.InfoField);
			voicePanel.rootView = panelView;
		}
		// The page is shown first and then filled. The engine name goes into the info field, the
		// progress bar is hidden and the list is made visible.
		activity.addPage(voicePanel.rootView);
		VoiceSettingsView shownPanel = activity.voiceListView;
		shownPanel.titleView.setText(engine.getNameResId());
		if (shownPanel.progressBar != null) {
			shownPanel.progressBar.setVisibility(View.GONE);
		}
		if (shownPanel.listView != null) {
			shownPanel.listView.setVisibility(View.VISIBLE);
		}
		// The adapter is built from the engine and set only when the list view exists.
		if (shownPanel.listView != null) {
			shownPanel.adapter = new VoiceAdapter(shownPanel.context, engine);
			shownPanel.listView.setAdapter(shownPanel.adapter);
		}
	}

	/** Opens the test page for the chosen voice as the next page. **/
	static void showVoiceTest(SettingsAudioLanguagesActivity activity, TtsEngine engine, VoiceEntry voice) {
		// The callback and the test view are both built from the same engine and voice, and the
		// callback is passed into the view.
		activity.ttsCallback = new StopWorkoutTask(activity, engine, voice);
		activity.testView = new TtsInstallView(activity, activity.ttsCallback, engine, voice);
		TtsInstallView installView = activity.testView;
		if (installView.rootView == null) {
			installView.rootView = ((LayoutInflater) installView.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(installView.layoutResId, null);
			installView.progressBar = (ProgressBar) installView.rootView.findViewById(R.id.ProgressBarId);
			installView.titleText = (TextView) installView.rootView.findViewById(R.id.ActionText);
			installView.infoText = (TextView) installView.rootView.findViewById(R.id.InfoText);
			installView.actionButton = (Button) installView.rootView.findViewById(R.id.ActionButton);
			installView.testButton = (Button) installView.rootView.findViewById(R.id.TestButton);
			installView.doneButton = (Button) installView.rootView.findViewById(R.id.SelectButton);
		}
		View testPage = installView.rootView;
		// Refreshing before addPage means the page already shows its current state when it slides
		// in.
		activity.testView.refresh();
		activity.addPage(testPage);
	}
	
	private void goBack(){
		// Taken before the index changes: this is the page being left, which is removed after the
		// back animation starts.
		final View currentView = flipper.getCurrentView();
		
		pageIndex--;
		
		// From the engine page the index drops from 1 to 0, so back closes the activity instead of
		// sliding.
		if(pageIndex==0){
			finish();
		} else {
			flipper.setInAnimation(SlideAnimations.getBackInAnimation());
			flipper.setOutAnimation(SlideAnimations.getBackOutAnimation());
			flipper.showPrevious();
			// Removing the page after showPrevious keeps the flipper holding only pages up to the
			// current one, which addPage relies on.
			flipper.removeView(currentView);
		}
		
		// Only titles for pages 1 and 2 are restored, since page 3 can only be reached forward.
		if(pageIndex==1){
			showWarningRes(R.string.strTtsSelectEngine);
		}
		if(pageIndex==2){
			showWarningRes(R.string.strTtsSelectVoice);
		}
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from started activities are not read; only the transition animation is cleared.
		overridePendingTransition(0,0);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The engine panel is reloaded only if onCreate got far enough to create it.
		if(engineListView!=null) engineListView.reload();

	}
	
	@Override
	public void onBackPressed() {
		// The system back key walks the same page stack as the home button.
		goBack();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSettings.getInstance(this);
		engineListener = new AudioLanguageListener(this);
		engineListView = new EnginesPanel(this, engineListener);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View settingsPanel = layoutInflater.inflate(R.layout.settings_languages_container_view, null);
		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setTitle(R.string.strTtsSelectEngine);
		this.setContentView(settingsPanel);
		flipper = (ViewFlipper) settingsPanel.findViewById(R.id.flipper);
		EnginesPanel enginesPanel = engineListView;
		// The panel's emptyView field holds its root view; inflation and list wiring happen only
		// when it is not yet set.
		if (enginesPanel.emptyView == null) {
			View panelView = ((LayoutInflater) enginesPanel.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(enginesPanel.layoutResId, null);
			ListView engineList = (ListView) panelView.findViewById(R.id.EngineList);
			engineList.setDividerHeight(0);
			enginesPanel.listView = engineList;
			enginesPanel.listView.setOnItemClickListener(new EngineItemClickListener(enginesPanel));
			enginesPanel.progressBar = (ProgressBar) panelView.findViewById(R.id.ProgressBarId);
			enginesPanel.emptyView = panelView;
		}
		engineView = enginesPanel.emptyView;
		flipper.addView(engineView);
		// The engine list is the flipper's first child, so the depth starts at 1.
		pageIndex = 1;
		/** Show progress while the engines are loaded **/
		if (enginesPanel.progressBar != null) {
			enginesPanel.progressBar.setVisibility(View.VISIBLE);
		}
		if (enginesPanel.listView != null) {
			enginesPanel.listView.setVisibility(View.GONE);
		}
		// The panel is reloaded before a new engine source is created and initialized with a
		// callback built around this panel.
		enginesPanel.reload();
		enginesPanel.engineSource = TtsManager.create(enginesPanel.context);
		enginesPanel.loader = new EngineSelectionCallback(enginesPanel);
		enginesPanel.engineSource.initialize(enginesPanel.loader);
	}
	
	


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home steps back one page rather than closing, matching the back key.
			goBack();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// testView is set only once showVoiceTest has run. Its speech engine is shut down whenever
		// the activity pauses.
		if (testView != null) {
			testView.shutdownTts();
		}
	}

	@Override
	 public void onResume() {
		super.onResume();
		// testView stays set after going back, so the page check keeps it from refreshing while it
		// is not shown.
		if (pageIndex == 3) {
			if (testView != null) {
				testView.refresh();
			}
		}
	}

}
