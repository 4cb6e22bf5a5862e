package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.utils.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/** My albums (MyRecordActivity.goMyAlbums): the server's photo folders (medias op=dir, list:data) and a folder's photos. */
@RunWith(RobolectricTestRunner.class)
public class MediaListActivityTest {

	@Test
	public void topicFolderOpensItsPhotos() throws Exception {
		AppStart.server();
		TopicFlowTest.login("alice");
		TopicFlowTest.publish("Lake ride");
		Topic topic = (Topic) TopicManager.getInstance().getMyTopics(0, 0, -1, -1, -1).get(0);
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Map<String, String> params = new HashMap<String, String>();
		params.put("jid", "alice@" + AppServer.domain());
		params.put("id", "880001");
		params.put("objectId", String.valueOf(topic.getCreateTime()));
		params.put("type", "image/png");
		HttpUtil.uploadFile(HttpUtil.getFeedUrl() + "media.do", params, picture);

		MediaListActivity albums = TopicFlowTest.open(MediaListActivity.class, new Intent());
		AppStart.until(() -> !albums.activitylist.folders.isEmpty());
		MediaFragment fragment = albums.activitylist;
		assertEquals("Lake ride", ((Map) fragment.folders.get(0)).get("name"));
		((GridView) fragment.getView().findViewById(R.id.GridView)).performItemClick(null, 0, 0);
		AppStart.until(() -> !fragment.medias.isEmpty());
		assertEquals(1, fragment.medias.size());
	}
}
