package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goal chooser's interval programs: a new program is saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class MotivationActivityTest {

	private static MotivationActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotivationActivity.class);
		return Robolectric.buildActivity(MotivationActivity.class, intent).setup().get();
	}

	@Test
	public void newIntervalProgramIsSavedAndListed() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		MotivationActivity activity = open();
		activity.findViewById(R.id.MotivationIntervals).performClick();
		AppStart.run(1000);
		activity.flipper.getCurrentView().findViewById(R.id.ButtonContainer).performClick();
		View editor = activity.flipper.getCurrentView();
		((EditText) editor.findViewById(R.id.editIntervalTitle)).setText("Hill repeats");
		editor.findViewById(R.id.ButtonContainer).performClick();
		AppStart.run(2000);
		System.out.println(AppStart.screen(activity));
		assertTrue(AppStart.screen(activity).contains("Hill repeats"));
	}
}
