package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.sensor.SensorHelper;
import com.evtabex.bicycle.ui.views.CheckedIdListener;
import com.evtabex.bicycle.ui.views.RadioButton;
import com.evtabex.bicycle.ui.views.RadioGroup;

/**
 * Workout (settingExtra 2) and accessory (settingExtra 4) settings. Each row shows its saved
 * value from AppSettings, and the row's listener writes a new choice back.
 */
public class LocalSettingsActivity extends MyActivity {

	public static final String settingExtra = "settingExtra";

	/** Rebuilds the shown page on message 1 (applySettings, refreshSettings, low power). */
	private static Handler refreshHandler;

	SettingsFlipper flipper;
	/** Rebuilds the shown page when AppSettings reports a change (message 0). */
	private SettingsZeroMessageHandler settingsHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSettings.getInstance(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.settings_container);
		flipper = (SettingsFlipper) findViewById(R.id.flipper);

		boolean accessories = getIntent().getIntExtra(settingExtra, 2) == 4;
		View page = inflater.inflate(accessories ? R.layout.local_settings_accessories
				: R.layout.local_settings_workout, null);
		int title = accessories ? R.string.strLocalSettingsAccessories : R.string.strLocalSettingsWorkout;
		((TextView) page.findViewById(R.id.TitleText)).setText(title);
		page.findViewById(R.id.EndoIconContainer).setOnClickListener(new SettingsBackClickListener(this));

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setTitle(title);

		flipper.setRootView(page);
		setupCurrentView(this, page);

		refreshHandler = new SettingsOneMessageHandler(this);
		settingsHandler = new SettingsZeroMessageHandler(this);
		AppSettings.addHandler(settingsHandler);
	}

	@Override
	protected void onDestroy() {
		AppSettings.removeHandler(settingsHandler);
		refreshHandler = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK, new Intent());
		super.onBackPressed();
		overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** android:onClick of the accessory page's connect row: opens the accessory connect wizard. */
	public void startAccessoryConnect(View view) {
		SensorHelper.openAccessoryConnect(this);
	}

	static void applySettings() {
		refresh();
	}

	static void updateLowPowerState() {
		refresh();
	}

	static void refreshSettings() {
		refresh();
	}

	private static void refresh() {
		if (refreshHandler != null)
			refreshHandler.sendEmptyMessage(1);
	}

	/**
	 * Shows the saved value of every row the page holds and attaches the row listeners. A row
	 * is checked before its listener is set, so showing a value writes nothing.
	 */
	static void setupCurrentView(LocalSettingsActivity activity, View page) {
		if (page == null)
			return;
		bindToggle(page, R.id.WarnNoGpsButton, R.string.strLocalSettingsWarnNoGps, R.string.strLocalSettingsWarnNoGpsDesc,
				AppSettings.isWarnWhenNoGps(), new SettingsMainToggleListener(activity));
		bindToggle(page, R.id.AutoShareButton, R.string.strLocalSettingsAutoShare, R.string.strLocalSettingsAutoShareDesc,
				AppSettings.isAutoPopupShare(), new SettingsAutoPopupShareToggleListener(activity));
		bindToggle(page, R.id.StepCounterButton, R.string.strLocalSettingsStepCounter, R.string.strLocalSettingsStepCounterDesc,
				AppSettings.isStepCounterEnabled(), new SettingsStepCounterToggleListener(activity));
		bindToggle(page, R.id.HeadsetControlButton, R.string.strLocalSettingsHeadset, R.string.strLocalSettingsHeadsetDesc,
				AppSettings.isHeadsetControl(), new SettingsHeadsetControlToggleListener(activity));
		bindToggle(page, R.id.ShowRouteButton, R.string.strLocalSettingsShowRoute, R.string.strLocalSettingsShowRouteDesc,
				AppSettings.isShowRoute(), new SettingsShowRouteToggleListener(activity));
		bindToggle(page, R.id.AutoPauseSettingButton, R.string.strLocalSettingsAutoPause, R.string.strLocalSettingsAutoPauseDesc,
				AppSettings.isAutoPause(), new AutoPauseListener(activity));
		bindToggle(page, R.id.LowPowerButton, R.string.strLocalSettingsLowPower, R.string.strLocalSettingsLowPowerDesc,
				AppSettings.isLowPowerMode(), new LowPowerListener(activity));
		bindToggle(page, R.id.ShowMembersButton, R.string.strLocalSettingsShowMembers, R.string.strLocalSettingsShowMembersDesc,
				AppSettings.isShowLocations(), new ShowMembersListener(activity));
		bindToggle(page, R.id.UploadModeButton, R.string.strLocalSettingsUploadMode, R.string.strLocalSettingsUploadModeDesc,
				AppSettings.uploadMode == 1, new UploadModeListener(activity));
		bindToggle(page, R.id.AutoUploadButton, R.string.strLocalSettingsAutoUpload, R.string.strLocalSettingsAutoUploadDesc,
				AppSettings.isAutoUploadTracks(), new AutoUploadListener(activity));
		bindToggle(page, R.id.AutoConnectButton, R.string.strLocalSettingsAutoConnect, R.string.strLocalSettingsAutoConnectDesc,
				AppSettings.isAutoConnectAccessory(), new SettingsEnableListener(activity));

		RadioGroup countdown = (RadioGroup) page.findViewById(R.id.CountdownGroup);
		if (countdown != null) {
			int[] ids = { R.id.CountdownOff, R.id.Countdown10, R.id.Countdown20, R.id.Countdown30, R.id.Countdown60 };
			int[] seconds = { 0, 10, 20, 30, 60 };
			int checked = R.id.CountdownOff;
			for (int i = 0; i < ids.length; i++) {
				RadioButton button = (RadioButton) countdown.findViewById(ids[i]);
				button.setLabel(i == 0 ? activity.getString(R.string.strOff) : String.valueOf(seconds[i]));
				if (AppSettings.getDelayStart() == seconds[i])
					checked = ids[i];
			}
			countdown.setOnCheckedChangeListener(null);
			countdown.check(checked);
			countdown.setOnCheckedChangeListener(new CountdownOptionListener(activity));
		}
	}

	private static void bindToggle(View page, int rowId, int name, int description, boolean on,
			CheckedIdListener listener) {
		SettingsToggleButton row = (SettingsToggleButton) page.findViewById(rowId);
		if (row == null)
			return;
		row.setName(name);
		row.setDescription(description);
		((RadioButton) row.findViewById(R.id.RadioOne)).setLabel(R.string.strLocalSettingsOn);
		((RadioButton) row.findViewById(R.id.RadioTwo)).setLabel(R.string.strOff);
		RadioGroup group = (RadioGroup) row.findViewById(R.id.SettingsBinaryRadioGroup);
		group.setOnCheckedChangeListener(null);
		group.check(on ? R.id.RadioOne : R.id.RadioTwo);
		row.setOnCheckedChangedListener(listener);
	}
}
