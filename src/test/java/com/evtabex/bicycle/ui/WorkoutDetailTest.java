package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detail page of a recorded workout: its summary shows (average speed in km/h), and Upload sends it to the server. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutDetailTest {

	@Test
	public void localWorkoutShowsSummaryAndUploads() throws Exception {
		AppStart.server();
		AppStart.login("alice");
		Workout w = new Workout(7002L);
		w.title = "alice";
		w.resultDistance = System.currentTimeMillis();
		// As the recorder stores them: km and seconds (1:30:00).
		w.totalDistance = 30.75F;
		w.elapsedTime = 5400L;
		new WorkoutDatabase(RuntimeEnvironment.getApplication()).updateWorkout(w);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkoutDetail.class).putExtra("workoutId", 7002L);
		WorkoutDetail detail = Robolectric.buildActivity(WorkoutDetail.class, intent).setup().get();
		AppStart.until(() -> AppStart.screen(detail).contains("km/h"));
		String screen = AppStart.screen(detail);
		System.out.println(screen);
		assertTrue(screen, screen.contains("30.75"));
		assertTrue(screen, screen.replaceAll("\\s+", " ").contains(" 20.5 km/h "));

		TextView upload = (TextView) detail.findViewById(R.id.middle_button);
		assertEquals("\u4e0a\u4f20", upload.getText().toString());
		upload.performClick();
		AppStart.until(() -> TopicManager.getInstance().getWorkoutGroup("alice").size() > 0);
		List<Map> groups = TopicManager.getInstance().getWorkoutGroup("alice");
		assertEquals(1, groups.size());
		assertEquals("1", groups.get(0).get("count"));
	}

	@Test
	public void uploadedWorkoutComesBackWithItsMinimumSpeed() throws Exception {
		AppStart.server();
		AppStart.login("alice");
		Workout w = new Workout(7003L);
		w.title = "alice";
		w.goalTarget = 4343L;
		w.resultDistance = System.currentTimeMillis();
		w.totalDistance = 12F;
		w.elapsedTime = 3600L;
		// The minimum speed, as the minSpeed column and the summaries hold it.
		w.avgSpeed = 2.5F;
		new WorkoutDatabase(RuntimeEnvironment.getApplication()).updateWorkout(w);
		TopicManager.getInstance().saveWorkout(w, false);

		List<Workout> back = TopicManager.getInstance().getWorkoutsByObjectId(4343L);
		assertEquals(1, back.size());
		assertEquals(2.5F, back.get(0).avgSpeed, 0.001F);
	}

	@Test
	public void descriptionTheServerRefusesIsNotReportedSaved() throws Exception {
		AppStart.server();
		AppStart.login("alice");
		// never uploaded, so the server answers update_description with an error
		Workout w = new Workout(7004L);
		w.title = "alice";
		assertFalse(TopicManager.getInstance().updateWorkoutDescription(w, Collections.singletonMap("description", "Windy")));
	}
}
