package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.protocol.topic.TopicIQ;
import com.evtabex.bicycle.protocol.topic.WorkoutExtension;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicRank;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.RatioBar;


import java.util.Collections;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** A topic published from PublisherTopic is listed and opens in its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class TopicFlowTest {

	static void login(String user) throws Exception {
		assertEquals("Main", AppStart.login(user).getClass().getSimpleName());
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void publish(String title) throws Exception {
		publish(2, title);
	}

	/** Publishes a topic of the given type, without a photo, in PublisherTopic. */
	static void publish(int type, String title) throws Exception {
		PublisherTopic publisher = open(PublisherTopic.class, new Intent().putExtra("type", type));
		((EditText) publisher.findViewById(R.id.edittext_title)).setText(title);
		((EditText) publisher.findViewById(R.id.camera_edittext)).setText("Sunday morning");
		publisher.publishTopic();
		AppStart.until(publisher::isFinishing);
	}

	static Activity click(ListView list, int item) {
		list.performItemClick(null, list.getHeaderViewsCount() + item, 0);
		return AppStart.next();
	}

	@Test
	public void quantityThatIsNoWholeNumberIsAskedAgain() throws Exception {
		AppStart.server();
		login("alice");
		PublisherTopic publisher = open(PublisherTopic.class, new Intent().putExtra("type", 2));
		((EditText) publisher.findViewById(R.id.edittext_title)).setText("Spare tubes");
		((EditText) publisher.findViewById(R.id.etGoodsNums)).setText("2.5");
		publisher.publishTopic();
		assertEquals("请填写正确的数量!", ShadowToast.getTextOfLatestToast());
		assertFalse(publisher.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void ratingBarDrawnAgainWithVotesDropsItsGreyBar() throws Exception {
		RatioBar bar = new RatioBar(RuntimeEnvironment.getApplication());
		bar.setBarValues(0, 0, 200); // no votes yet: one grey bar
		bar.setBarValues(10, 30, 200); // then 10 likes and 30 dislikes: green up to 50, red after
		bar.layout(0, 0, 200, 30);
		Bitmap shown = Bitmap.createBitmap(200, 30, Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(shown));
		assertEquals(Color.parseColor("#FFD03030"), shown.getPixel(120, 5)); // ButtonRed
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void ratingBarIsMeasuredAsTallAsItsSegments() throws Exception {
		Field density = GraphUiHelper.class.getDeclaredField("cachedDensity");
		density.setAccessible(true);
		density.setFloat(null, -1f); // worked out again at 2 px a dp
		try {
			RatioBar bar = new RatioBar(RuntimeEnvironment.getApplication());
			bar.setBarValues(10, 30, 200);
			bar.measure(0, 0);
			assertEquals(18, bar.getMeasuredHeight()); // 9dp
		} finally {
			density.setFloat(null, -1f);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void ratingBarTakesANegativeValueAsAbsent() throws Exception {
		RatioBar bar = new RatioBar(RuntimeEnvironment.getApplication());
		bar.setBarValues(10, -10, 200); // threw ArithmeticException: 10 + -10 is 0
		bar.layout(0, 0, 200, 30);
		Bitmap shown = Bitmap.createBitmap(200, 30, Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(shown));
		assertEquals(Color.parseColor("#FF3CA03C"), shown.getPixel(199, 5)); // EndoGreen up to the end
	}

	@Test
	public void publishedTopicIsListedAndOpens() throws Exception {
		AppStart.server();
		login("alice");
		publish("Lake ride");

		TopicListActivity list = open(TopicListActivity.class, new Intent().putExtra("type", 2));
		AppStart.until(() -> AppStart.screen(list).contains("Lake ride"));
		assertTrue(AppStart.screen(list).contains("Lake ride"));

		Activity detail = click(list.listView.getListView(), 0);
		AppStart.until(() -> AppStart.screen(detail).contains("Lake ride"));
		String screen = AppStart.screen(detail);
		System.out.println(screen);
		assertEquals("TopicDetail", detail.getClass().getSimpleName());
		assertTrue(screen.contains("Lake ride"));
	}

	@Test
	public void eachListShowsItsOwnTypeOnFirstOpen() throws Exception {
		AppStart.server();
		login("alice");
		publish("Lake ride");
		publish(13, "Tibet notes");

		// as the activity tab opens the plans list, then the travel notes list
		TopicListActivity plans = open(TopicListActivity.class, new Intent().putExtra("type", 2));
		AppStart.until(() -> AppStart.screen(plans).contains("Lake ride"));
		TopicListActivity notes = open(TopicListActivity.class, new Intent().putExtra("type", 13));
		AppStart.until(() -> AppStart.screen(notes).contains("Tibet notes"));
		String screen = AppStart.screen(notes);
		System.out.println(screen);
		assertTrue(screen, screen.contains("Tibet notes") && !screen.contains("Lake ride"));
	}

	@Test
	public void editedTopicListsItsVideoAsVideoAndItsAudioAsAudio() throws Exception {
		AppStart.server();
		login("alice");
		Topic topic = new Topic();
		topic.setStartTime("1000");
		topic.setEndTime("2000");
		Media video = new Media();
		video.setMimeType("video/mp4");
		video.setSource("/sdcard/ride.mp4");
		Media audio = new Media();
		audio.setMimeType("audio/amr");
		audio.setSource("/sdcard/ride.amr");
		topic.medias.add(video);
		topic.medias.add(audio);
		PublisherTopic editor = open(PublisherTopic.class, new Intent().putExtra("type", 2).putExtra("topic", topic));
		assertEquals("/sdcard/ride.mp4", ((Media) editor.videoMedias.get(0)).getSource());
		assertEquals("/sdcard/ride.amr", ((Media) editor.audioMedias.get(0)).getSource());
	}

	@Test
	public void recordingInTheGridShowsItsDurationNotItsSize() {
		Media audio = new Media(); // as AudioLoader fills it from MediaStore
		audio.setMimeType("audio/amr");
		audio.setTime(65000); // duration, ms
		audio.setDate(2048000); // _size, bytes
		MediaGridAdapter grid = new MediaGridAdapter(RuntimeEnvironment.getApplication());
		grid.setMedias(Collections.singletonList(audio));
		TextView shown = grid.getView(0, null, null).findViewById(R.id.roominfo_contact_name);
		assertEquals("65'", shown.getText().toString());
	}

	/** Publishes the travel plan (type 15) that the list's add button or row asked PublisherTopic for. */
	static void plan(ManualScheduleListActivity list, String title) throws Exception {
		Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
		PublisherTopic editor = open(PublisherTopic.class, asked);
		((EditText) editor.findViewById(R.id.edittext_title)).setText(title);
		editor.publishTopic();
		AppStart.until(editor::isFinishing);
		shadowOf(list).receiveResult(asked, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void travelPlanAddedAfterAnEditIsListedBesideIt() throws Exception {
		AppStart.server();
		login("alice");
		open(PublisherTopic.class, new Intent().putExtra("type", 2)).selectSchedules();
		ManualScheduleListActivity list = (ManualScheduleListActivity) AppStart.next();
		list.findViewById(R.id.btAdd).performClick();
		plan(list, "Day one");
		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		plan(list, "Day one to the lake");
		list.findViewById(R.id.btAdd).performClick();
		plan(list, "Day two");
		AppStart.until(() -> AppStart.screen(list).contains("Day two"));
		String screen = AppStart.screen(list);
		System.out.println(screen);
		assertTrue(screen, screen.contains("Day one to the lake") && screen.contains("Day two"));
	}

	/** Uploads a ride of the given km to the topic as the user of the connection. */
	static void ride(XMPPTCPConnection rider, long workoutId, long topicId, float km) throws Exception {
		Workout ride = new Workout(workoutId);
		ride.goalTarget = topicId;
		ride.totalDistance = km;
		upload(rider, ride);
	}

	/** Uploads the ride as the user of the connection and waits for the server's answer. */
	static void upload(XMPPTCPConnection rider, Workout ride) throws Exception {
		TopicIQ upload = new TopicIQ();
		upload.setType(IQ.Type.SET);
		upload.setOp("workout");
		WorkoutExtension extension = new WorkoutExtension();
		extension.addWorkout(ride);
		upload.addExtension(extension);
		PacketCollector collector = rider.createPacketCollector(new PacketIDFilter(upload.getPacketID()));
		rider.sendPacket(upload);
		AppStart.next(collector);
		collector.cancel();
	}

	@Test
	public void leaderboardPulledAgainListsEachRiderOnce() throws Exception {
		AppStart.server();
		login("alice");
		AppServer.register("bob", "pw", "bob", "2");
		XMPPTCPConnection alice = MainTest.other("alice", "secret");
		XMPPTCPConnection bob = MainTest.other("bob", "pw");
		ride(alice, 7201L, 4242L, 10F);
		Topic topic = new Topic();
		topic.setCreateTime(4242L);
		TopicLeaderboardView board = new TopicLeaderboardView(Robolectric.buildActivity(Activity.class).setup().get(), topic);
		AppStart.until(() -> topic.comments.size() == 1);

		ride(bob, 7202L, 4242L, 30F);
		alice.disconnect();
		bob.disconnect();
		board.listView.refresh();
		AppStart.until(() -> topic.comments.size() == 2);
		assertEquals("bob", ((TopicRank) topic.comments.get(0)).title);
		assertEquals("alice", ((TopicRank) topic.comments.get(1)).title);
	}
}
