package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.AppServer;

/** A second account joins a published topic and posts a feed with a photo and a comment; the first account sees them. */
@RunWith(RobolectricTestRunner.class)
public class TopicFeedFlowTest {

	/** Logs out from the settings screen and logs in as another account through Login and LoginAnim. */
	static void switchTo(String user) throws Exception {
		AppServer.register(user, "secret", user, "2");
		SettingsActivity settings = TopicFlowTest.open(SettingsActivity.class, new Intent());
		settings.findViewById(R.id.btn_exit).performClick();
		// The system's part: logout stops the service while no screen is bound, so it is destroyed and the next bind
		// creates a new one (Robolectric keeps the first; the host binds it as AppStart.server does).
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(BicycleApplication.serviceIntent.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
		BicycleService old = BicycleService.getInstance();
		old.onDestroy();
		AppStart.run(1000);
		BicycleService service = Robolectric.setupService(BicycleService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BicycleApplication.serviceIntent,
				BicycleApplication.serviceIntent.getComponent(), service.onBind(BicycleApplication.serviceIntent));
		Login login = (Login) AppStart.next();
		login.accountInput.setText(user);
		login.passwordInput.setText("secret");
		login.loginButton.performClick();
		Intent started = shadowOf(login).getNextStartedActivity();
		LoginAnim anim = Robolectric.buildActivity(LoginAnim.class, started).setup().get();
		for (int i = 0; i < 100 && !anim.isFinishing(); i++) {
			AppStart.run(100);
		}
		shadowOf(login).receiveResult(started, shadowOf(anim).getResultCode(),
				shadowOf(anim).getResultIntent());
		assertEquals("Main", AppStart.next().getClass().getSimpleName());
	}

	static String middle(Activity a) {
		return ((TextView) a.findViewById(R.id.middle_button)).getText().toString();
	}

	@Test
	public void secondAccountJoinsAndPostsPhotoAndCommentSeenByFirst() throws Exception {
		AppStart.server();
		// Photos upload only on wifi by default (settings "setting.upload.mode" 1): the phone is on wifi.
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		TopicFlowTest.login("alice");
		TopicFlowTest.publish("Lake ride");

		switchTo("bob");
		TopicListActivity list = TopicFlowTest.open(TopicListActivity.class, new Intent().putExtra("type", 2));
		AppStart.run(3000);
		TopicDetail detail = (TopicDetail) TopicFlowTest.click(list.listView.getListView(), 0);
		AppStart.run(3000);
		System.out.println(AppStart.screen(detail));
		assertEquals(detail.getString(R.string.strApplyJoin), middle(detail));
		detail.findViewById(R.id.middle_button).performClick();
		AppStart.run(2000);
		long topicId = detail.topicHelper.topic.getCreateTime();

		switchTo("alice");
		Intent chatIntent = new Intent().setData(Contact.toUri("bob@" + AppServer.domain()));
		Chat chat = TopicFlowTest.open(Chat.class, chatIntent);
		AppStart.run(2000);
		View row = chat.adapter.getView(0, null, chat.listView);
		assertEquals("申请参与：Lake ride", ((TextView) row.findViewById(R.id.chatting_title_itv)).getText().toString());
		row.findViewById(R.id.btnAccept).performClick();
		AppStart.run(2000);

		switchTo("bob");
		detail = TopicFlowTest.open(TopicDetail.class, new Intent().putExtra("topicId", topicId));
		AppStart.run(3000);
		assertEquals("退出活动", middle(detail));
		TopicDetailView.handleMenuItem(detail.topicHelper, R.string.strPublicFeed);
		Camera camera = (Camera) AppStart.next();
		File photo = File.createTempFile("lake", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		camera.onActivityResult(22, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[] { photo.getPath() }));
		((EditText) camera.findViewById(R.id.camera_edittext)).setText("Photo at the lake");
		camera.publish();
		AppStart.run(4000);
		System.out.println("DBG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		TopicDetailView.handleMenuItem(detail.topicHelper, R.string.strMenuFeed);
		AppStart.run(3000);
		System.out.println(AppStart.screen(detail));
		FeedDetail feed = (FeedDetail) TopicFlowTest.click(detail.topicHelper.refreshListView.getRefreshableView(), 0);
		AppStart.run(2000);
		System.out.println(AppStart.screen(feed));
		feed.inputText.setText("Nice view");
		FeedDetail.sendComment(feed);
		AppStart.run(2000);

		switchTo("alice");
		TopicDetail mine = TopicFlowTest.open(TopicDetail.class, new Intent().putExtra("topicId", topicId));
		AppStart.run(3000);
		TopicDetailView.handleMenuItem(mine.topicHelper, R.string.strMenuFeed);
		AppStart.run(3000);
		String screen = AppStart.screen(mine);
		android.widget.ListView lv = mine.topicHelper.refreshListView.getRefreshableView();
		System.out.println("DBG list " + lv.getChildCount() + " " + lv.getCount() + " h=" + lv.getHeight() + " w=" + lv.getWidth() + " shown=" + lv.isShown() + " " + mine.topicHelper.refreshListView.getHeight());
		for (android.view.ViewParent v = lv.getParent(); v instanceof View; v = v.getParent()) System.out.println("DBG parent " + v.getClass().getSimpleName() + " h=" + ((View) v).getHeight() + " vis=" + ((View) v).getVisibility());
		System.out.println(screen);
		assertTrue(screen.contains("Photo at the lake"));
		feed = (FeedDetail) TopicFlowTest.click(mine.topicHelper.refreshListView.getRefreshableView(), 0);
		AppStart.run(2000);
		screen = AppStart.screen(feed);
		android.view.ViewGroup root = (android.view.ViewGroup) feed.findViewById(R.id.ptr_list).getParent();
		for (int i = 0; i < root.getChildCount(); i++) System.out.println("DBG fd " + root.getChildAt(i).getClass().getSimpleName() + " h=" + root.getChildAt(i).getHeight() + " v=" + root.getChildAt(i).getVisibility());
		System.out.println("DBG fd list " + feed.listView.getRefreshableView().getCount() + " " + feed.adapter.getCount());
		System.out.println(screen);
		assertTrue(screen.contains("Nice view"));
	}
}
