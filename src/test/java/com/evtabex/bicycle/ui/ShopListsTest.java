package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group shop and the flea market list the goods topics published from their own publish buttons. */
@RunWith(RobolectricTestRunner.class)
public class ShopListsTest {

	/** Publishes through the PublisherTopic the given screen's publish button starts; gives the published topic. */
	static Topic publishFrom(Activity screen, String title) throws Exception {
		screen.findViewById(R.id.ButtonContainer).performClick();
		Intent start = shadowOf(screen).getNextStartedActivity();
		PublisherTopic publisher = Robolectric.buildActivity(PublisherTopic.class, start).setup().get();
		((EditText) publisher.findViewById(R.id.edittext_title)).setText(title);
		((EditText) publisher.findViewById(R.id.camera_edittext)).setText("Almost new");
		publisher.publishTopic();
		AppStart.until(() -> publisher.isFinishing());
		assertTrue(publisher.isFinishing());
		return (Topic) shadowOf(publisher).getResultIntent().getParcelableExtra("topic");
	}

	@Test
	public void groupShopListsOnlyItsGroupsShopTopics() throws Exception {
		PointsShopTest.login("alice");
		PublisherTopic group = Robolectric.buildActivity(PublisherTopic.class, new Intent().putExtra("type", 0)).setup().get();
		((EditText) group.findViewById(R.id.edittext_title)).setText("Club");
		group.publishTopic();
		AppStart.until(() -> group.isFinishing());
		Topic club = (Topic) shadowOf(group).getResultIntent().getParcelableExtra("topic");
		GroupShop shop = Robolectric.buildActivity(GroupShop.class, new Intent().putExtra("group", club)).setup().get();
		AppStart.loaded();
		assertEquals(0, shop.topics.size());
		publishFrom(shop, "Used wheel");
		PublisherTopic ride = Robolectric.buildActivity(PublisherTopic.class,
				new Intent().putExtra("type", 2).putExtra("rid", club.getCreateTime())).setup().get();
		((EditText) ride.findViewById(R.id.edittext_title)).setText("Club ride");
		ride.publishTopic();
		AppStart.until(() -> ride.isFinishing());
		shop.refresh();
		AppStart.until(() -> !shop.topics.isEmpty());
		System.out.println(AppStart.screen(shop));
		assertEquals(1, shop.topics.size());
		assertTrue(AppStart.screen(shop).contains("Used wheel"));
	}

	@Test
	public void fleaMarketListsSecondHandTopics() throws Exception {
		PointsShopTest.login("alice");
		FleaMarket market = Robolectric.buildActivity(FleaMarket.class, new Intent()).setup().get();
		AppStart.loaded();
		publishFrom(market, "Old saddle");
		market.refresh();
		AppStart.until(() -> !market.topics.isEmpty());
		System.out.println(AppStart.screen(market));
		assertEquals(1, market.topics.size());
		assertTrue(AppStart.screen(market).contains("Old saddle"));
	}

	@Test
	public void fleaMarketRowReusedForATopicWithoutImagesShowsNoImages() throws Exception {
		PointsShopTest.login("alice");
		FleaMarket market = Robolectric.buildActivity(FleaMarket.class, new Intent()).setup().get();
		AppStart.loaded();
		Topic photos = new Topic();
		photos.putValue("images", "11,12");
		photos.setRegion(String.valueOf(System.currentTimeMillis()));
		Topic plain = new Topic();
		plain.setRegion(String.valueOf(System.currentTimeMillis()));
		market.topics.add(photos);
		market.topics.add(plain);
		// the list hands the row it showed the photos in back for the topic without any
		View row = market.topicAdapter.getView(1, market.topicAdapter.getView(0, null, null), null);
		GridView grid = (GridView) row.findViewById(R.id.feed_image_grids);
		assertEquals(View.GONE, row.findViewById(R.id.feedMediaContainer).getVisibility());
		assertTrue(grid.getAdapter() == null || grid.getAdapter().getCount() == 0);
	}
}
