package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Workout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The draft box: a ride not yet uploaded is counted on the draft track row. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordActivityTest {

	@Test
	public void draftBoxCountsUnuploadedTrack() throws Exception {
		AppStart.server();
		Workout w = new Workout(7003L);
		w.title = "alice";
		w.totalDistance = 3F;
		new WorkoutDatabase(RuntimeEnvironment.getApplication()).updateWorkout(w);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRecordActivity.class).putExtra("type", 1);
		MyRecordActivity records = Robolectric.buildActivity(MyRecordActivity.class, intent).setup().get();
		AppStart.until(() -> AppStart.screen(records).contains("Draft Box Track\n  1\n"));
		String screen = AppStart.screen(records);
		System.out.println(screen);
		assertTrue(screen, screen.contains("Draft Box Track\n  1\n"));
	}
}
