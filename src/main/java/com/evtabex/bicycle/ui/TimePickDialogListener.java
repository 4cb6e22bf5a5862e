/*
 * Drives a two-step date and time dialog for either the start time (index 0) or the end time (any
 * other index). The first click swaps the date picker for the time picker and keeps the dialog
 * open. The second click stores the picked time on the topic, closes the dialog and refreshes the
 * time text.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;

final class TimePickDialogListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;

	private final TimePicker timePicker;
	private final DatePicker datePicker;
	private final int index;

	TimePickDialogListener(PublisherTopic topic, TimePicker timePicker, DatePicker datePicker, int index) {
		this.topic = topic;

		this.timePicker = timePicker;
		this.datePicker = datePicker;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A hidden time picker means the date has not been confirmed yet.
		if (this.timePicker.getVisibility() == View.GONE) {
			this.datePicker.setVisibility(View.GONE);
			this.timePicker.setVisibility(View.VISIBLE);

			try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);

				// Clearing mShowing on the dialog's superclass keeps the dialog open after this
				// button click, so the user can go on to pick a time. A reflection failure is
				// ignored.
				field.set(dialog, false);
			} catch (Exception e) {

			}			
		}
		else {
			// The stored value is the sum of the date-only millis and the time-of-day millis from
			// the two helpers.
			if (this.index == 0) {
				topic.startTime = PublisherTopic.getPickerDateMillis(datePicker);
				topic.startTime += PublisherTopic.getPickerTimeMillis(timePicker);
			}
			else {
				topic.endTime = PublisherTopic.getPickerDateMillis(datePicker);
				topic.endTime += PublisherTopic.getPickerTimeMillis(timePicker);
			}

			try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);

				// mShowing is set back to true so that the dismiss below takes effect.
				field.set(dialog, true);
			} catch (Exception e) {

			}
			dialog.dismiss();

			topic.updateTimeText();
		}
	}
}
