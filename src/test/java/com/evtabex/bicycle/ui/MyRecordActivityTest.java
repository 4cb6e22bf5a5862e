package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.Workout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** The draft box: a ride not yet uploaded is counted on the draft track row; the topic and feed drafts list only drafts. */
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
		AppStart.until(() -> AppStart.screen(records).contains("轨迹草稿\n  1\n"));
		String screen = AppStart.screen(records);
		System.out.println(screen);
		assertTrue(screen, screen.contains("轨迹草稿\n  1\n"));
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void topicDraftsListNoPublishedTopic() throws Exception {
		AppStart.server();
		TopicFlowTest.login("alice");
		TopicFlowTest.publish("Lake ride");
		Topic draft = new Topic();
		draft.setCreateTime(7004L);
		draft.setCountry("Hill loop");
		draft.setTopicType(2);
		draft.setStartTime("0");
		draft.setEndTime("0");
		new WorkoutDatabase(RuntimeEnvironment.getApplication()).saveTopic(draft);

		// My records -> draft box -> topics
		MyRecordActivity records = TopicFlowTest.open(MyRecordActivity.class, new Intent());
		records.findViewById(R.id.DraftBoxButton).performClick();
		records.draftBoxView.findViewById(R.id.draftboxTopicButton).performClick();
		Activity drafts = AppStart.next();
		AppStart.until(() -> AppStart.screen(drafts).contains("Hill loop"));
		String screen = AppStart.screen(drafts);
		System.out.println(screen);
		assertTrue(screen, screen.contains("Hill loop") && !screen.contains("Lake ride"));
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void feedDraftsListAndCountOnlyTheUnsentPost() throws Exception {
		AppStart.server();
		TopicFeedFlowTest.wifi();
		TopicFlowTest.login("alice");
		TopicFeedFlowTest.writeFeed("Morning ride");
		TopicFeedFlowTest.writeFeed("Lake loop");
		// the server out of reach: the post is kept to be sent later
		AppServer.stop();
		AppStart.until(() -> !Session.getInstance().isOnline());
		Camera camera = TopicFlowTest.open(Camera.class, new Intent().putExtra("objectId", 0L).putExtra("type", "record").putExtra("mode", 0));
		((EditText) camera.findViewById(R.id.camera_edittext)).setText("Night ride");
		camera.publish();
		AppStart.until(() -> "可能是网络原因提交失败,已经把数据保存在本地,请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));

		// My records -> draft box -> feeds
		MyRecordActivity records = TopicFlowTest.open(MyRecordActivity.class, new Intent());
		records.findViewById(R.id.DraftBoxButton).performClick();
		String box = AppStart.screen(records);
		System.out.println(box);
		assertTrue(box, box.contains("动态草稿\n  1\n"));
		records.draftBoxView.findViewById(R.id.draftboxFeedButton).performClick();
		Activity drafts = AppStart.next();
		AppStart.until(() -> AppStart.screen(drafts).contains("Night ride"));
		String screen = AppStart.screen(drafts);
		System.out.println(screen);
		assertTrue(screen, screen.contains("Night ride") && !screen.contains("Morning ride") && !screen.contains("Lake loop"));
	}

	@Test
	public void draftBoxButtonsOpenTheirLists() throws Exception {
		AppStart.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRecordActivity.class);
		MyRecordActivity records = Robolectric.buildActivity(MyRecordActivity.class, intent).setup().get();
		records.findViewById(R.id.DraftBoxButton).performClick();
		int[] rows = { R.id.draftboxFeedButton, R.id.draftboxMediaButton, R.id.draftboxTopicButton, R.id.draftboxTrackButton };
		Class<?>[] lists = { FeedListActivity.class, MediaListActivity.class, MyTopicListActivity.class, WorkoutListActivity.class };
		for (int i = 0; i < rows.length; i++) {
			records.findViewById(rows[i]).performClick();
			Intent next = shadowOf(records).getNextStartedActivity();
			assertEquals(lists[i].getName(), next.getComponent().getClassName());
		}
	}
}
