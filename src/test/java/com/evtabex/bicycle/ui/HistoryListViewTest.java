package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Beat-yourself's history page: a ride from the server's groups, once picked, becomes the goal to beat. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListViewTest {

	@Test
	public void pickedServerWorkoutBecomesTheGoal() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		AppStart.launcher().get().onWindowFocusChanged(true);
		AppStart.run(5000);
		AppStart.next();
		Workout w = new Workout(7040L);
		w.title = "alice";
		w.resultDistance = System.currentTimeMillis();
		w.totalDistance = 12F;
		w.elapsedTime = 1800000L;
		new WorkoutDatabase(RuntimeEnvironment.getApplication()).updateWorkout(w);
		TopicManager.getInstance().saveWorkout(w, true);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeatYourselfActivity.class);
		BeatYourselfActivity beat = Robolectric.buildActivity(BeatYourselfActivity.class, intent).setup().get();
		AppStart.run(1000);
		HistoryListView history = beat.overallPage;
		assertEquals(1, history.groups.size());
		history.onGroupClick(history.listView, null, 0, 0);
		AppStart.run(1000);
		history.onChildClick(history.listView, null, 0, 0, 0);
		assertTrue(beat.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(beat).getResultCode());
		assertEquals(7040L, AppSettings.getGoalWorkoutId());
		assertEquals(12000F, AppSettings.getGoalDistance(), 0.01F);
	}
}
