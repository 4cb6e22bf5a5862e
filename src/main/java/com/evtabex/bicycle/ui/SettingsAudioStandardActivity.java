/*
 * Builds the standard audio coach settings screen: a trigger row plus fourteen on/off rows, each
 * bound to a boolean audio coach option read through AppSettings. onCreate inflates the layout,
 * labels every row, sets each radio group from its stored option and only then attaches that row's
 * listener. updateTriggerDescription writes a summary of the stored trigger into the trigger row.
 * It runs at creation and again on every resume, so a trigger saved by
 * SettingsAudioStandardTriggerActivity shows as soon as this screen comes back. triggerClicked
 * opens that editor with a left slide, the return sets a right slide, and leaving this screen
 * plays no exit animation.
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
import com.evtabex.bicycle.audiocoach.AudioCoachBase;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.RadioGroup;
import com.evtabex.bicycle.utils.UnitSystem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SettingsAudioStandardActivity extends MyActivity {

    /**
     * Inflated layout root, kept so updateTriggerDescription can find the trigger row again on
     * each resume.
     */
    private View rootView;
    private LayoutInflater inflater;

    /**
     * Rebuilds the trigger row's description from AppSettings, or hides the whole row when
     * AppConfig.trialFeatureState equals StateConstants.HIDDEN. The stored trigger type picks the
     * text: KIND_DEFAULT shows the distance, STATE_ON shows the duration, and any other value
     * leaves the description empty. It returns without change when the row or its description view
     * is missing.
     */
    private void updateTriggerDescription()
    {
        final SettingsButton triggerButton = (SettingsButton)rootView.findViewById(R.id.TriggerButton);

        if( triggerButton != null ){

            if( StateConstants.HIDDEN == AppConfig.trialFeatureState )
                triggerButton.setVisibility( View.GONE );
            else{
                final TextView descriptionView = (TextView)triggerButton.findViewById(R.id.Description);

                if( descriptionView != null ){
                    final UnitSystem unitSystem = UnitSystem.createDefault();

                    String description = "";

                    if( AppSettings.getTriggerType() == AudioCoachBase.KIND_DEFAULT ){

                        final String distance = unitSystem.formatValueWithUnit( this, AppSettings.getTriggerDistance() );
                        description =  getResources().getString( R.string.strAudioCoachStandardTriggerDistance ) + ": " + distance ;
                    }
                    else if( AppSettings.getTriggerType() == AudioCoachBase.STATE_ON){
                        // A negative stored duration is shown as zero.
                        long value = AppSettings.getTriggerDuration();
                        if( value < 0 )
                            value = 0;
                        // The duration is in seconds. Below 36000 seconds (ten hours) the hour has
                        // no leading zero, so 3725 seconds prints as 1:02:05. From 36000 up, the
                        // pattern asks for two hour digits.
                        final SimpleDateFormat formatter = value < 36000 ? new SimpleDateFormat( "H:mm:ss",  Locale.US ) : new SimpleDateFormat( "HH:mm:ss",  Locale.US );

                        // The deprecated Date constructor builds local midnight and lets the
                        // seconds argument overflow into minutes and hours, so formatting only the
                        // time of day yields the duration; 90 seconds comes out as 0:01:30.
                        description =  getResources().getString( R.string.strAudioCoachStandardTriggerDuration ) + ": " + formatter.format( new Date( 0, 0, 0, 0, 0, (int)value) );
                    }

                    descriptionView.setText( description );
                }
            }
        }
    }

    /**
     * Overrides the transition right after finishing, so this screen closes without an exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Runs when the trigger editor returns. The request code, result code and data are not
     * examined; only the slide-back animation is set, matching the left slide used in
     * triggerClicked. The description is refreshed afterwards in onResume.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        // Called with this context before the first static AppSettings read below, which happens
        // in updateTriggerDescription and in the option checks.
        AppSettings.getInstance( this );
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		//Select layout and render...
		rootView = inflater.inflate(R.layout.settings_audio_standard, null);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions( 0xF ); //Home clickable, home as up.
        actionBar.setTitle( R.string.strAudioCoachStandardTitle );

        setContentView(rootView);
		
		// These rows are dereferenced below without null checks, so the layout must contain every
		// one of these ids.
		final SettingsButton triggerButton = (SettingsButton)rootView.findViewById(R.id.TriggerButton);

        final SettingsToggleButton button1 = (SettingsToggleButton)rootView.findViewById(R.id.Button1);
        final SettingsToggleButton button2 = (SettingsToggleButton)rootView.findViewById(R.id.Button2);
        final SettingsToggleButton button3 = (SettingsToggleButton)rootView.findViewById(R.id.Button3);
        final SettingsToggleButton button4 = (SettingsToggleButton)rootView.findViewById(R.id.Button4);
        final SettingsToggleButton button5 = (SettingsToggleButton)rootView.findViewById(R.id.Button5);
        final SettingsToggleButton button6 = (SettingsToggleButton)rootView.findViewById(R.id.Button6);
        final SettingsToggleButton button7 = (SettingsToggleButton)rootView.findViewById(R.id.Button7);
        final SettingsToggleButton button8 = (SettingsToggleButton)rootView.findViewById(R.id.Button8);
        final SettingsToggleButton button9 = (SettingsToggleButton)rootView.findViewById(R.id.Button9);

        final SettingsToggleButton button10 = (SettingsToggleButton)rootView.findViewById(R.id.Button10);
        final SettingsToggleButton button11 = (SettingsToggleButton)rootView.findViewById(R.id.Button11);
        final SettingsToggleButton button12 = (SettingsToggleButton)rootView.findViewById(R.id.Button12);
        final SettingsToggleButton button13 = (SettingsToggleButton)rootView.findViewById(R.id.Button13);
        final SettingsToggleButton button14 = (SettingsToggleButton)rootView.findViewById(R.id.Button14);

        // Only the name is set here; the description text comes from updateTriggerDescription,
        // called right after.
        final TextView triggerNameView = (TextView)triggerButton.findViewById( R.id.Name );
        triggerNameView.setText( R.string.strAudioCoachStandardTriggerTitle );
        updateTriggerDescription();

        // Each toggle row follows this pattern: RadioOne stands for enabled and RadioTwo for
        // disabled, chosen from the option key passed to isAudioCoachOptionEnabled.
        final TextView vibrateView = (TextView)button1.findViewById( R.id.Name );
        vibrateView.setText( R.string.strAudioCoachStandardVibrateTitle );
        final TextView vibrateDescrView = (TextView)button1.findViewById( R.id.Description );
        vibrateDescrView.setText( R.string.strAudioCoachStandardVibrateDescription );
        final RadioGroup vibrateRadioGroup = (RadioGroup)button1.findViewById( R.id.SettingsBinaryRadioGroup );
        int checkedToggleId = AppSettings.isAudioCoachOptionEnabled("audioCoachStandardVibrateEnabledKey") ? R.id.RadioOne : R.id.RadioTwo;
        vibrateRadioGroup.check( checkedToggleId );
        // The stored state is applied before the listener is set, so this initial check does not
        // reach the listener; the listener receives this activity.
        vibrateRadioGroup.setOnCheckedChangeListener( new VibrateToggleListener( this ) );

        final TextView distanceView = (TextView)button2.findViewById( R.id.Name );
        distanceView.setText( R.string.strAudioCoachStandardDistanceTitle );
        final TextView distanceDescrView = (TextView)button2.findViewById( R.id.Description );
        distanceDescrView.setText( R.string.strAudioCoachStandardDistanceDescription );
        final RadioGroup distanceRadioGroup = (RadioGroup)button2.findViewById( R.id.SettingsBinaryRadioGroup );
        // checkedToggleId is reused for every row, and each assignment replaces the previous row's
        // value before that row's own check call.
        checkedToggleId = AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardDistanceEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo;
        distanceRadioGroup.check( checkedToggleId );
        distanceRadioGroup.setOnCheckedChangeListener( new DistanceToggleListener( this ) );

        final TextView durationView = (TextView)button3.findViewById( R.id.Name );
        durationView.setText( R.string.strAudioCoachStandardDurationTitle );
        final TextView durationDescrView = (TextView)button3.findViewById( R.id.Description );
        durationDescrView.setText( R.string.strAudioCoachStandardDurationDescription );
        final RadioGroup durationRadioGroup = (RadioGroup)button3.findViewById( R.id.SettingsBinaryRadioGroup );
        checkedToggleId = AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardDurationEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo;
        durationRadioGroup.check( checkedToggleId );
        durationRadioGroup.setOnCheckedChangeListener( new DurationToggleListener( this ) );

        final TextView caloriesView = (TextView)button4.findViewById( R.id.Name );
        caloriesView.setText( R.string.strAudioCoachStandardCaloriesTitle );
        final TextView caloriesDescrView = (TextView)button4.findViewById( R.id.Description );
        caloriesDescrView.setText( R.string.strAudioCoachStandardCaloriesDescription );
        final RadioGroup caloriesRadioGroup = (RadioGroup)button4.findViewById( R.id.SettingsBinaryRadioGroup );
        checkedToggleId = AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardCaloriesEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo;
        caloriesRadioGroup.check( checkedToggleId );
        caloriesRadioGroup.setOnCheckedChangeListener( new CaloriesToggleListener( this ) );

        final TextView lapPaceView = (TextView)button5.findViewById( R.id.Name );
        lapPaceView.setText( R.string.strAudioCoachStandardLapPaceTitle );
        final TextView lapPaceDescrView = (TextView)button5.findViewById( R.id.Description );
        lapPaceDescrView.setText( R.string.strAudioCoachStandardLapPaceDescription );
        final RadioGroup lapPaceRadioGroup = (RadioGroup)button5.findViewById( R.id.SettingsBinaryRadioGroup );
        // From here on the same conditional is wrapped in parentheses, which does not change the
        // result.
        checkedToggleId = ( AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardLapPaceEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo );
        lapPaceRadioGroup.check( checkedToggleId );
        lapPaceRadioGroup.setOnCheckedChangeListener( new LapPaceToggleListener( this ) );

        final TextView lapSpeedView = (TextView)button6.findViewById( R.id.Name );
        lapSpeedView.setText( R.string.strAudioCoachStandardLapSpeedTitle );
        final TextView lapSpeedDescrView = (TextView)button6.findViewById( R.id.Description );
        lapSpeedDescrView.setText( R.string.strAudioCoachStandardLapSpeedDescription );
        final RadioGroup lapSpeedRadioGroup = (RadioGroup)button6.findViewById( R.id.SettingsBinaryRadioGroup );
        checkedToggleId = ( AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardLapSpeedEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo );
        lapSpeedRadioGroup.check( checkedToggleId );
        lapSpeedRadioGroup.setOnCheckedChangeListener( new LapSpeedToggleListener( this ) );

        final TextView avgPaceView = (TextView)button7.findViewById( R.id.Name );
        avgPaceView.setText( R.string.strAudioCoachStandardAvgPaceTitle );
        final TextView avgPaceDescrView = (TextView)button7.findViewById( R.id.Description );
        avgPaceDescrView.setText( R.string.strAudioCoachStandardAvgPaceDescription );
        final RadioGroup avgPaceRadioGroup = (RadioGroup)button7.findViewById( R.id.SettingsBinaryRadioGroup );
        checkedToggleId = ( AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardAvgPaceEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo );
        avgPaceRadioGroup.check( checkedToggleId );
        avgPaceRadioGroup.setOnCheckedChangeListener( new AvgPaceToggleListener( this ) );

        final TextView avgSpeedView = (TextView)button8.findViewById( R.id.Name );
        avgSpeedView.setText( R.string.strAudioCoachStandardAvgSpeedTitle );
        final TextView avgSpeedDescrView = (TextView)button8.findViewById( R.id.Description );
        avgSpeedDescrView.setText( R.string.strAudioCoachStandardAvgSpeedDescription );
        final RadioGroup avgSpeedRadioGroup = (RadioGroup)button8.findViewById( R.id.SettingsBinaryRadioGroup );
        checkedToggleId = ( AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardAvgSpeedEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo );
        avgSpeedRadioGroup.check( checkedToggleId );
        avgSpeedRadioGroup.setOnCheckedChangeListener( new AvgSpeedToggleListener( this ) );

        // Button9 to Button12 use shortened keys (Hr, Cad). Each string is passed to AppSettings
        // exactly as written, so editing a key changes which stored option the row reads.
        final TextView hrView = (TextView)button9.findViewById( R.id.Name );
        hrView.setText( R.string.strAudioCoachStandardHeartrateTitle );
        final TextView hrDescrView = (TextView)button9.findViewById( R.id.Description );
        hrDescrView.setText( R.string.strAudioCoachStandardHeartrateDescription );
        final RadioGroup hrRadioGroup = (RadioGroup)button9.findViewById( R.id.SettingsBinaryRadioGroup );
        checkedToggleId = ( AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardHrEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo );
        hrRadioGroup.check( checkedToggleId );
        hrRadioGroup.setOnCheckedChangeListener( new HrToggleListener( this ) );

        final TextView avgHrView = (TextView)button10.findViewById( R.id.Name );
        avgHrView.setText( R.string.strAudioCoachStandardAvgHeartrateTitle );
        final TextView avgHrDescrView = (TextView)button10.findViewById( R.id.Description );
        avgHrDescrView.setText( R.string.strAudioCoachStandardAvgHeartrateDescription );
        final RadioGroup avgHrRadioGroup = (RadioGroup)button10.findViewById( R.id.SettingsBinaryRadioGroup );
        checkedToggleId = ( AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardAvgHrEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo );
        avgHrRadioGroup.check( checkedToggleId );
        avgHrRadioGroup.setOnCheckedChangeListener( new AvgHrToggleListener( this ) );

        final TextView cadenceView = (TextView)button11.findViewById( R.id.Name );
        cadenceView.setText( R.string.strAudioCoachStandardCadenceTitle );
        final TextView cadenceDescrView = (TextView)button11.findViewById( R.id.Description );
        cadenceDescrView.setText( R.string.strAudioCoachStandardCadenceDescription );
        final RadioGroup cadenceRadioGroup = (RadioGroup)button11.findViewById( R.id.SettingsBinaryRadioGroup );
        checkedToggleId = ( AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardCadEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo );
        cadenceRadioGroup.check( checkedToggleId );
        cadenceRadioGroup.setOnCheckedChangeListener( new CadenceToggleListener( this ) );

        final TextView avgCadenceView = (TextView)button12.findViewById( R.id.Name );
        avgCadenceView.setText( R.string.strAudioCoachStandardAvgCadenceTitle );
        final TextView avgCadenceDescrView = (TextView)button12.findViewById( R.id.Description );
        avgCadenceDescrView.setText( R.string.strAudioCoachStandardAvgCadenceDescription );
        final RadioGroup avgCadenceRadioGroup = (RadioGroup)button12.findViewById( R.id.SettingsBinaryRadioGroup );
        checkedToggleId = ( AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardAvgCadEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo );
        avgCadenceRadioGroup.check( checkedToggleId );
        avgCadenceRadioGroup.setOnCheckedChangeListener( new AvgCadenceToggleListener( this ) );

        // Button13 and Button14 hold the two goal options and close the list of fourteen toggle
        // rows.
        final TextView goalDuringView = (TextView)button13.findViewById( R.id.Name );
        goalDuringView.setText( R.string.strAudioCoachStandardGoalDuringTitle );
        final TextView goalDuringDescrView = (TextView)button13.findViewById( R.id.Description );
        goalDuringDescrView.setText( R.string.strAudioCoachStandardGoalDuringDescription );
        final RadioGroup goalDuringRadioGroup = (RadioGroup)button13.findViewById( R.id.SettingsBinaryRadioGroup );
        checkedToggleId = ( AppSettings.isAudioCoachOptionEnabled("audioCoachStandardGoalDuringEnabledKey") ? R.id.RadioOne : R.id.RadioTwo );
        goalDuringRadioGroup.check( checkedToggleId );
        goalDuringRadioGroup.setOnCheckedChangeListener( new GoalDuringToggleListener( this ) );

        final TextView goalReachedView = (TextView)button14.findViewById( R.id.Name );
        goalReachedView.setText( R.string.strAudioCoachStandardGoalReachedTitle );
        final TextView goalReachedDescrView = (TextView)button14.findViewById( R.id.Description );
        goalReachedDescrView.setText( R.string.strAudioCoachStandardGoalReachedDescription );
        final RadioGroup goalReachedRadioGroup = (RadioGroup)button14.findViewById( R.id.SettingsBinaryRadioGroup );
        checkedToggleId = ( AppSettings.isAudioCoachOptionEnabled( "audioCoachStandardGoalReachedEnabledKey" ) ? R.id.RadioOne : R.id.RadioTwo );
        goalReachedRadioGroup.check( checkedToggleId );
        goalReachedRadioGroup.setOnCheckedChangeListener( new GoalReachedToggleListener( this ) );
	}

    /**
     * Handles the action bar home item like back: it goes through the overridden finish, so no
     * exit animation plays, and reports the item as handled. Every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {

        boolean result = false;

        switch( item.getItemId() ){
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected( item );
                break;
        }

        return result;
    }

    @Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Refreshes the trigger summary on each resume, including the return from the trigger editor
	 * after it has written new values.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        updateTriggerDescription();
	}
	
	/**
	 * Opens the trigger editor with request code 0 and slides it in from the left; the matching
	 * slide back is set in onActivityResult. The View argument is not used.
	 */
	public void triggerClicked( View view )
	{
		Intent i = new Intent( getBaseContext(), SettingsAudioStandardTriggerActivity.class );
        startActivityForResult( i, 0 );

        overridePendingTransition( R.anim.enter_left, R.anim.exit_left );
	}
}
