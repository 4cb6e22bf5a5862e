/*
 * Shows and edits the audio coach settings. onCreate inflates the layout, configures the action
 * bar, and wires the peptalk and coach on/off radio groups to listeners. It also labels the four
 * navigation rows and fills their summaries from the static AppSettings values. onResume calls
 * refreshSettings and registers a SettingsAudioHandler with AppSettings, and onPause removes it,
 * so the handler is registered only while the screen is in the foreground. The *Clicked methods
 * open sub-screens with a left slide, and onActivityResult plays the right slide when one returns.
 */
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
import com.evtabex.bicycle.audiocoach.AudioCoachBase;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.RadioGroup;
import com.evtabex.bicycle.utils.UnitSystem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SettingsAudioActivity extends MyActivity {

    /**
     * Assigned in onCreate. refreshSettings dereferences all four without null checks, so it
     * relies on onCreate having run, which the lifecycle guarantees before onResume.
     */
    private SettingsButton standardButton, languageButton, otherButton, intervalButton;
    /**
     * Created lazily on the first onResume and then reused. It stays null until then, which is why
     * onPause checks it.
     */
    private Handler handler;

    private LayoutInflater inflater;

    /**
     * The inflated layout, which is also the content view; the update methods search their rows in
     * it.
     */
    private View rootView;

    /**
     * Looks the row up again by id instead of using the field. Its enabled state follows the audio
     * coach flag. The summary depends on the trigger type: KIND_DEFAULT shows the trigger distance
     * formatted by the default UnitSystem, STATE_ON shows the trigger duration as a clock, and any
     * other type shows strOff.
     */
    private void updateStandardSummary() {

        SettingsButton standardButton = (SettingsButton) rootView.findViewById(R.id.StandardSettingsButton);

        if (standardButton != null) {

            TextView description = (TextView) standardButton.findViewById(R.id.Description);

            if (description != null) {
                if (AppSettings.isAudioCoachEnabled())
                    standardButton.setEnabled(true);
                else
                    standardButton.setEnabled(false);

                // Each non-off summary is formatted as the resource label, then ": ", then the
                // value.
                String summary = "";
                UnitSystem unit = UnitSystem.createDefault();

                if (AppSettings.getTriggerType() == AudioCoachBase.KIND_DEFAULT) {

                    summary = unit.formatValueWithUnit(this, AppSettings.getTriggerDistance());

                    summary = getResources().getString(R.string.strAudioCoachStandardTriggerDistance) + ": " + summary;

                } else if (AppSettings.getTriggerType() == AudioCoachBase.STATE_ON) {
                    long secondsFormatted = AppSettings.getTriggerDuration();
                    // A negative stored duration is clamped to 0, so it displays as 0:00:00.
                    if (secondsFormatted < 0) secondsFormatted = 0;

                    SimpleDateFormat format;
                    // 60 * 60 * 10 is 36000 seconds, or ten hours. Below it the single-letter H
                    // pattern is used, so 3725 seconds shows as 1:02:05. From there on, HH is
                    // used.
                    if (secondsFormatted < 60 * 60 * 10) {
                        format = new SimpleDateFormat("H:mm:ss", Locale.US);
                    } else {
                        format = new SimpleDateFormat("HH:mm:ss", Locale.US);
                    }

                    // Year 0 and day 0 give a base at local midnight, and the Date constructor
                    // carries the overflowing seconds into minutes and hours; 3725 becomes
                    // 01:02:05. The formatter uses the same default time zone, so those fields
                    // come back unchanged. Locale.US keeps the digits ASCII.
                    Date noTimezone = new Date(0, 0, 0, 0, 0, (int)secondsFormatted);

                    summary = format.format(noTimezone);

                    summary = getResources().getString(R.string.strAudioCoachStandardTriggerDuration) + ": " + summary;

                } else {
                    summary = getResources().getString(R.string.strOff);
                }

                description.setText(summary);
            }
        }
    }

    /**
     * Enabled state follows the audio coach flag. Setting 0 shows strOff, 1 shows strSettingBeeps
     * and 2 shows strSettingBeepAndIntensity; any other value keeps the default
     * strSettingIntensity.
     */
    private void updateIntervalSummary() {

        SettingsButton intervalButton = (SettingsButton) rootView.findViewById(R.id.IntervalSettingsButton);

        if (intervalButton != null) {

            TextView description = (TextView) intervalButton.findViewById(R.id.Description);

            if (description != null) {
                if (AppSettings.isAudioCoachEnabled())
                    intervalButton.setEnabled(true);
                else
                    intervalButton.setEnabled(false);

                int summary = R.string.strSettingIntensity;

                switch (AppSettings.getIntervalsAudioCoach()) {
                    case 0:
                        summary = R.string.strOff;
                        break;
                    case 1:
                        summary = R.string.strSettingBeeps;
                        break;
                    case 2:
                        summary = R.string.strSettingBeepAndIntensity;
                        break;
                }

                description.setText(summary);
            }
        }
    }

    /**
     * When the trial feature state is HIDDEN, the whole row is removed from layout. Otherwise it
     * shows a fixed description. Unlike the other rows, its enabled state is not set here but only
     * in refreshSettings.
     */
    private void updateLanguageSummary() {

        SettingsButton languageButton = (SettingsButton) rootView.findViewById(R.id.LanguageSettingsButton);

        if (languageButton != null) {
            if (StateConstants.HIDDEN == AppConfig.trialFeatureState){
                languageButton.setVisibility(View.GONE);
            } else {
                TextView description = (TextView) languageButton.findViewById(R.id.Description);
                
                if (description != null) {
                    
                    String summary = getResources().getString(R.string.strAudioCoachLanguageDescription);
                    
                    description.setText(summary);
                }
            }
        }
    }

    /**
     * Shows a fixed description. Enabled state follows the audio coach flag.
     */
    private void updateOtherSummary() {
        SettingsButton otherButton = (SettingsButton) rootView.findViewById(R.id.OtherSettingsButton);
        if (otherButton != null) {
            TextView description = (TextView) otherButton.findViewById(R.id.Description);
            if (description != null) {

                if(AppSettings.isAudioCoachEnabled())
                    otherButton.setEnabled(true);
                else
                    otherButton.setEnabled(false);

                description.setText(R.string.strAudioCoachOtherDescription);
            }
        }
    }

    /**
     * Called from onResume, so changes made in a sub-screen show up when the user returns. The
     * enabled state of all four rows comes from one read of the coach flag, and then each summary
     * is rebuilt; the language update may also hide its row.
     */
    final void refreshSettings() {
        boolean on = AppSettings.isAudioCoachEnabled();

        languageButton.setEnabled(on);
        standardButton.setEnabled(on);
        intervalButton.setEnabled(on);
        otherButton.setEnabled(on);

        updateLanguageSummary();
        updateStandardSummary();
        updateIntervalSummary();
        updateOtherSummary();
    }

    /**
     * super.finish() runs first, and overridePendingTransition(0, 0) then turns off the exit
     * animation for this close.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void intervalSettingClicked(View sender) {
        final Intent waIntent = new Intent(getBaseContext(), SettingsAudioIntervalActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    public void languageSettingClicked(View sender) {
        final Intent waIntent = new Intent(getBaseContext(), SettingsAudioLanguagesActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

     /**
      * Request code, result code and data are all ignored; coming back from any sub-screen only
      * plays the right-slide transition.
      */
     @Override
     protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
         overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtains the AppSettings instance with this activity as context before any of the static
        // AppSettings getters below are read.
        AppSettings.getInstance(this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.settings_audio, null);

        ActionBar bar = getSupportActionBar();

        // DISPLAY_HOME_AS_UP shows the up affordance, whose android.R.id.home click
        // onOptionsItemSelected turns into finish().
        bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);

        bar.setTitle(R.string.strAudioSettings);

        this.setContentView(rootView);

        // The peptalk and coach rows are toggle rows. Their radio groups map RadioOne to on and
        // RadioTwo to off.
        SettingsToggleButton peptalkButton = (SettingsToggleButton) rootView.findViewById(R.id.PeptalkSettingsButton);
        SettingsToggleButton coachButton = (SettingsToggleButton) rootView.findViewById(R.id.CoachSettingsButton);
        languageButton = (SettingsButton) rootView.findViewById(R.id.LanguageSettingsButton);
        standardButton = (SettingsButton) rootView.findViewById(R.id.StandardSettingsButton);
        intervalButton = (SettingsButton) rootView.findViewById(R.id.IntervalSettingsButton);
        otherButton = (SettingsButton) rootView.findViewById(R.id.OtherSettingsButton);

        TextView peptalk_name = (TextView) peptalkButton.findViewById(R.id.Name);
        peptalk_name.setText(R.string.strPeptalk);
        TextView peptalk_description = (TextView) peptalkButton.findViewById(R.id.Description);
        peptalk_description.setText(R.string.strAllowPeptalkFromYourFriends);

        RadioGroup peptalkGroup = (RadioGroup) peptalkButton.findViewById(R.id.SettingsBinaryRadioGroup);

        // The initial check reflects the stored peptalk flag before the listener is attached, so
        // this setup call is not reported as a user change.
        peptalkGroup.check(AppSettings.isPeptalk() ? R.id.RadioOne : R.id.RadioTwo);
        peptalkGroup.setOnCheckedChangeListener(new AudioRadioListener(this));

        TextView audioCoachLabel = (TextView) coachButton.findViewById(R.id.Name);
        audioCoachLabel.setText(R.string.strAudioCoach);
        TextView audioCoachDescription = (TextView) coachButton.findViewById(R.id.Description);
        audioCoachDescription.setText(R.string.strAudioCoachDes);

        RadioGroup coachGroup = (RadioGroup) coachButton.findViewById(R.id.SettingsBinaryRadioGroup);
        // Checked before the listener is attached, like the peptalk group.
        coachGroup.check(AppSettings.isAudioCoachEnabled() ? R.id.RadioOne : R.id.RadioTwo);
        coachGroup.setOnCheckedChangeListener(new AudioRadioLanguageListener(this));

        // Language
        TextView language_name = (TextView) languageButton.findViewById(R.id.Name);
        language_name.setText(R.string.strAudioCoachLanguageTitle);

        updateLanguageSummary();

        // Standard
        TextView standardName = (TextView) standardButton.findViewById(R.id.Name);
        standardName.setText(R.string.strAudioCoachStandardTitle);

        updateStandardSummary();

        // Intervals
        TextView intervalsName = (TextView) intervalButton.findViewById(R.id.Name);
        intervalsName.setText(R.string.strIntervalsAudioCoachTitle);

        updateIntervalSummary();

        // Other

        TextView otherName = (TextView) otherButton.findViewById(R.id.Name);
        otherName.setText(R.string.strAudioCoachOtherTitle);

        updateOtherSummary();
    }

    /**
     * Home (up) closes the screen through the overridden finish, so it closes without an
     * animation. Every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Unregisters only when both the settings instance and the handler exist; a pause before the
     * first resume leaves nothing to remove.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (AppSettings.getInstance() != null && handler != null)
            AppSettings.removeHandler(handler);
    }

    /**
     * Refreshes before registering the handler, so the screen already matches the stored settings
     * when handler messages start to arrive.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refreshSettings();

        if (handler == null) {
            handler = new SettingsAudioHandler(this);
        }
        if (AppSettings.getInstance() != null)
            AppSettings.addHandler(handler);
    }

    public void otherSettingClicked(View sender) {
        final Intent waIntent = new Intent(getBaseContext(), SettingsAudioOtherActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    public void standardSettingClicked(View sender) {
        final Intent waIntent = new Intent(getBaseContext(), SettingsAudioStandardActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

}
