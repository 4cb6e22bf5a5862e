package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		PublisherTopic publisher = open(PublisherTopic.class, new Intent().putExtra("type", 2));
		((EditText) publisher.findViewById(R.id.edittext_title)).setText(title);
		((EditText) publisher.findViewById(R.id.camera_edittext)).setText("Sunday morning");
		publisher.publishTopic();
		AppStart.run(3000);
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
}
