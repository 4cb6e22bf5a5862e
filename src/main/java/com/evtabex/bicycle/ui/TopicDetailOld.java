/*
 * Shows one topic's detail screen: a tab strip over a paged view, plus an options menu and click
 * handlers for joining, observing, inviting, sharing and leaving. onCreate reads the topic and
 * mode from the launching intent, builds the tab list and then attaches the pager adapter with tab
 * 0 selected. showTab uses one index from tabKeys for both the pager page and the highlighted
 * label. Every TopicManager call names the topic by its getCreateTime() value, and several actions
 * then update the local Topic copy as well. ContactSelector and Camera results come back through
 * onActivityResult, routed by request code.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.share.QqShare;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.CustomViewPager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class TopicDetailOld extends MyFragmentActivity {
	private LayoutInflater inflater;
	private DateFormat dateFormat = DateFormat.getDateInstance();

	/**
	 * Taken from the session in onCreate, else from the application; if both lookups fail it stays
	 * null. It supplies the user id for leaving and the avatar string for the two addSelf methods.
	 */
	public UserInfo currentUser;
	Topic topic;
	CustomViewPager viewPager;
	private TopicDetailOldPagerAdapter pagerAdapter;
	/**
	 * Set just before ContactSelector is started with request code 1000 and read when that result
	 * arrives. It picks invite, addMember or addGroup; both launches share code 1000, so this
	 * field is the only thing telling them apart.
	 */
	private String invitePurpose;
	/**
	 * groupEditor and cameraResultHandler are not assigned anywhere in this class;
	 * onActivityResult null-checks both and skips the contact or camera result while they are
	 * null.
	 */
	TopicSummaryFragment groupEditor = null;
	FeedListFragment cameraResultHandler = null;
	CommentListAdapter commentListAdapter;
	CommentFragment commentFragment = null;
	FeedListAdapter pendingTask;
	TopicTrackListFragment trackListFragment = null;
	private Handler handler = new Handler();
	ActivityListFragment activityListFragment = null;
	/**
	 * Copied from the intent's mode extra in onCreate, 0 when absent, and only exposed through
	 * getMode.
	 */
	private int mode = 0;
	@Override
	protected final void onServiceUnbound() {
	}

	@Override
	protected final void onBeemSessionStart() {
	}

	/**
	 * These static helpers take the activity as an argument and work on its package-visible
	 * fields. A tab name that was never added gives indexOf -1, and selectTab(-1) leaves every
	 * label unselected.
	 */
	static void showTab(TopicDetailOld activity, String tab) {
		activity.viewPager.setCurrentItem(activity.tabKeys.indexOf(tab));
		activity.selectTab(activity.tabKeys.indexOf(tab));
	}

	/**
	 * Removes the current user from the topic as a member, through submitTopicRequest with that
	 * user's id.
	 */
	static void exitTopic(TopicDetailOld activity) {
		activity.submitTopicRequest(activity.currentUser.getUserId());
	}

	static void acceptInvite(TopicDetailOld activity) {
		try {
			// Null when the launching intent carries no inviter extra; the progress indicator is
			// dismissed in finally whether the call succeeded or threw.
			String inviter = activity.getIntent().getStringExtra("inviter");
			TopicManager.getInstance().acceptInvite(activity.topic.getCreateTime(), inviter);
			GraphUiHelper.showToast(activity, "提交成功!", true);
		} catch (Exception ex) {
			GraphUiHelper.showToast(activity, "请求失败，请稍后重试!", false);
		} finally {
			GraphUiHelper.dismissProgress();
		}
	}

	static void showTopicMap(TopicDetailOld activity) {
		// Opens the map with typeKey 0 and the topic key; no result is requested.
		Intent intent = new Intent(activity, EndoMapActivity.class);
		intent.putExtra("typeKey", 0);
		intent.putExtra("topicKey", activity.topic.getCreateTime());
		activity.startActivity(intent);
	}

	static void shareTopic(TopicDetailOld activity) {
		// Allowed only when topic.state is 2 and TopicManager reports no POIs for the topic;
		// otherwise a toast asks the user to upload first. Camera opens with type workout and mode
		// 1 and no result, unlike the publish-feed menu item, which uses type record, mode 0 and
		// request code 109.
		if (activity.topic.state == 2 && !TopicManager.getInstance().hasPoisInTopic(activity.topic.getCreateTime())) {
			Intent intent = new Intent();
			intent.putExtra("objectId", activity.topic.getCreateTime());
			intent.putExtra("type", "workout");
			intent.putExtra("mode", 1);
			intent.putExtra("topic", activity.topic);
			intent.setClass(activity, Camera.class);
			activity.startActivity(intent);
		} else {
			GraphUiHelper.showToast(activity, "还没有上传到服务器，请先上传再分享", true);
		}
	}

	final void observeTopic() {
		try {
			// The local observed flag changes only after TopicManager returns without throwing; on
			// an exception it keeps its old value and a retry toast is shown.
			TopicManager.getInstance().observeTopic(topic.getCreateTime());
			topic.setObserved(true);
			GraphUiHelper.showToast(this, "提交成功!", false);
		} catch (Exception ex) {
			GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
		}
	}
	
	final void unobserveTopic() {
		try {
			// Clears the observed flag only on success; the progress indicator is dismissed in
			// finally on both outcomes.
			TopicManager.getInstance().unobserveTopic(topic.getCreateTime());
			topic.setObserved(false);
			GraphUiHelper.showToast(this, "提交成功!", true);
		} catch (Exception ex) {
			GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
		} finally {
			GraphUiHelper.dismissProgress();
		}
	}
	
	final void applyJoinTopic() {
		try {
			// After the join request succeeds, topic.join() updates the local copy; the toast says
			// the request now waits for approval.
			TopicManager.getInstance().joinTopic(topic.getCreateTime());
			topic.join();
			GraphUiHelper.showToast(this, "加入申请提交成功，请等待验证通知!", true);
		} catch (Exception ex) {
			GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
		} finally {
			GraphUiHelper.dismissProgress();
		}
	}
	
	// the exit button: leaves the topic
	final void deleteTopic() {
		exitTopic(this);
	}

	// the accept button of an invited user
	final void invitePersons() {
		acceptInvite(this);
	}

	final void shareTopic2Friend() {
		shareTopic(this);
	}

	// opens this topic in the publisher for editing
	final void changeTopicSetting() {
		Intent intent = new Intent(this, PublisherTopic.class);
		// The topic type goes in its own extra alongside the whole topic; no result is awaited.
		intent.putExtra("type", topic.getTopicType());
		intent.putExtra("topic", topic);
		startActivity(intent);
	}

	final void inviteFriends() {
		Intent intent = new Intent();
		intent.setClass(this, ContactSelector.class);
		// Set before launching so the code 1000 result is sent to inviteMember.
		invitePurpose = "invite";
		startActivityForResult(intent, 1000);
	}
	
	public final void showWarningRes(int typeRes) {
		Intent intent = new Intent();
		intent.setClass(this, ContactSelector.class);
		intent.putExtra("type", typeRes);
		// typeRes 2 routes the chosen contacts to groupEditor.addFriends, any other value to
		// groupEditor.addMembers; the value is also passed to ContactSelector as its type extra.
		if (typeRes == 2) {
			invitePurpose = "addGroup";
		} else {
			invitePurpose = "addMember";
		}
		startActivityForResult(intent, 1000);
	}

	/**
	 * Both warning methods cast the current pager page to BaseNetFragment, so every page the
	 * adapter returns must be one or the cast throws ClassCastException.
	 */
	@Override
	protected final void showNetworkWarning(String warning, View.OnClickListener oclSync) {
		((BaseNetFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).showWarning(warning, oclSync);
	}
	@Override
	protected final void hideNetworkWarning() {
		((BaseNetFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).hideWarning();
	}
	public final int getMode() {
		return mode;
	}
	/**
	 * Submits the member exit action.
	 */
	private void submitTopicRequest(String memberId) {
		try {
			// Runs deleteMember on this topic for the given id; the toast reports the outcome and
			// the progress indicator is dismissed either way.
			TopicManager.getInstance().deleteMember(topic.getCreateTime(), memberId);
			GraphUiHelper.showToast(this, "提交成功!", true);
		} catch (Exception ex) {
			GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
		} finally {
			GraphUiHelper.dismissProgress();
		}
	}
	
	/**
	 * Calls dislikeTopic and only when it returns true appends the current user's default avatar
	 * to the comma-separated topic.dislikes and adds one to topic.sortOrder. A null list starts
	 * with just the avatar; for dislikes "a" and avatar "b" it becomes "a,b". A false reply or an
	 * exception leaves the topic unchanged and returns false.
	 */
	public final boolean addSelfToGroup() {
		boolean result = false;
		try {
			if (TopicManager.getInstance().dislikeTopic(topic.getCreateTime())) {
				if (topic.dislikes == null) {
					topic.dislikes = this.currentUser.getDefaultAvatar();
				} else {
					topic.dislikes += "," + this.currentUser.getDefaultAvatar();
				}
				topic.sortOrder ++;
				result = true;
				GraphUiHelper.showToast(this, "提交成功!", false);
			} else {
				GraphUiHelper.showToast(this, "提交失败!", false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			GraphUiHelper.showToast(this, "提交失败!", false);
		}
		return result;
	}
	
	/**
	 * Same pattern with likeTopic(key, 0): on true the avatar is appended to topic.categoryName, a
	 * null value starting the list, and topic.minPeople grows by one; returns whether that
	 * happened.
	 */
	public final boolean addSelfToFriends() {
		boolean result = false;
		try {
			if (TopicManager.getInstance().likeTopic(topic.getCreateTime(), 0)) {
				if (topic.categoryName == null) {
					topic.categoryName = this.currentUser.getDefaultAvatar();
				} else {
					topic.categoryName += "," + this.currentUser.getDefaultAvatar();
				}
				topic.minPeople ++;
				result = true;
				GraphUiHelper.showToast(this, "提交成功!", false);
			} else {
				GraphUiHelper.showToast(this, "提交失败!", false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			GraphUiHelper.showToast(this, "提交失败!", false);
		}
		return result;
	}
  
   	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Non-OK results are dropped before any request code is checked, so the camera refresh and
		// the QQ share callback also see only RESULT_OK results.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Code 1000 comes from ContactSelector, launched by inviteFriends or showWarningRes; the
		// picked ids arrive in the jids list.
		if (requestCode == 1000) {
			List<String> results = intent.getStringArrayListExtra("jids");
			// An empty selection only shows a toast; nothing is sent.
			if (results.size() == 0) {
				GraphUiHelper.showToast(this, "请选择好友.", false);
			} else {
				if (invitePurpose.equals("invite")) {
					// Joins the ids with commas and no trailing separator: [a, b, c] becomes
					// "a,b,c". The same join is repeated in the two branches below.
					StringBuffer stBuffer = new StringBuffer();
					for (String jid : results) {
						if (stBuffer.length() > 0) {
							stBuffer.append(",");
						}
						stBuffer.append(jid);
					}
					String jids = stBuffer.toString();
					try {
						TopicManager.getInstance().inviteMember(topic.getCreateTime(), jids);
						GraphUiHelper.showToast(this, "邀请信息成功发出，请等待对方回应!", false);
					} catch (Exception ex) {
						GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
					} finally {
						GraphUiHelper.dismissProgress();
					}
				} else if (invitePurpose.equals("addMember")){
					// Contacts picked for addMember or addGroup go to groupEditor; while it is
					// null the selection is dropped without a message.
					if (this.groupEditor != null) {
						StringBuffer stBuffer = new StringBuffer();
						for (String jid : results) {
							if (stBuffer.length() > 0) {
								stBuffer.append(",");
							}
							stBuffer.append(jid);
						}
						groupEditor.addMembers(stBuffer.toString());
					}
				} else if (invitePurpose.equals("addGroup")){
					if (this.groupEditor != null) {
						StringBuffer stBuffer = new StringBuffer();
						for (String jid : results) {
							if (stBuffer.length() > 0) {
								stBuffer.append(",");
							}
							stBuffer.append(jid);
						}
						groupEditor.addFriends(stBuffer.toString());
					}
				}
			}
		} else {
			// Code 109 is the publish-feed Camera launch; any other code goes to the QQ share
			// callback when QqShare.tencent is set.
			if (requestCode == 109) {
				if (this.cameraResultHandler != null) {
					cameraResultHandler.refreshList();
				}
			} else if (null != QqShare.tencent) {
				QqShare.tencent.onActivityResult(requestCode, resultCode, intent);
			}
		}
	}

	/**
	 * Appends the key to tabKeys and the label to tabViews together, so the two lists stay
	 * index-aligned and call order fixes each tab's index. The label view must already be in the
	 * inflated layout, so this runs after setContentView. Comment, track, record and topic each
	 * reveal their own separator view; summary has none.
	 */
	private void addTab(String tab, int resourceId, int textId) {
		tabKeys.add(tab);
		TextView textView = (TextView) findViewById(resourceId);
		textView.setText(getString(textId));
		textView.setOnClickListener(new TopicTabClickListener(this, tab));
		textView.setVisibility(View.VISIBLE);
		if (tab.equals("comment")) {
			this.findViewById(R.id.tabSepComment).setVisibility(View.VISIBLE);
		}
		if (tab.equals("track")) {
			this.findViewById(R.id.tabSepTrack).setVisibility(View.VISIBLE);
		}
		if (tab.equals("record")) {
			this.findViewById(R.id.tabSepRecord).setVisibility(View.VISIBLE);
		}
		if (tab.equals("topic")) {
			this.findViewById(R.id.tabSepTopic).setVisibility(View.VISIBLE);
		}
		tabViews.add(textView);
	}
	/**
	 * Marks exactly one label selected and clears the rest; an index outside 0 to size-1 clears
	 * them all.
	 */
	final void selectTab(int index) {
		for (int i = 0; i < tabViews.size(); i++) {
			TextView v = (TextView) tabViews.get(i);
			if (i == index) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
		}
	}
	
	
	/**
	 * Raw lists: tabKeys holds tab name strings and tabViews the matching TextViews, cast back on
	 * read in selectTab.
	 */
	List tabKeys = new ArrayList();
	List tabViews = new ArrayList();
	
	/**
	 * Created when the activity object is constructed, before onCreate runs, each holding a
	 * reference to this activity.
	 */
	public View.OnClickListener moreClickListener = new TopicMoreClickListener(
			this);
	public View.OnClickListener shareClickListener = new TopicShareClickListener(
			this);
	public View.OnClickListener favoriteClickListener = new TopicFavoriteClickListener(
			this);
	public View.OnClickListener replyClickListener = new TopicReplyClickListener(
			this);
	public View.OnClickListener refreshClickListener = new TopicDetailOldInviteClickListener(
			this);
	public View.OnClickListener likeClickListener = new TopicLikeClickListener(
			this);

	public View.OnClickListener followClickListener = new TopicFollowClickListener(
			this);
	public View.OnClickListener menuClickListener = new TopicMenuClickListener(
			this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// If the session has no user the application-wide user info is used; an exception from
		// either lookup is printed and leaves currentUser as it was, possibly null.
		try {
			currentUser = Session.getInstance().getUserInfo();
			if (currentUser == null) {
				currentUser = BicycleApplication.getInstance().getUserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The rest of onCreate reads topic directly, so the launching intent must carry a topic
		// extra.
		this.topic = getIntent().getParcelableExtra("topic");
		this.mode = getIntent().getIntExtra("mode", 0);

		// Setup the layout.
		setContentView(R.layout.activity_detail_main);
		
		//Setup action bar.
		ActionBar ab = getSupportActionBar();
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// Workout titles get a prefix chosen by version, 201 or 1; any other version leaves only
		// the suffix. Group and type 4 topics get fixed titles, and other types keep the default
		// title.
		if (topic.isWorkoutType()) {
			StringBuffer strTitle = new StringBuffer("");
			if (this.topic.getVersion() == 201) {
				strTitle.append("自驾");
			} else if (this.topic.getVersion() == 1) {
				strTitle.append("骑行");
			}
			ab.setTitle(strTitle.append("详细信息").toString());
		}else if (topic.isGroupType()) {
			ab.setTitle("圈子详细信息");
		}else if (topic.getTopicType() == 4) {
			ab.setTitle("主题详细信息");
		}
		
		// Add tabs.
		addTab("summary", R.id.tabSummary, R.string.strSummary);
		addTab("comment", R.id.tabComment, R.string.strComment);
		addTab("record", R.id.tabRecord, R.string.strRecord);
		// Summary, comment and record are always present at indexes 0 to 2. Track is added when
		// workouts is non-null and the topic is an activity type or has more than one workout;
		// topic is added for group types. A group topic with one workout gets summary, comment,
		// record, topic, putting topic at index 3.
		if (topic.workouts != null
				&& (topic.isActivityType() || topic.workouts.size() > 1)) {
			addTab("track", R.id.tabTrack, R.string.strTrack);
		}
		if (topic.isGroupType()) {
			addTab("topic", R.id.tabTopic, R.string.strTopic);
		}

		//Setup the paging.
		viewPager = (CustomViewPager) findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(new TopicDetailOldPageChangeListener(this));

		// The adapter is created after all tabs are added and gets the pager; paging then starts
		// at page 0 with the first label highlighted to match.
		pagerAdapter = new TopicDetailOldPagerAdapter(this, getSupportFragmentManager(), viewPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		this.selectTab(0);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items use their string resource id as both item id and title, and onOptionsItemSelected
		// dispatches on those ids. Each setShowAsAction call targets the submenu's own item,
		// keeping the menu button on the bar.
		SubMenu subOne = menu.addSubMenu("菜单");
		subOne.setIcon(R.drawable.mm_title_btn_function_normal);
		// For activity topics, join states 0, 1 and 2 all offer invite and publish; 1 adds exit
		// and 2 adds unobserve. Any other activity join state offers apply-to-join and observe
		// instead.
		if (topic.isActivityType() && topic.getJoinState() == 0) {
			subOne.add(0, R.string.strInvite, 0, R.string.strInvite);
			subOne.add(0, R.string.strPublicFeed, 0, R.string.strPublicFeed);
			subOne.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else if (topic.isActivityType() && topic.getJoinState() == 1) {
			subOne.add(0, R.string.strInvite, 0, R.string.strInvite);
			subOne.add(0, R.string.strPublicFeed, 0, R.string.strPublicFeed);
			subOne.add(0, R.string.app_exit, 0, R.string.app_exit);
		} else if (topic.isActivityType() && topic.getJoinState() == 2) {
			subOne.add(0, R.string.strInvite, 0, R.string.strInvite);
			subOne.add(0, R.string.strPublicFeed, 0, R.string.strPublicFeed);
			subOne.add(0, R.string.strUnobserve, 0, R.string.strUnobserve);
			subOne.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			//Other types.
			if (topic.isActivityType()) {
				subOne.add(0, R.string.strApplyJoin, 0, R.string.strApplyJoin);
				subOne.add(0, R.string.topic_detail_menu_observe, 0, R.string.topic_detail_menu_observe);
				subOne.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			} else if (topic.isWorkoutType() && this.topic.getJoinState() == 0) {
				subOne.add(0, R.string.strPublicFeed, 0, R.string.strPublicFeed);
				subOne.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			} else if (topic.isGroupType() && this.topic.getJoinState() == 0) {
				subOne.add(0, R.string.strPublicFeed, 0, R.string.strPublicFeed);
				subOne.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			} else if (topic.getTopicType() == 4) {
				subOne.add(0, R.string.strPublicFeed, 0, R.string.strPublicFeed);
			}
		}
		subOne.add(0, R.string.strScreenShotTo, 0, R.string.strScreenShotTo);
		subOne.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed when the current page's fragment reports shouldSkipNetCheck true;
			// otherwise normal back handling runs.
			if (((BaseNetFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).shouldSkipNetCheck()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Id 0 returns false so the framework keeps handling it; an unmatched non-zero id falls
		// through and still returns true.
		if (item.getItemId() == 0) {
			return false;
		} else if (item.getItemId() == R.string.strInvite) {
			this.inviteFriends();
		} else if (item.getItemId() == R.string.app_exit) {
			// Same call as exitTopic: removes the current user as a member.
			this.submitTopicRequest(this.currentUser.getUserId());
		} else if (item.getItemId() == R.string.strUnobserve) {
			this.unobserveTopic();
		} else if (item.getItemId() == R.string.strApplyJoin) {
			this.applyJoinTopic();
		} else if (item.getItemId() == R.string.topic_detail_menu_observe) {
			this.observeTopic();
		} else if (item.getItemId() == R.string.strPublicFeed) {
			// Same upload check as shareTopic, but started for result with code 109 so
			// onActivityResult can refresh the feed list when Camera finishes.
			if (topic.state == 2 && !TopicManager.getInstance().hasPoisInTopic(topic.getCreateTime())) {
				Intent intent = new Intent();
				intent.putExtra("objectId", topic.getCreateTime());
				intent.putExtra("type", "record");
				intent.putExtra("mode", 0);
				intent.putExtra("topic", topic);
				intent.setClass(this, Camera.class);
				this.startActivityForResult(intent, 109);
			} else {
				GraphUiHelper.showToast(this, "还没有上传到服务器，请先上传再添加记录。", true);
			}
		} else if (item.getItemId() == R.string.strScreenShotTo) {
			// Captures the current page's view; a null bitmap skips sharing.
			Bitmap bitmap = GraphUiHelper.captureViewBitmap(pagerAdapter.getItem(viewPager.getCurrentItem()).getView());
			if (bitmap != null) {
				GraphUiHelper.shareBitmap(this, bitmap);
				bitmap.recycle();
			}
		}
		return result;
	}
}
