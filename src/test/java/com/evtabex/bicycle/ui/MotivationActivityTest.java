package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.goal.WorkoutGoal;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.DistancePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The goal chooser and the interval programs it lists; the recorder and coach report a reached goal. */
@RunWith(RobolectricTestRunner.class)
public class MotivationActivityTest {

	private boolean reached;

	private static MotivationActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotivationActivity.class);
		return Robolectric.buildActivity(MotivationActivity.class, intent).setup().get();
	}

	private static void await(WorkoutService service, int state) throws Exception {
		for (int i = 0; i < 50 && service.getState() != state; i++) {
			AppStart.run(100);
		}
		assertEquals(state, service.getState());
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
