/*
 * Turns the date chosen in a DatePicker into the stored birthday. It shows that date on the
 * settings button when one was given, then returns to the previous screen.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;

final class BirthDateClickListener implements View.OnClickListener {
	final PersonalProfileActivity activity;
	private final DatePicker picker;
	private final SettingsButton button;
	
	BirthDateClickListener(PersonalProfileActivity activity,
			DatePicker picker, SettingsButton settingsButton) {
		super();
		this.activity = activity;
		this.picker = picker;
		this.button = settingsButton;
	}

	@Override
	public final void onClick(View v) {
		// The time is set to noon UTC so the stored instant stays on the picked day when shown in
		// any time zone less than twelve hours from UTC. DatePicker months are zero-based, as
		// Calendar's are.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
		cal.set(picker.getYear(), picker.getMonth(), picker
				.getDayOfMonth(), 12, 0, 0);
		PersonalProfileActivity.birthday.updateValue(GraphUiHelper.formatDate(cal.getTimeInMillis()));
		if (null != button) {
			TextView description = (TextView) button.findViewById(R.id.Description);
			DateFormat formatter = DateFormat.getDateInstance();
			description.setText(formatter.format(cal.getTime()));
		}
		activity.goBack();
	}
}
