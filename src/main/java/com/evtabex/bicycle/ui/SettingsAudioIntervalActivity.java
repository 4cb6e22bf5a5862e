/*
 * Lets the user pick one of four interval audio-coach modes from a radio group. The group is
 * preselected from the integer in AppSettings, and a listener built with this activity is attached
 * to handle later choices. Both the home button and finish close the screen without an exit
 * animation.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.RadioGroup;

public class SettingsAudioIntervalActivity extends MyActivity {

	private LayoutInflater layoutInflater;
	private View rootView;
	
	@Override
	public void finish() {
		super.finish();
		// Zero for both resources turns off the window transition, so the screen disappears
		// without sliding.
		overridePendingTransition(0, 0);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs with this context before the static AppSettings reads below; the returned instance
		// is not kept.
		AppSettings.getInstance(this);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflater.inflate(R.layout.settings_audio_intervals, null);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		
		actionBar.setTitle(R.string.strIntervalsAudioCoachTitle);
		this.setContentView(rootView);
		
		// Nothing in this class sets any other result.
		setResult(Activity.RESULT_CANCELED);
	
		RadioGroup group = (RadioGroup) rootView.findViewById(R.id.IntervalRadioGroup);
		
		TextView header = (TextView) rootView.findViewById(R.id.IntervalSettingsHeader);
		
		// The header is styled only if the layout contains it; a missing header leaves the rest of
		// setup unaffected.
		if (header != null) {
			header.setTextColor(getResources().getColor(TextStyleValues.blackRes));
			header.setTypeface(TextStyleValues.boldTypeface);
			header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextStyleValues.largeTextSize);
		}
		
		int resId;
		int value = AppSettings.getIntervalsAudioCoach();
		
		// Maps the stored value to a button: 0 is Off, 1 is Beep and 2 is Light. Any other value,
		// such as 3 or -1, falls through to Full.
		switch (value) {
		case 0:
			resId = R.id.IntervalOff;
			break;
		case 1:
			resId = R.id.IntervalBeep;
			break;
			
		case 2:
			resId = R.id.IntervalLight;
			break;
			default:
			resId = R.id.IntervalFull;
			break;
		}
		
		// The preselection happens before a listener is attached, so no listener receives it.
		group.check(resId);
		
		group.setOnCheckedChangeListener(new IntervalRadioListener(this));

	}
	
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	            case android.R.id.home:
	                // Home closes the screen directly, with no intermediate page.
	                finish();
	                return true;
	            default: return super.onOptionsItemSelected(item);
	        }
	    }
	
}
