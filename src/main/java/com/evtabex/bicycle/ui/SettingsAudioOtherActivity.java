/*
 * Builds the "other" audio-coach settings screen from AppSettings values. Go is offered as a
 * three-way choice, while countdown, GPS signal, pause and auto-pause are two-way radio groups.
 * Current time uses the toggle's own checked state. Each control is preselected from stored
 * settings before a listener built with this activity is attached. Home and finish close without
 * an exit animation, and returning from a started activity plays a right-slide transition.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.RadioButton;
import com.evtabex.bicycle.ui.views.RadioGroup;

public class SettingsAudioOtherActivity extends MyActivity {

	private View rootView;
	private LayoutInflater layoutInflater;
	@Override
	public void finish() {
		super.finish();
		// With zero for both resources, the screen closes without an animation.
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned result and data are not read; only the enter_right/exit_right transition is
		// applied.
		overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppSettings.getInstance(this);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflater.inflate(R.layout.settings_audio_other, null);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

		actionBar.setTitle(R.string.strAudioCoachOtherTitle);
		this.setContentView(rootView);

		// The three radios are labelled Go, Free Your Endorphins and Off, in that order. The
		// mapping at goCheckResId depends on this order.
		SettingsTripleButton goTripleButton = (SettingsTripleButton) rootView.findViewById(R.id.GoTripleButton);
		((RadioButton)goTripleButton.findViewById(R.id.RadioOne)).setLabel(R.string.strAudioCoachOtherGo);
		((RadioButton)goTripleButton.findViewById(R.id.RadioTwo)).setLabel(R.string.strAudioCoachOtherFreeYourEndorphins);
		((RadioButton)goTripleButton.findViewById(R.id.RadioThree)).setLabel(R.string.strOff);
		
		SettingsToggleButton goToggleButton = (SettingsToggleButton) rootView.findViewById(R.id.GoToggleButton);
		SettingsToggleButton countdownToggleButton = (SettingsToggleButton) rootView.findViewById(R.id.CountdownButton);
		SettingsToggleButton gpsSignalToggleButton = (SettingsToggleButton) rootView.findViewById(R.id.GpsSignalButton);
		SettingsToggleButton pauseToggleButton = (SettingsToggleButton) rootView.findViewById(R.id.PauseButton);
		SettingsToggleButton autoPauseToggleButton = (SettingsToggleButton) rootView.findViewById(R.id.AutoPauseButton);
	
		SettingsToggleButton currentTimeButton = (SettingsToggleButton) rootView.findViewById(R.id.CurrentTimeButton);
		
		
		
		// Unlike the other toggles, current time uses the button's own setters and checked
		// listener rather than an inner radio group. Its state is read under the
		// "audioCoachStandardCurrentTimeEnabledKey" key.
		currentTimeButton.setName(R.string.strAudioCoachOtherCurrentTimeTitle);
		currentTimeButton.setDescription(R.string.strAudioCoachOtherCurrentTimeTitleDescription);
		currentTimeButton.setChecked(AppSettings.isAudioCoachOptionEnabled("audioCoachStandardCurrentTimeEnabledKey"));
		currentTimeButton.setOnCheckedChangedListener(new CurrentTimeToggleListener(this));
		
		
		
		// Go is presented only as the three-way control, so its two-way toggle is hidden.
		goTripleButton.setVisibility(View.VISIBLE);
		goToggleButton.setVisibility(View.GONE);
		
		((TextView) goTripleButton.findViewById(R.id.Name)).setText(R.string.strAudioCoachOtherGoTitle);
		((TextView) goTripleButton.findViewById(R.id.Description)).setText(R.string.strAudioCoachOtherGoTrippleDescription);
		
		
		
		
		// The lookup runs inside the triple button, so its group id cannot collide with the other
		// controls.
		RadioGroup goGroup = (RadioGroup) goTripleButton.findViewById(R.id.SettingsTrinaryRadioGroup);
		
		int goType = AppSettings.getAudioCoachGoStartType();
		
		// A stored 2 selects RadioThree (Off) and 1 selects RadioTwo. Any other value, for example
		// 0 or 5, selects RadioOne (Go).
		final int goCheckResId = goType == 2 ? R.id.RadioThree : (goType == 1 ? R.id.RadioTwo : R.id.RadioOne);
		
		// The choice is checked before the listener is attached, so the initial selection is not
		// delivered to it.
		goGroup.check(goCheckResId);
		
		goGroup.setOnCheckedChangeListener(new AudioCoachVoiceListener(this));
				
		((TextView) countdownToggleButton.findViewById(R.id.Name)).setText(R.string.strAudioCoachOtherCountdownTitle);
		((TextView) countdownToggleButton.findViewById(R.id.Description)).setText(R.string.strAudioCoachOtherCountdownDescription);
		
		// Each toggle holds a group with the same id. Searching inside each button keeps the four
		// lookups separate.
		RadioGroup countdownGroup = (RadioGroup) countdownToggleButton.findViewById(R.id.SettingsBinaryRadioGroup);
		
		// Enabled maps to RadioOne and disabled to RadioTwo; the GPS, pause and auto-pause groups
		// below use the same convention.
		int countdownCheckResId = AppSettings.isAudioCoachOptionEnabled("audioCoachOtherCountdownEnabledKey") ? R.id.RadioOne : R.id.RadioTwo ;
		
		countdownGroup.check(countdownCheckResId);
		
		countdownGroup.setOnCheckedChangeListener(new CountdownToggleListener(this));
		
		
		
		((TextView) gpsSignalToggleButton.findViewById(R.id.Name)).setText(R.string.strAudioCoachOtherGpsSignalTitle);
		((TextView) gpsSignalToggleButton.findViewById(R.id.Description)).setText(R.string.strAudioCoachOtherGpsSignalDescription);
		
		RadioGroup gpsSignalGroup = (RadioGroup) gpsSignalToggleButton.findViewById(R.id.SettingsBinaryRadioGroup);
		
		// Same mapping, read from the GPS-signal key.
		int gpsSignalCheckResId = AppSettings.isAudioCoachOptionEnabled("audioCoachOtherGpsSignalEnabledKey") ? R.id.RadioOne : R.id.RadioTwo ;
		
		gpsSignalGroup.check(gpsSignalCheckResId);
		
		gpsSignalGroup.setOnCheckedChangeListener(new GpsSignalToggleListener(this));

		
		((TextView) pauseToggleButton.findViewById(R.id.Name)).setText(R.string.strAudioCoachOtherPauseTitle);
		((TextView) pauseToggleButton.findViewById(R.id.Description)).setText(R.string.strAudioCoachOtherPauseDescription);
		
		RadioGroup pauseGroup = (RadioGroup) pauseToggleButton.findViewById(R.id.SettingsBinaryRadioGroup);
		
		// Same mapping, read from the pause key.
		int pauseCheckResId = AppSettings.isAudioCoachOptionEnabled("audioCoachOtherPauseEnabledKey") ? R.id.RadioOne : R.id.RadioTwo ;
		
		pauseGroup.check(pauseCheckResId);
		
		pauseGroup.setOnCheckedChangeListener(new PauseToggleListener(this));
		
		
		((TextView) autoPauseToggleButton.findViewById(R.id.Name)).setText(R.string.strAudioCoachOtherAutoPauseTitle);
		((TextView) autoPauseToggleButton.findViewById(R.id.Description)).setText(R.string.strAudioCoachOtherAutoPauseDescription);
		
		RadioGroup autoPauseGroup = (RadioGroup) autoPauseToggleButton.findViewById(R.id.SettingsBinaryRadioGroup);
		
		// Same mapping, read from the auto-pause key; this is the last control on the screen.
		int autoPauseCheckResId = AppSettings.isAudioCoachOptionEnabled("audioCoachOtherAutoPauseEnabledKey") ? R.id.RadioOne : R.id.RadioTwo ;
		
		autoPauseGroup.check(autoPauseCheckResId);
		
		autoPauseGroup.setOnCheckedChangeListener(new AutoPauseToggleListener(this));
	}
	
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes the screen through finish, so the no-animation exit applies here
                // too.
                finish();
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }
}
