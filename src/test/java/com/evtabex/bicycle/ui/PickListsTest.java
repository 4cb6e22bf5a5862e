package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The topic editor's pick lists: tracks from the history list, schedules from the editor, records from the feed selector. */
@RunWith(RobolectricTestRunner.class)
public class PickListsTest {

	@Test
	public void trackPickerTakesUploadedWorkoutFromHistory() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		AppStart.launcher().get().onWindowFocusChanged(true);
		AppStart.started();
		Workout w = new Workout(7030L);
		w.title = "alice";
		w.resultDistance = System.currentTimeMillis();
		w.totalDistance = 9F;
		new WorkoutDatabase(RuntimeEnvironment.getApplication()).updateWorkout(w);
		TopicManager.getInstance().saveWorkout(w, true);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualTrackListActivity.class);
		ManualTrackListActivity tracks = Robolectric.buildActivity(ManualTrackListActivity.class, intent).setup().get();
		tracks.findViewById(R.id.btAdd).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(tracks).getNextStartedActivityForResult();
		WorkoutListActivity history = Robolectric.buildActivity(WorkoutListActivity.class, asked.intent).setup().get();
		AppStart.until(() -> !history.groups.isEmpty());
		assertEquals(1, history.groups.size());
		history.onGroupClick(history.treeView, null, 0, 0);
		AppStart.until(() -> !history.loadedGroups.isEmpty());
		history.onChildClick(history.treeView, null, 0, 0, 0);
		shadowOf(tracks).receiveResult(asked.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
		assertEquals(1, ((ListView) tracks.findViewById(R.id.listview)).getAdapter().getCount());

		tracks.findViewById(R.id.ButtonContainer).performClick();
		List<Workout> picked = shadowOf(tracks).getResultIntent().getParcelableArrayListExtra("tracks");
		assertEquals(Activity.RESULT_OK, shadowOf(tracks).getResultCode());
		assertEquals(7030L, picked.get(0).workoutId);
	}

	@Test
	public void scheduleFromEditorIsListedAndReturned() throws Exception {
		AppStart.host();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualScheduleListActivity.class).putExtra("topicType", 2);
		ManualScheduleListActivity list = Robolectric.buildActivity(ManualScheduleListActivity.class, intent).setup().get();
		list.findViewById(R.id.btAdd).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(PublisherTopic.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(15, asked.intent.getIntExtra("type", 0));
		Topic day = new Topic();
		day.setCountry("Lake loop");
		day.setStartTime("1700000000000");
		day.setEndTime("1700086400000");
		shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("topic", day));
		AppStart.until(() -> AppStart.screen(list).contains("Lake loop"));
		String screen = AppStart.screen(list);
		assertEquals(screen, true, screen.contains("Lake loop"));

		list.findViewById(R.id.ButtonContainer).performClick();
		List<Topic> schedules = shadowOf(list).getResultIntent().getParcelableArrayListExtra("schedules");
		assertEquals("Lake loop", schedules.get(0).getCountry());
	}

	@Test
	public void recordChosenFromFeedSelectorIsReturned() throws Exception {
		AppStart.host();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualRecordListActivity.class);
		ManualRecordListActivity list = Robolectric.buildActivity(ManualRecordListActivity.class, intent).setup().get();
		list.findViewById(R.id.btAdd).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview);
		menu.getAdapter().getView(0, null, menu).findViewById(R.id.menu_layout_content).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(FeedSelector.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(1, asked.intent.getIntExtra("mode", 0));
		Feed feed = new Feed();
		feed.setType("record");
		feed.setContent("Morning ride");
		feed.setTimestamp(1700000000000L);
		ArrayList<Feed> chosen = new ArrayList<Feed>();
		chosen.add(feed);
		shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("feeds", chosen));
		assertEquals(1, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());

		list.findViewById(R.id.ButtonContainer).performClick();
		List<Feed> feeds = shadowOf(list).getResultIntent().getParcelableArrayListExtra("feeds");
		assertEquals("Morning ride", feeds.get(0).getContent());
	}
}
