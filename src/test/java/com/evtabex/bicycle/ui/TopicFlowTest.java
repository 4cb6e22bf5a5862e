package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A topic published from PublisherTopic is listed, opens, is joined and gets a feed with a photo and a comment. */
@RunWith(RobolectricTestRunner.class)
public class TopicFlowTest {

	static void login(String user) throws Exception {
		AppStart.account(user, "secret");
		Activity splash = AppStart.launcher().get();
		splash.onWindowFocusChanged(true);
		AppStart.run(5000);
		assertEquals("Main", AppStart.next().getClass().getSimpleName());
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Topic publish(String title) throws Exception {
		PublisherTopic publisher = open(PublisherTopic.class, new Intent().putExtra("type", 2));
		((EditText) publisher.findViewById(R.id.edittext_title)).setText(title);
		((EditText) publisher.findViewById(R.id.camera_edittext)).setText("Sunday morning");
		publisher.publishTopic();
		AppStart.run(3000);
		return publisher.topic;
	}

	static Activity click(ListView list, int item) {
		list.performItemClick(null, list.getHeaderViewsCount() + item, 0);
		return AppStart.next();
	}

	@Test
	public void publishedTopicIsListedAndOpens() throws Exception {
		AppStart.server();
		login("alice");
		publish("Lake ride");

		TopicListActivity list = open(TopicListActivity.class, new Intent().putExtra("type", 2));
		AppStart.run(3000);
		assertTrue(AppStart.screen(list).contains("Lake ride"));

		Activity detail = click(list.listView.getListView(), 0);
		AppStart.run(3000);
		String screen = AppStart.screen(detail);
		System.out.println(screen);
		assertEquals("TopicDetail", detail.getClass().getSimpleName());
		assertTrue(screen.contains("Lake ride"));
	}

	@Test
	public void feedWithPhotoAndCommentShowsForMemberWhoJoins() throws Exception {
		AppStart.server();
		login("alice");
		Topic topic = publish("Lake ride");
		long topicId = topic.getCreateTime();

		Camera camera = open(Camera.class, new Intent().putExtra("objectId", topicId).putExtra("type", "record")
				.putExtra("mode", 0).putExtra("topic", topic));
		File photo = File.createTempFile("lake", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		camera.onActivityResult(22, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[] { photo.getPath() }));
		((EditText) camera.findViewById(R.id.camera_edittext)).setText("Photo at the lake");
		camera.publish();
		AppStart.run(4000);

		FeedListActivity mine = open(FeedListActivity.class, new Intent().putExtra("type", "myfeed"));
		AppStart.run(3000);
		System.out.println(AppStart.screen(mine));
		FeedDetail detail = (FeedDetail) click(mine.listView.getListView(), 0);
		AppStart.run(2000);
		detail.inputText.setText("Nice view");
		FeedDetail.sendComment(detail);
		AppStart.run(2000);

		AppStart.account("bob", "secret");
		AppStart.run(5000);
		TopicDetail bobsView = open(TopicDetail.class, new Intent().putExtra("topicId", topicId));
		AppStart.run(3000);
		bobsView.topicHelper.applyJoin();
		AppStart.run(2000);
		MemberListActivity members = open(MemberListActivity.class, new Intent().putExtra("topicID", topicId).putExtra("type", 2));
		AppStart.run(2000);
		String screen = AppStart.screen(members);
		System.out.println(screen);
		assertTrue(screen.contains("bob"));

		FeedListActivity feeds = open(FeedListActivity.class, new Intent().putExtra("type", "other").putExtra("objectId", topicId));
		AppStart.run(3000);
		screen = AppStart.screen(feeds);
		System.out.println(screen);
		assertTrue(screen.contains("Photo at the lake"));
		detail = open(FeedDetail.class, new Intent().putExtra("feed", detail.feed));
		AppStart.run(2000);
		screen = AppStart.screen(detail);
		System.out.println(screen);
		assertTrue(screen.contains("Nice view"));
	}
}
