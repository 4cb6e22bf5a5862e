/*
 * Edits the audio coach trigger: two radio buttons choose between distance and duration, and a
 * picker sets the value of the chosen type. onCreate copies the stored type, distance and duration
 * from AppSettings into fields that serve as a working copy. The static helpers change or save
 * that copy, and updateViews pushes it into both pickers and shows only the picker for the
 * selected type. Values reach AppSettings only in saveTriggerAndFinish, so the home item finishes
 * without writing any edits.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.audiocoach.AudioCoachBase;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.DistancePicker;
import com.evtabex.bicycle.ui.views.DurationPicker;
import com.evtabex.bicycle.ui.views.RadioButton;

public class SettingsAudioStandardTriggerActivity  extends MyActivity {

    private View rootView;
    private LayoutInflater inflater;

    private Button okButton;
    private LinearLayout timeDistributionGroup;

    private DistancePicker distancePicker;
    private DurationPicker durationPicker;

    /**
     * Working copy edited on this screen. Distance goes to the distance picker as meters and
     * duration to the duration picker as seconds, in updateViews.
     */
    int triggerType;
    float distance;
    long duration;

    // Switches between the distance and the duration trigger.
    static void toggleTriggerType( SettingsAudioStandardTriggerActivity activity ){
        // Any value other than KIND_DEFAULT, including an unexpected stored one, switches to
        // KIND_DEFAULT.
        if( activity.triggerType == AudioCoachBase.KIND_DEFAULT )
            activity.triggerType = AudioCoachBase.STATE_ON;
        else
            activity.triggerType = AudioCoachBase.KIND_DEFAULT;
        activity.updateViews();
    }

    // Stores the chosen trigger and closes the screen.
    static void saveTriggerAndFinish( SettingsAudioStandardTriggerActivity activity ){
        // All three values are written whichever type is selected, so the unselected type's value
        // is stored too, as last held in the fields.
        AppSettings.setTriggerType( activity.triggerType );
        AppSettings.setTriggerDistance( activity.distance );
        AppSettings.setTriggerDuration( activity.duration );
        activity.finish();
    }

    private boolean isDistanceSelected(){
        return triggerType == AudioCoachBase.KIND_DEFAULT;
    }

    private boolean isDurationSelected(){
        return triggerType == AudioCoachBase.STATE_ON;
    }
    
    /**
     * When triggerType matches neither constant, both pickers are hidden.
     */
    final void updateViews(){

        distancePicker.setValueMeters(distance);
        durationPicker.setValueSeconds(duration);

        distancePicker.setVisibility( isDistanceSelected() ? View.VISIBLE : View.GONE );

        durationPicker.setVisibility( isDurationSelected() ? View.VISIBLE : View.GONE );

        GraphUiHelper.hideKeyboard( this, distancePicker );
        GraphUiHelper.hideKeyboard( this, durationPicker );
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition( 0, 0 );
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        AppSettings.getInstance( this );

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		//Select layout and render...
		rootView = inflater.inflate(R.layout.settings_audio_standard_trigger, null);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions( 0xF ); //Home clickable, home as up.
        actionBar.setTitle( R.string.strAudioCoachStandardTriggerTitle );

        setContentView(rootView); 
		
		// These loads need AppSettings.getInstance above to have run first.
		triggerType = AppSettings.getTriggerType();
		distance = AppSettings.getTriggerDistance();
		duration = AppSettings.getTriggerDuration();
		
		timeDistributionGroup = (LinearLayout) rootView.findViewById(R.id.timeDistGroup);
		
		TriggerRadioListener triggerRadioListener = new TriggerRadioListener( this );
		
		// Child 0 is distance (value 0.0) and child 1 is duration (value 1.0). The listener is
		// cleared while the initial checked state is set, so restoring that state does not notify
		// it, and the shared listener is attached afterwards.
		RadioButton radioButton = (RadioButton) timeDistributionGroup.getChildAt(0);
		radioButton.setLabel(getResources().getString(R.string.strDistance));
		radioButton.setValue( 0.0 );
		radioButton.setCheckedListener(null);
		radioButton.setChecked( isDistanceSelected() );
		radioButton.setCheckedListener(triggerRadioListener);

		radioButton = (RadioButton) timeDistributionGroup.getChildAt(1);
		radioButton.setLabel(getResources().getString(R.string.strDuration));
		radioButton.setValue( 1.0 );
		radioButton.setCheckedListener(null);
		radioButton.setChecked( isDurationSelected() );
		radioButton.setCheckedListener(triggerRadioListener);

		okButton = (Button)rootView.findViewById(R.id.OkButton);
		okButton.setOnClickListener(new TriggerClickListener(this));

		// Duration picker.
		durationPicker = (DurationPicker)rootView.findViewById( R.id.DurationPicker );
		durationPicker.setEditable(false);
		// The duration moves in 5 second steps.
		durationPicker.setSecondsInterval(5);
		durationPicker.setOnChangeListener(new TriggerDurationPickerListener( this ));

		// Distance picker.
		distancePicker = (DistancePicker)rootView.findViewById( R.id.DistancePicker );
		distancePicker.setEditable( false );
		distancePicker.setOnChangeListener( new TriggerDistancePickerListener( this ) );

        // This must come last: updateViews dereferences both pickers, which are only assigned just
        // above.
        updateViews();
    }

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
	 * Nothing is reloaded from AppSettings here, so the working copy keeps its unsaved edits
	 * across a pause and resume of the same instance.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
