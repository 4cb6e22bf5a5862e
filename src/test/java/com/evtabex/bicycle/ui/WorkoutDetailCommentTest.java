package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.Workout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/** Commenting on a ride in its detail page: the comment is listed at once and comes back from the server on reopening. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutDetailCommentTest {

	@Test
	public void commentIsListedAndReloaded() throws Exception {
		AppStart.server();
		AppServer.register("alice", "secret", "Alice R", "2");
		AppStart.account("alice", "secret");
		AppStart.launcher().get().onWindowFocusChanged(true);
		AppStart.started();
		Workout w = new Workout(7050L);
		w.title = "alice";
		w.resultDistance = System.currentTimeMillis();
		w.totalDistance = 5F;
		new WorkoutDatabase(RuntimeEnvironment.getApplication()).updateWorkout(w);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkoutDetail.class).putExtra("workoutId", 7050L);
		WorkoutDetail detail = Robolectric.buildActivity(WorkoutDetail.class, intent).setup().get();
		AppStart.until(() -> detail.findViewById(R.id.rating_button).hasOnClickListeners());
		detail.findViewById(R.id.rating_button).performClick();
		AppStart.until(() -> detail.findViewById(R.id.input).isShown());
		((EditText) detail.findViewById(R.id.input)).setText("Windy on the dam");
		detail.findViewById(R.id.send).performClick();
		AppStart.until(() -> detail.commentAdapter.getCount() == 1);
		assertEquals(1, detail.commentAdapter.getCount());
		// the new row is named by the user's nickname
		assertEquals("Alice R", ((Comment) detail.commentAdapter.getItem(0)).username);


		WorkoutDetail again = Robolectric.buildActivity(WorkoutDetail.class, intent).setup().get();
		AppStart.until(() -> AppStart.screen(again).contains("Windy on the dam"));
		String screen = AppStart.screen(again);
		System.out.println(screen);
		assertTrue(screen, screen.contains("Windy on the dam"));
	}
}
