package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;

/** The history list with the server: a recorded ride uploaded from its row's menu shows in its server group and is deleted there. */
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

	/** Opens the menu of the row showing the workout and taps the entry, as a user does. */
	static void rowMenu(WorkoutListActivity list, int group, int child, int entry) {
		View row = list.adapter.getChildView(group, child, false, null, list.treeView);
		row.findViewById(R.id.ImageDbMoreTriangle).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview);
		int at = list.menuItems.indexOf(entry);
		assertTrue(list.menuItems.toString(), at >= 0);
		menu.getAdapter().getView(at, null, menu).findViewById(R.id.menu_layout_content).performClick();
	}

	@Test
	public void recordedRideIsUploadedFromItsRowAndDeletedThere() throws Exception {
		AppStart.server();
		// A nickname other than the account name: the rows' owner is the account.
		AppServer.register("alice", "secret", "Alice R", "2");
		AppStart.login("alice");
		AppSettings.setAutoUploadTracks(false);
		// A worker of an earlier test's recorder may still hold the recorder's lock.
		if (WorkoutService.getHandler() != null)
			WorkoutService.getHandler().getLooper().quit();
		WorkoutService service = Robolectric.buildService(WorkoutService.class).create().get();
		AppStart.until(() -> service.getState() == 1);
		WorkoutService.sendPause();
		AppStart.until(() -> service.getState() == 2);
		long id = service.workout.workoutId;
		for (int i = 0; i <= 2; i++) {
			Location l = new Location("gps");
			l.setLatitude(31.0 + i * 0.0045);
			l.setLongitude(121.0);
			service.onTrackpointAdded(new Trackpoint(l, id));
			// The recorder keeps one pending fix: the next waits until this one is taken.
			AppStart.until(() -> !WorkoutService.getHandler().hasMessages(13));
		}
		AppStart.until(() -> service.workout.totalDistance > 0.9F);
		// The last fix also reaches the location service, as the GPS hands it on.
		Location last = new Location(LocationManager.GPS_PROVIDER);
		last.setLatitude(31.009);
		last.setLongitude(121.0);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(last);
		WorkoutService.sendPause();
		AppStart.until(() -> service.getState() == 3);
		WorkoutService.sendStop();
		AppStart.until(() -> service.getState() == 1);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkoutListActivity.class);
		WorkoutListActivity list = Robolectric.buildActivity(WorkoutListActivity.class, intent).setup().get();
		AppStart.until(() -> !list.loading);
		assertEquals(-1, serverGroup(list));
		List local = (List) list.loadedGroups.get("\u672c\u5730");
		int row = 0;
		while (((Workout) local.get(row)).workoutId != id)
			row++;
		TextView status = (TextView) list.adapter.getChildView(0, row, false, null, list.treeView).findViewById(R.id.routeChampionText);
		assertTrue(status.getText().toString().startsWith("\u5f85\u4e0a\u4f20"));
		rowMenu(list, 0, row, R.string.topic_list_menu_upload);
		AppStart.until(() -> list.workout.state == 2);
		assertEquals(2, list.workout.state);

		list.menuClickListener.onClick(null);
		AppStart.until(() -> serverGroup(list) >= 0);
		int group = serverGroup(list);
		list.onGroupClick(list.treeView, null, group, 0);
		String name = (String) ((Map) list.groups.get(group)).get("name");
		AppStart.until(() -> list.loadedGroups.get(name) != null);
		List workouts = (List) list.loadedGroups.get(name);
		assertEquals(1, workouts.size());
		assertEquals(id, ((Workout) workouts.get(0)).workoutId);

		rowMenu(list, group, 0, R.string.app_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.until(() -> workouts.isEmpty());
		list.menuClickListener.onClick(null);
		AppStart.until(() -> !list.loading);
		assertEquals(list.groups.toString(), -1, serverGroup(list));
	}
}
