package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Workout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The history list: a stored workout is listed under the local group, and its delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutListActivityTest {

	@Test
	public void storedWorkoutIsListedAndDeleteRemovesIt() throws Exception {
		AppStart.server();
		AppStart.login("alice");
		Workout w = new Workout(7001L);
		w.title = "alice";
		w.totalDistance = 12.5F;
		w.workoutType = 3;
		new WorkoutDatabase(RuntimeEnvironment.getApplication()).updateWorkout(w);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkoutListActivity.class).putExtra("mode", 2);
		WorkoutListActivity list = Robolectric.buildActivity(WorkoutListActivity.class, intent).setup().get();
		AppStart.until(() -> AppStart.screen(list).contains("12.50km"));
		String screen = AppStart.screen(list);
		System.out.println(screen);
		assertTrue(screen, screen.contains("12.50km"));
		assertEquals(1, ((java.util.List) list.loadedGroups.get("\u672c\u5730")).size());

		list.groupPosition = 0;
		list.workout = (Workout) ((java.util.List) list.loadedGroups.get("\u672c\u5730")).get(0);
		list.onMenuItemSelected(R.string.app_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.until(() -> new WorkoutDatabase(RuntimeEnvironment.getApplication()).queryWorkout(7001L) == null);
		assertNull(new WorkoutDatabase(RuntimeEnvironment.getApplication()).queryWorkout(7001L));
		assertEquals(0, ((java.util.List) list.loadedGroups.get("\u672c\u5730")).size());
	}
}
