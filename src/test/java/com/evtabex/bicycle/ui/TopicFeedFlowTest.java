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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Feed;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.AppServer;

/**
 * Topics, feeds, comments, photos and sharing, each screen opened by the Intent its caller builds. A second account
 * logs in through the app's own logout and login. The screen is tall so that lists below the stacked views show rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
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
		BicycleService.getInstance().onDestroy();
		BicycleService service = Robolectric.setupService(BicycleService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BicycleApplication.serviceIntent,
				BicycleApplication.serviceIntent.getComponent(), service.onBind(BicycleApplication.serviceIntent));
		Login login = (Login) AppStart.next();
		login.accountInput.setText(user);
		login.passwordInput.setText("secret");
		login.loginButton.performClick();
		Intent started = shadowOf(login).getNextStartedActivity();
		LoginAnim anim = Robolectric.buildActivity(LoginAnim.class, started).setup().get();
		AppStart.until(anim::isFinishing);
		shadowOf(login).receiveResult(started, shadowOf(anim).getResultCode(),
				shadowOf(anim).getResultIntent());
		assertEquals("Main", AppStart.next().getClass().getSimpleName());
	}

	/** Posts upload only on wifi by default (setting "setting.upload.mode" 1): the phone is on wifi. */
	static void wifi() {
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	static String middle(Activity a) {
		return ((TextView) a.findViewById(R.id.middle_button)).getText().toString();
	}

	/** alice publishes a topic, bob applies to join in its detail screen, alice accepts in Chat; bob's detail of it. */
	static TopicDetail joinedByBob() throws Exception {
		TopicFlowTest.login("alice");
		TopicFlowTest.publish("Lake ride");

		switchTo("bob");
		TopicListActivity list = TopicFlowTest.open(TopicListActivity.class, new Intent().putExtra("type", 2));
		AppStart.until(() -> AppStart.screen(list).contains("Lake ride"));
		TopicDetail applying = (TopicDetail) TopicFlowTest.click(list.listView.getListView(), 0);
		AppStart.until(() -> applying.getString(R.string.strApplyJoin).equals(middle(applying)));
		assertEquals(applying.getString(R.string.strApplyJoin), middle(applying));
		applying.findViewById(R.id.middle_button).performClick();
		toast("加入申请提交成功，请等待验证通知!");
		long topicId = applying.topicHelper.topic.getCreateTime();

		switchTo("alice");
		Intent chatIntent = new Intent().setData(Contact.toUri("bob@" + AppServer.domain()));
		Chat chat = TopicFlowTest.open(Chat.class, chatIntent);
		AppStart.until(() -> AppStart.screen(chat).contains("申请参与：Lake ride"));
		assertTrue(AppStart.screen(chat).contains("申请参与：Lake ride"));
		chat.findViewById(R.id.btnAccept).performClick();
		toast("提交成功.");

		switchTo("bob");
		TopicDetail detail = TopicFlowTest.open(TopicDetail.class, new Intent().putExtra("topicId", topicId));
		AppStart.until(() -> "退出活动".equals(middle(detail)));
		assertEquals("退出活动", middle(detail));
		return detail;
	}

	/** Waits for the toast that tells a request's result. */
	static void toast(String text) throws Exception {
		AppStart.until(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertEquals(text, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void joinedMemberExitsTheTopic() throws Exception {
		AppStart.server();
		TopicDetail joined = joinedByBob();
		joined.findViewById(R.id.middle_button).performClick();
		toast("提交成功!");
		TopicDetail detail = TopicFlowTest.open(TopicDetail.class, new Intent().putExtra("topicId", joined.topicHelper.topic.getCreateTime()));
		AppStart.until(() -> detail.getString(R.string.strApplyJoin).equals(middle(detail)));
		assertEquals(detail.getString(R.string.strApplyJoin), middle(detail));
	}

	@Test
	public void secondAccountJoinsAndPostsPhotoAndCommentSeenByFirst() throws Exception {
		AppStart.server();
		wifi();
		TopicDetail detail = joinedByBob();
		long topicId = detail.topicHelper.topic.getCreateTime();
		TopicDetailView.handleMenuItem(detail.topicHelper, R.string.strPublicFeed);
		write((Camera) AppStart.next(), "Photo at the lake", true);

		TopicDetailView.handleMenuItem(detail.topicHelper, R.string.strMenuFeed);
		AppStart.until(() -> AppStart.screen(detail).contains("Photo at the lake"));
		System.out.println(AppStart.screen(detail));
		FeedDetail posted = (FeedDetail) TopicFlowTest.click(detail.topicHelper.refreshListView.getRefreshableView(), 0);
		AppStart.until(() -> AppStart.screen(posted).contains("Photo at the lake"));
		System.out.println(AppStart.screen(posted));
		posted.inputText.setText("Nice view");
		FeedDetail.sendComment(posted);
		AppStart.until(() -> AppStart.screen(posted).contains("Nice view"));

		switchTo("alice");
		TopicDetail mine = TopicFlowTest.open(TopicDetail.class, new Intent().putExtra("topicId", topicId));
		AppStart.until(() -> AppStart.screen(mine).contains("bob"));
		String screen = AppStart.screen(mine);
		System.out.println(screen);
		assertTrue(screen.contains("bob"));
		// as TopicMembersClickListener opens the member list
		Activity members = TopicFlowTest.open(MemberListActivity.class, new Intent().putExtra("topicID", topicId).putExtra("type", 2));
		AppStart.until(() -> AppStart.screen(members).contains("bob"));
		screen = AppStart.screen(members);
		System.out.println(screen);
		assertTrue(screen.contains("bob"));
		TopicDetailView.handleMenuItem(mine.topicHelper, R.string.strMenuFeed);
		AppStart.until(() -> AppStart.screen(mine).contains("Photo at the lake"));
		screen = AppStart.screen(mine);
		System.out.println(screen);
		assertTrue(screen.contains("Photo at the lake"));
		FeedDetail feed = (FeedDetail) TopicFlowTest.click(mine.topicHelper.refreshListView.getRefreshableView(), 0);
		AppStart.until(() -> AppStart.screen(feed).contains("Nice view"));
		screen = AppStart.screen(feed);
		System.out.println(screen);
		assertTrue(screen.contains("Nice view"));
		assertEquals(1, ((GridView) feed.findViewById(R.id.feed_image_grids)).getAdapter().getCount());
	}

	/** Writes a post in Camera as HomeActivity.writeFeed opens it. */
	static void writeFeed(String text) throws Exception {
		write(TopicFlowTest.open(Camera.class, new Intent().putExtra("objectId", 0L).putExtra("type", "record").putExtra("mode", 0)), text, false);
	}

	/** Writes a post in the given Camera, with a photo picked from the gallery (request 22) when asked. */
	static void write(Camera camera, String text, boolean photo) throws Exception {
		if (photo) {
			File file = File.createTempFile("lake", ".png");
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
			camera.onActivityResult(22, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[] { file.getPath() }));
		}
		((EditText) camera.findViewById(R.id.camera_edittext)).setText(text);
		camera.publish();
		// an empty post is refused at once; any other ends the screen when it is saved or sent
		if (photo || text.length() > 0) {
			AppStart.until(camera::isFinishing);
		}
	}

	@Test
	public void postShowsInTheFriendFeedStream() throws Exception {
		AppStart.server();
		wifi();
		TopicFlowTest.login("alice");
		writeFeed("Morning ride");
		FeedListActivity feeds = TopicFlowTest.open(FeedListActivity.class, new Intent().putExtra("type", "friendfeed"));
		AppStart.until(() -> AppStart.screen(feeds).contains("Morning ride"));
		String screen = AppStart.screen(feeds);
		System.out.println(screen);
		assertTrue(screen.contains("Morning ride"));
	}

	@Test
	public void feedListFilterShowsFriendsFeeds() throws Exception {
		AppStart.server();
		TopicFlowTest.login("alice");
		FeedListActivity feeds = TopicFlowTest.open(FeedListActivity.class, new Intent().putExtra("type", "friendfeed"));
		feeds.findViewById(R.id.ButtonContainer).performClick();
		android.view.View filter = feeds.filterPopup.getContentView();
		filter.findViewById(R.id.filter_radiobutton_myfriends).performClick();
		filter.findViewById(R.id.btn_ok).performClick();
		AppStart.until(() -> AppStart.screen(feeds).contains("好友动态"));
		assertEquals("myfriendfeed", feeds.feedType);
	}

	@Test
	public void postWrittenOffWifiIsADraftThatOpens() throws Exception {
		AppStart.server();
		TopicFlowTest.login("alice");
		writeFeed("Draft ride");
		FeedListActivity drafts = TopicFlowTest.open(FeedListActivity.class, new Intent().putExtra("type", "local"));
		AppStart.until(() -> AppStart.screen(drafts).contains("Draft ride"));
		assertTrue(AppStart.screen(drafts).contains("Draft ride"));
		FeedDetail detail = (FeedDetail) TopicFlowTest.click(drafts.listView.getListView(), 0);
		AppStart.until(() -> AppStart.screen(detail).contains("Draft ride"));
		String screen = AppStart.screen(detail);
		System.out.println(screen);
		assertTrue(screen.contains("Draft ride"));
	}

	@Test
	public void publishedTopicIsInMyTopicsAndCanBePicked() throws Exception {
		AppStart.server();
		TopicFlowTest.login("alice");
		TopicFlowTest.publish("Lake ride");
		// as MyRecordActivity opens my topics of a type
		MyTopicListActivity mine = TopicFlowTest.open(MyTopicListActivity.class, new Intent().putExtra("type", 2));
		AppStart.until(() -> AppStart.screen(mine).contains("Lake ride"));
		String screen = AppStart.screen(mine);
		System.out.println(screen);
		assertTrue(screen.contains("Lake ride"));

		// as EndoMapActivity picks a topic (request 54)
		TopicSelector selector = TopicFlowTest.open(TopicSelector.class, new Intent().putExtra("type", 2));
		AppStart.until(() -> AppStart.screen(selector).contains("Lake ride"));
		com.evtabex.bicycle.ui.widget.PullToRefreshListView list = (com.evtabex.bicycle.ui.widget.PullToRefreshListView) selector.findViewById(R.id.ListView);
		TopicFlowTest.click(list.getListView(), 0);
		assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
		assertEquals("Lake ride", ((com.evtabex.bicycle.service.Topic) shadowOf(selector).getResultIntent().getParcelableExtra("topic")).getCountry());
	}

	@Test
	public void ownPostCanBePickedInFeedSelector() throws Exception {
		AppStart.server();
		wifi();
		TopicFlowTest.login("alice");
		writeFeed("Morning ride");
		// as TopicDetailView picks feeds (request 5005)
		FeedSelector selector = TopicFlowTest.open(FeedSelector.class, new Intent().putExtra("mode", 1));
		AppStart.until(() -> AppStart.screen(selector).contains("Morning ride"));
		System.out.println(AppStart.screen(selector));
		assertTrue(AppStart.screen(selector).contains("Morning ride"));
		TopicFlowTest.click(((com.evtabex.bicycle.ui.widget.PullToRefreshListView) selector.findViewById(R.id.ListView)).getListView(), 0);
		FeedSelector.confirmSelection(selector);
		assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
		assertEquals(1, shadowOf(selector).getResultIntent().getParcelableArrayListExtra("feeds").size());
	}

	@Test
	public void topicSharedToWeiXinOnlyWhenItIsInstalled() throws Exception {
		AppStart.host();
		// as TopicDetailView.shareTo(R.string.strShareToWeiXin) opens it
		Intent intent = new Intent().putExtra("shareTo", R.string.strShareToWeiXin).putExtra("title", "Lake ride")
				.putExtra("summary", "Sunday morning");
		ShareActivity share = TopicFlowTest.open(ShareActivity.class, intent);
		share.findViewById(R.id.ButtonContainer).performClick();
		toast("未安装微信!");
		assertTrue(AppStart.screen(share).contains("Lake ride"));
		assertTrue(!share.isFinishing());

		android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		ShareActivity installed = TopicFlowTest.open(ShareActivity.class, intent);
		installed.findViewById(R.id.ButtonContainer).performClick();
		AppStart.until(installed::isFinishing);
		assertTrue(installed.isFinishing());
	}

	@Test
	public void screenshotSharedToQqIsSavedAndTheScreenCloses() throws Exception {
		AppStart.server();
		TopicFlowTest.login("alice");
		java.io.ByteArrayOutputStream shot = new java.io.ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, shot);
		// as WorkoutDetail shares a screen without a location
		Camera camera = TopicFlowTest.open(Camera.class, new Intent().putExtra("mode", 2).putExtra("bmp", shot.toByteArray()));
		camera.shareQQBox.setChecked(true);
		camera.publish();
		AppStart.until(camera::isFinishing);
		assertTrue(camera.isFinishing());
		File saved = new File(android.os.Environment.getExternalStorageDirectory(), "data/com.evtabex.bicycle/cache/media");
		assertEquals(1, saved.list().length);
	}

	@Test
	public void groupSearchFindsAGroupByName() throws Exception {
		AppStart.server();
		publishGroup();

		// as SearchClickListener opens it for the typed words
		SearchGroupActivity search = TopicFlowTest.open(SearchGroupActivity.class, new Intent().putExtra("searchKey", "riders"));
		AppStart.until(() -> AppStart.screen(search).contains("Lake riders"));
		String screen = AppStart.screen(search);
		System.out.println(screen);
		assertTrue(screen.contains("Lake riders"));
		TopicFlowTest.open(SearchGroupActivity.class, new Intent().putExtra("searchKey", "hikers"));
		toast("没有找到任何相关的圈子.");
	}

	/** alice logs in and creates the group "Lake riders" in PublisherTopic (type 0). */
	static void publishGroup() throws Exception {
		TopicFlowTest.login("alice");
		PublisherTopic publisher = TopicFlowTest.open(PublisherTopic.class, new Intent().putExtra("type", 0));
		((EditText) publisher.findViewById(R.id.edittext_title)).setText("Lake riders");
		((EditText) publisher.findViewById(R.id.camera_edittext)).setText("Rides around the lake");
		publisher.publishTopic();
		AppStart.until(publisher::isFinishing);
	}

	@Test
	public void groupIsListedAmongNearbyGroups() throws Exception {
		AppStart.server();
		publishGroup();
		// as HomeActivity.goGroup opens it
		Intent intent = new Intent().putExtra("category", "group").putExtra("title", "圈子").putExtra("canCreate", 1);
		NearbyUserActivity nearby = TopicFlowTest.open(NearbyUserActivity.class, intent);
		AppStart.until(() -> AppStart.screen(nearby).contains("Lake riders"));
		String screen = AppStart.screen(nearby);
		System.out.println(screen);
		assertTrue(screen.contains("Lake riders"));
	}

	@Test
	public void emptyPostIsRefused() throws Exception {
		AppStart.server();
		TopicFlowTest.login("alice");
		writeFeed("");
		assertEquals("至少要有一张照片或文字内容才能提交!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		FeedListActivity drafts = TopicFlowTest.open(FeedListActivity.class, new Intent().putExtra("type", "local"));
		AppStart.run(2000);
		assertEquals(0, drafts.listView.getListView().getAdapter().getCount() - drafts.listView.getListView().getHeaderViewsCount()
				- drafts.listView.getListView().getFooterViewsCount());
	}

	@Test
	public void ownCommentIsDeletedFromItsOptions() throws Exception {
		AppStart.server();
		wifi();
		TopicFlowTest.login("alice");
		writeFeed("Morning ride");
		FeedListActivity feeds = TopicFlowTest.open(FeedListActivity.class, new Intent().putExtra("type", "friendfeed"));
		AppStart.until(() -> AppStart.screen(feeds).contains("Morning ride"));
		FeedDetail commented = (FeedDetail) TopicFlowTest.click(feeds.listView.getListView(), 0);
		AppStart.until(() -> AppStart.screen(commented).contains("Morning ride"));
		commented.inputText.setText("Nice view");
		commented.sendButton.performClick();
		AppStart.until(() -> AppStart.screen(commented).contains("Nice view"));
		assertTrue(AppStart.screen(commented).contains("Nice view"));
		FeedDetail detail = commented;

		android.widget.ListView list = detail.listView.getRefreshableView();
		int row = list.getHeaderViewsCount();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
		android.app.AlertDialog options = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(detail.getString(R.string.app_delete), shadowOf(options).getItems()[0].toString());
		shadowOf(options).clickOnItem(0);
		AppStart.run(2000);
		detail = TopicFlowTest.open(FeedDetail.class, new Intent().putExtra("feed", detail.feed));
		AppStart.run(2000);
		assertTrue(!AppStart.screen(detail).contains("Nice view"));
	}

	@Test
	public void reopenedDraftKeepsItsGroup() throws Exception {
		AppStart.server();
		TopicFlowTest.login("alice");
		ContactService.getInstance().getGroupList().addContact(new Contact("4321@conference." + AppServer.domain()));
		// as buildFeed stores a post to that group
		Feed draft = new Feed();
		draft.setGroupJids("4321");
		Camera camera = TopicFlowTest.open(Camera.class, new Intent().putExtra("objectId", 0L).putExtra("type", "record")
				.putExtra("mode", 0).putExtra("feed", draft));
		Contact group = (Contact) camera.groupAdapter.getItem(0);
		assertEquals("4321@conference." + AppServer.domain(), group == null ? null : group.getJid());
	}
}
