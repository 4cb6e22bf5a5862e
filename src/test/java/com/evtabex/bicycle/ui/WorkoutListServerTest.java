package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Workout;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The history list with the server: a local ride uploaded from the list shows in its server group and is deleted there. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutListServerTest {

	static int serverGroup(WorkoutListActivity list) {
		for (int i = 0; i < list.groups.size(); i++) {
			if (!"\u672c\u5730".equals(((Map) list.groups.get(i)).get("name"))) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void uploadedWorkoutIsListedInServerGroupAndDeletedThere() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		AppStart.launcher().get().onWindowFocusChanged(true);
		AppStart.started();
		Workout w = new Workout(7020L);
		w.title = "alice";
		w.resultDistance = System.currentTimeMillis();
		w.totalDistance = 8F;
		new WorkoutDatabase(RuntimeEnvironment.getApplication()).updateWorkout(w);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkoutListActivity.class);
		WorkoutListActivity list = Robolectric.buildActivity(WorkoutListActivity.class, intent).setup().get();
		AppStart.until(() -> !((List) list.loadedGroups.get("\u672c\u5730")).isEmpty());
		assertEquals(-1, serverGroup(list));
		list.groupPosition = 0;
		list.workout = (Workout) ((List) list.loadedGroups.get("\u672c\u5730")).get(0);
		list.onMenuItemSelected(R.string.topic_list_menu_upload);
		AppStart.until(() -> list.workout.state == 2);

		list.menuClickListener.onClick(null);
		AppStart.until(() -> serverGroup(list) >= 0);
		int group = serverGroup(list);
		assertTrue(list.groups.toString(), group >= 0);
		list.onGroupClick(list.treeView, null, group, 0);
		String name = (String) ((Map) list.groups.get(group)).get("name");
		AppStart.until(() -> list.loadedGroups.get(name) != null);
		List workouts = (List) list.loadedGroups.get(name);
		assertEquals(1, workouts.size());
		assertEquals(7020L, ((Workout) workouts.get(0)).workoutId);

		list.groupPosition = group;
		list.workout = (Workout) workouts.get(0);
		list.onMenuItemSelected(R.string.app_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.until(() -> workouts.isEmpty());
		assertEquals(0, workouts.size());
		list.menuClickListener.onClick(null);
		AppStart.until(() -> serverGroup(list) == -1);
		assertEquals(list.groups.toString(), -1, serverGroup(list));
	}
}
