/*
 * Shows the detail screen for one record, started with a "workoutId" extra, and runs the member,
 * comment, sharing and sub-list actions on the loaded `topic`. Screens are kept as a stack in a
 * ViewFlipper: the summary view is the first child, pushView adds list pages (comments, feeds,
 * tracks, typed topic lists), and goBack pops them or finishes the activity. The action methods
 * first check that the network is up and the application is active, then call TopicManager or
 * CommentManager and patch the local `topic` copy. Actions that open another screen set request
 * codes, and `pendingAction` for the contact selector, which onActivityResult reads back to finish
 * the job. Most methods read `topic`, which onCreate does not assign, so the load task it starts
 * has to set it before any binding or handler runs.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.share.QqShare;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.DiscoveryViewPager;
import com.evtabex.bicycle.ui.views.FootprintsView;
import com.evtabex.bicycle.ui.views.GoogleStaticMapView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.ui.views.PageIndicatorView;
import com.evtabex.bicycle.ui.views.SmileyPanel;
import com.evtabex.bicycle.ui.views.SummaryValueGridView;
import com.evtabex.bicycle.ui.widget.AudioPlayerButton;
import com.evtabex.bicycle.ui.widget.LoadListener;
import com.evtabex.bicycle.utils.SlideAnimations;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.MapUrls;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.utils.UnitSystem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Implementing LoadListener lets the list load tasks report back. All three callbacks only stop
 * the pull-to-refresh spinner on whichever list was pushed last.
 */
public class WorkoutDetail extends MyActivity implements LoadListener {
	static final String TAG = WorkoutDetail.class.getName();
	static UnitSystem appUtils = UnitSystem.createDefault();

	/**
	 * Every listener below is built by a field initializer, so it exists before onCreate runs and
	 * holds a reference to this activity. The fields are shared, so one instance can be bound to
	 * several buttons: loadTopicList, bindBottomBar and loadFeedList all rebind the single middle
	 * button to one of these.
	 */
	public View.OnClickListener shareTravelListener = new WorkoutDetailTravelMenuClickListener(WorkoutDetail.this);
	public View.OnClickListener addGoodsListener = new AddGoodsClickListener(WorkoutDetail.this);
	public View.OnClickListener sharePhotoListener = new AlbumMenuClickListener(WorkoutDetail.this);

	public View.OnClickListener publishActivityListener = new ActivityMenuClickListener(WorkoutDetail.this);

	public View.OnClickListener addTrackListener = new AddTrackClickListener(WorkoutDetail.this);
	public View.OnClickListener addRouteListener = new WorkoutAddRouteClickListener(WorkoutDetail.this);
	public View.OnClickListener hotelListener = new ShowChartClickListener(WorkoutDetail.this);

	public View.OnClickListener eatingListener = new TagMenuClickListener(WorkoutDetail.this);
	public View.OnClickListener feedShareListener = new FeedMenuClickListener(WorkoutDetail.this);
	
	public View.OnClickListener albumShareListener = new WorkoutDetailActionClickListener(WorkoutDetail.this);
	public View.OnClickListener routeClickListener = new WorkoutDetailCancelObserveClickListener(WorkoutDetail.this);
	public View.OnClickListener sightseeingListener = new WorkoutDetailToggleClickListener(WorkoutDetail.this);
	public View.OnClickListener travelListener = new WorkoutDetailConditionalClickListener(WorkoutDetail.this);
	public View.OnClickListener albumListener = new WorkoutDetailInviteClickListener(WorkoutDetail.this);
	public View.OnClickListener routeListener = new WorkoutDetailStatusClickListener(WorkoutDetail.this);
	public View.OnClickListener activityListener = new WorkoutDetailResetClickListener(WorkoutDetail.this);
	public View.OnClickListener lastButtonListener = new WorkoutDetailViewClickListener(WorkoutDetail.this);

	public View.OnClickListener shareClickListener = new WorkoutDetailChatClickListener(WorkoutDetail.this);
	public View.OnClickListener editClickListener = new ContactAddClickListener(WorkoutDetail.this);
	public View.OnClickListener commentClickListener = new WorkoutDetailPageClickListener(WorkoutDetail.this);

	public View.OnClickListener feedClickListener = new WorkoutDetailTabClickListener(WorkoutDetail.this);
	public View.OnClickListener orderClickListener = new WorkoutDetailMemberListClickListener(WorkoutDetail.this);
	private View.OnClickListener extraClickListener = new WorkoutDetailBackClickListener(WorkoutDetail.this);
	View.OnClickListener moreClickListener = new WorkoutDetailHideKeyboardListener(WorkoutDetail.this);
	/**
	 * Filled in onCreate from the session, with the application's copy as fallback. It stays null
	 * if both lookups fail or throw, and most actions read it without a null check.
	 */
	public UserInfo currentUser;
	/**
	 * The record on screen. Nearly every method reads it, and none of the shown code assigns it.
	 */
	Topic topic;

	/**
	 * Launch mode from the "mode" intent extra, 0 when the extra is absent.
	 */
	private int mode = 0;
	/**
	 * Comment input bar. onCreate hides it, createCommentList shows it, and goBack hides it again
	 * when the stack returns to the summary.
	 */
	private View commentBarLayout;

	/**
	 * hasMore is ignored. The null check covers a callback that arrives before any list page has
	 * been pushed.
	 */
	@Override
	public final void onFirstLoadComplete(boolean hasMore) {
		if (pullListView != null) {
			pullListView.onRefreshComplete();
		}
	}

	/**
	 * Returns true only when the server call returns true. A missing network, a false result or an
	 * exception each show a toast and return false. On success the local copy is patched so the
	 * screen matches without a reload.
	 */
	public final boolean joinTopic() {
		boolean isOk = true;
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
			isOk = false;
		} else {
			// The server call takes 1 for topic type 1 and 0 for every other type.
			int type = 0;
			if(topic.getTopicType() == 1) type = 1;
			try {
				if (TopicManager.getInstance().likeTopic(topic.getCreateTime(), type)) {
					// The first entry is stored bare and later ones are comma-appended, so the
					// list never gets a leading comma. Example: null becomes "u1", then "u1"
					// becomes "u1,u2".
					if (topic.categoryName == null) {
						topic.categoryName = currentUser.getDefaultAvatar();
					} else {
						topic.categoryName = topic.categoryName + "," + currentUser.getDefaultAvatar();
					}
					// minPeople is used here as the count of people who joined, and it goes up by
					// one per successful call.
					topic.minPeople++;
					GraphUiHelper.showToast(this, "提交成功!", false);
				} else {
					isOk = false;
					GraphUiHelper.showToast(this, "提交失败!", false);
				}
			} catch (Exception ex) {
				isOk = false;
				ex.printStackTrace();
				GraphUiHelper.showToast(this, "提交失败!", false);
			}
		}

		return isOk;
	}

	/**
	 * The network check comes before the offline-mode check, so without a network the first toast
	 * is shown even when the app is also offline. topic.join() runs only if the server call did
	 * not throw.
	 */
	final void applyJoinGroup() {
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(this, "当前为离线模式,无法操作", true);
		} else {
			try {
				TopicManager.getInstance().joinTopic(topic.getCreateTime());
				topic.join();
				GraphUiHelper.showToast(this, "加入申请提交成功，请等待验证通知!", true);
			} catch (Exception ex) {
				GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
			} finally {
				// In finally, so a progress dialog opened by the caller is closed on both success
				// and failure.
				GraphUiHelper.dismissProgress();
			}
		}

	}

	/**
	 * The local observed flag is cleared only after the server call returns, so a failed request
	 * leaves the screen state unchanged.
	 */
	final void cancelObserve() {
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(this, "当前为离线模式,无法操作", true);
		} else {
			try {
				TopicManager.getInstance().unobserveTopic(topic.getCreateTime());
				topic.setObserved(false);
				GraphUiHelper.showToast(this, "提交成功!", true);
			} catch (Exception ex) {
				GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
			} finally {
				GraphUiHelper.dismissProgress();
			}
		}

	}

	/**
	 * Mirror of cancelObserve. It sets the observed flag to true after a successful call.
	 */
	final void observeTopic() {
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(this, "当前为离线模式,无法操作", true);
		} else {
			try {
				TopicManager.getInstance().observeTopic(topic.getCreateTime());
				topic.setObserved(true);
				GraphUiHelper.showToast(this, "提交成功!", false);
			} catch (Exception ex) {
				GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
			}
		}
	}

	/**
	 * Removes the given jid from the topic on the server. topic.members is not changed here, so
	 * the member grid keeps showing the jid until the next bind.
	 */
	private void deleteMember(String jid) {
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(this, "当前为离线模式,无法操作", true);
		} else {
			try {
				TopicManager.getInstance().deleteMember(topic.getCreateTime(), jid);
				GraphUiHelper.showToast(this, "提交成功!", true);
			} catch (Exception ex) {
				GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
			} finally {
				GraphUiHelper.dismissProgress();
			}
		}
	}

	/**
	 * Leaving is done by deleting the current user's own username from the member list.
	 */
	final void quitTopic() {
		deleteMember(currentUser.getUsername());
	}

	/**
	 * The inviter comes from the "inviter" extra of the launching intent. If that extra is absent,
	 * null is passed to acceptInvite.
	 */
	final void acceptInvite() {
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(this, "当前为离线模式,无法操作", true);
		} else {
			try {
				String inviter = getIntent().getStringExtra("inviter");
				TopicManager.getInstance().acceptInvite(topic.getCreateTime(), inviter);
				GraphUiHelper.showToast(this, "提交成功!", true);
			} catch (Exception ex) {
				GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
			} finally {
				GraphUiHelper.dismissProgress();
			}
		}
	}

	/**
	 * feedAdapter and commentSummaryAdapter back the two summary lists on the first page.
	 * listAdapter and trackAdapter back pushed list pages and are replaced each time such a page
	 * is opened.
	 */
	FeedListAdapter feedAdapter;
	CommentListAdapter commentSummaryAdapter;
	TopicListAdapter listAdapter;
	WorkoutFeedAdapter trackAdapter;
	TopicFeedLoadTask topicLoader;
	GroupTopicLoadTask routeLoader = null;


	/**
	 * Opens the workout picker in mode 1. Request 5002 turns the chosen workout into a new route
	 * (see onActivityResult). Request 5000 is accepted there but its branch does nothing.
	 */
	private void startWorkoutList(int requestCode) {
		Intent intent = new Intent(WorkoutDetail.this, WorkoutListActivity.class);
		intent.putExtra("mode", 1);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Records why ContactSelector was opened with request 1000: "invite", "addMember" or
	 * "addGroup". onActivityResult reads it to choose the server call, and it keeps its value
	 * until the next selector launch overwrites it.
	 */
	private String pendingAction;
	/**
	 * Type 2 means the picked jids are added as group affiliations. Any other type adds them as
	 * members. The type is also passed on to the selector.
	 */
	public final void inviteContacts(int type) {
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(this, "当前为离线模式,无法操作", true);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, ContactSelector.class);
			intent.putExtra("type", type);
			if (type == 2) {
				pendingAction = "addGroup";
			} else {
				pendingAction = "addMember";
			}
			startActivityForResult(intent, 1000);
		}
	}

	/**
	 * Same selector as inviteContacts but with no type extra. The picked jids are sent as
	 * invitations.
	 */
	final void inviteFriends() {
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(this, "当前为离线模式,无法操作", true);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, ContactSelector.class);
			pendingAction = "invite";
			startActivityForResult(intent, 1000);
		}
	}

	/**
	 * State 2 is the only state accepted as uploaded. Any other state shows a toast asking the
	 * user to upload first. The camera screen is started without a result.
	 */
	final void startPublishRecord() {
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(this, "当前为离线模式,无法操作", true);
		} else if (topic.state != 2) {
			GraphUiHelper.showToast(this, "还没有上传到服务器，请先上传再添加动态记录。", true);
		} else {
			Intent intent = new Intent();
			intent.putExtra("objectId", topic.getCreateTime());
			intent.putExtra("type", "record");
			intent.putExtra("mode", 0);
			intent.putExtra("topic", topic);
			intent.setClass(this, Camera.class);
			startActivity(intent);
		}
	}

	/**
	 * Request 5003 makes onActivityResult affiliate the published item with this record under the
	 * type name of the returned topic.
	 */
	public final void startPublisherTopic(int type) {
		Intent intent = new Intent(this, PublisherTopic.class);
		intent.putExtra("type", type);
		intent.putExtra("goalType", 0);
		intent.putExtra("rid", topic.getCreateTime());
		startActivityForResult(intent, 5003);
	}

	/**
	 * Publishes a child item of type 15 and passes the parent's topic type along. Its result goes
	 * through the same 5003 handling.
	 */
	final void publishSubTopic() {
		Intent intent = new Intent(this, PublisherTopic.class);
		intent.putExtra("type", 15);
		intent.putExtra("topicType", topic.getTopicType());
		intent.putExtra("rid", topic.getCreateTime());
		startActivityForResult(intent, 5003);
	}

	// Dispatches a selected menu entry, identified by its string resource id.
	final void handleMenuItem(int itemId) {
		// An id of 0 means nothing was picked and is ignored. The ids compared below are string
		// resource ids, the same values the popup menus are built from.
		if (itemId != 0) {
			if (itemId == R.string.strInvite) {
				inviteFriends();
			} else if (itemId == R.string.app_exit) {
				deleteMember(currentUser.getUsername());
			} else if (itemId == R.string.strUnobserve) {
				cancelObserve();
			} else if (itemId == R.string.strApplyJoin) {
				applyJoinGroup();
			} else if (itemId == R.string.topic_detail_menu_observe) {
				observeTopic();
			} else if (itemId == R.string.strPublicFeed) {
				startPublishRecord();
			} else if (itemId == R.string.strScreenShotTo) {
				// The bitmap is recycled as soon as shareBitmap returns, so shareBitmap has to
				// finish reading the pixels before it returns.
				Bitmap bmp = GraphUiHelper.captureScreenBitmap(this);
				if (bmp != null) {
					GraphUiHelper.shareBitmap(this, bmp);
					bmp.recycle();
				}
			} else if (itemId == R.string.strMenuActivity) {
				// List pages are keyed by Topic.getTypeName(n). loadTopicList compares the key
				// back against the same names to choose listType, the button text and its
				// listener.
				loadTopicList(Topic.getTypeName(2));
			} else if (itemId == R.string.strMenuAlbum) {
				loadTopicList(Topic.getTypeName(10));
			} else if (itemId == R.string.strMenuFeed) {
				loadFeedList();
			} else if (itemId == R.string.strMenuShop) {
				// The shop page opens only for group records. For any other type this entry does
				// nothing.
				if (topic.isGroupType()) {
					Intent intent = new Intent(this, GroupShop.class);
					intent.putExtra("group", topic);
					startActivity(intent);
				}
			} else if (itemId == R.string.strMenuSuggestions) {
				// "suggestions" is a literal key, not a type name. loadTopicList maps it to
				// listType -1 and hides the operation bar.
				loadTopicList("suggestions");
			} else if (itemId == R.string.strMenuSightseeing) {
				loadTopicList(Topic.getTypeName(11));
			} else if (itemId == R.string.strMenuEatingOut) {
				loadTopicList(Topic.getTypeName(12));
			} else if (itemId == R.string.strMenuRoute) {
				loadTopicList(Topic.getTypeName(3));
			} else if (itemId == R.string.strMenuTravels) {
				loadTopicList(Topic.getTypeName(13));
			} else if (itemId == R.string.strMenuHotel) {
				loadTopicList(Topic.getTypeName(14));
			} else if (itemId == R.string.strMenuSelectTravle) {
				// Picking an existing item uses request 5003, the same as publishing a new one, so
				// both end up affiliated with this record.
				startTopicSelector(13);
			} else if (itemId == R.string.strMenuSelectAlbum) {
				startTopicSelector(10);
			} else if (itemId == R.string.strMenuSelectPhotoToAlbum) {
				// Request 23 returns picked media, which onActivityResult sends on to the album
				// publisher (type 10).
				Intent intent = new Intent(this, MediaListActivity.class);
				intent.putExtra("mode", 1);
				startActivityForResult(intent, 23);
			} else if (itemId == R.string.strMenuSelectActivity) {
				startTopicSelector(2);
			} else if (itemId == R.string.strMenuSelectRoute) {
				startTopicSelector(3);
			} else if (itemId == R.string.strMenuWriteTravle) {
				startPublisherTopic(13);
			} else if (itemId == R.string.strMenuAddAlbum) {
				startPublisherTopic(10);
			} else if (itemId == R.string.strMenuAddActivity) {
				startPublisherTopic(2);
			} else if (itemId == R.string.strMenuAddRoute) {
				// Adding a route and adding a track open the same picker. Only the request code
				// differs, 5002 versus 5000.
				startWorkoutList(5002);
			} else if (itemId == R.string.strMenuAddTrack) {
				startWorkoutList(5000);
			} else if (itemId == R.string.strMenuAddGoods) {
				startPublisherTopic(9);
			} else if (itemId == R.string.strMenuComment) {
				createCommentList();
			} else if (itemId == R.string.strMenuWriteFeed) {
				startPublishRecord();
			} else if (itemId == R.string.strMenuMoreTracks) {
				// Builds the track list page inline, unlike the other pages that use helpers. The
				// load task is kept in moreTracksTask and starts after the page is on the stack.
				View layout = View.inflate(this, R.layout.activity_topic_detail_listview, null);
				pullListView = (PullToRefreshListView) layout.findViewById(R.id.ptr_list);
				trackAdapter = new WorkoutFeedAdapter(this);
				pullListView.setAdapter(trackAdapter);
				pullListView.setOnRefreshListener(new WorkoutListRefreshListener(this));
				pullListView.setOnItemClickListener(new WorkoutDetailTrackItemClickListener(this));
				View emptyLayout = inflater.inflate(R.layout.activity_topic_detail_listview_empty, null);
				pullListView.setEmptyView(emptyLayout);
				// middle_button belongs to the activity layout, not to the pushed page. Each page
				// rebinds its text, listener and enabled state, and goBack restores it through
				// bindBottomBar.
				TextView middleButton = (TextView) findViewById(R.id.middle_button);
				((TextView) emptyLayout.findViewById(R.id.empty_msg_tip)).setText(R.string.strTopicTrackEmptyTip);
				middleButton.setText(R.string.strMenuAddTrack);
				middleButton.setOnClickListener(addTrackListener);
				middleButton.setEnabled(canEditTopic());
				pushView(layout);
				moreTracksTask = new WorkoutSummaryTask(this, trackAdapter, 1);
				moreTracksTask.execute();
			} else if (itemId == R.string.strMenuSelectFeed) {
				Intent intent = new Intent(this, FeedSelector.class);
				intent.putExtra("mode", 1);
				startActivityForResult(intent, 5005);
			} else if (itemId == R.string.strMenuWriteFeed) {
				Intent intent = new Intent();
				intent.putExtra("objectId", topic.getCreateTime());
				intent.putExtra("type", "record");
				intent.putExtra("mode", 0);
				intent.setClass(this, Camera.class);
				startActivityForResult(intent, 50008);
			} else if (itemId == R.string.strShareToQiyou) {
				if (!ConnectivityUtils.isNetworkAvailable(this)) {
					GraphUiHelper.showToast(this, "当前没有网络,无法分享", true);
				} else if (!BicycleApplication.getInstance().getActive()) {
					GraphUiHelper.showToast(this, "当前为离线模式,无法分享", true);
				} else if (topic.state != 2) {
					GraphUiHelper.showToast(this, "还没有上传到服务器，请先上传再分享", true);
				} else {
					Intent intent = new Intent();
					intent.putExtra("objectId", topic.getCreateTime());
					if (topic.getTopicType() == 1) {
						intent.putExtra("type", "workout");
					} else {
						intent.putExtra("type", "topic");
					}
					intent.putExtra("mode", 1);
					intent.putExtra("topic", topic);
					intent.setClass(this, Camera.class);
					startActivity(intent);
				}
			} else if (itemId == R.string.strShareToQQ) {
				shareToPlatform(itemId);
			} else if (itemId == R.string.strShareToWeiXin) {
				shareToPlatform(itemId);
			} else if (itemId == R.string.strShareToTencentWeibo) {
				shareToPlatform(itemId);
			} else if (itemId == R.string.strShareToQZone) {
				shareToPlatform(itemId);
			} else if (itemId == R.string.strShareToSinaWeibo) {
				shareToPlatform(itemId);
			}
		}
	}

	/**
	 * Offers five share targets as string resource ids. The chosen id comes back through the
	 * listener into handleMenuItem. The menu anchors on the view's btn_icon child when there is
	 * one, otherwise on the view itself.
	 */
	final void showShareMenu(View view) {
		List<Integer> items = new ArrayList<Integer>();
		items.add(R.string.strShareToQiyou);
		items.add(R.string.strShareToQQ);
		items.add(R.string.strShareToWeiXin);
		items.add(R.string.strShareToTencentWeibo);
		items.add(R.string.strShareToQZone);
		PopupMenuHelper.showPopupMenu(this, view.findViewById(R.id.btn_icon) != null ? view.findViewById(R.id.btn_icon) : view,
				items, new WorkoutDetailShareMenuListener(this));
	}

	/**
	 * The comment being answered is stored as the input's tag. sendComment reads that tag to fill
	 * in the parent fields. SHOW_FORCED opens the keyboard even though focus came from code rather
	 * than from a tap.
	 */
	final void replyToComment(Comment comment) {
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(this, "当前为离线模式,无法操作", true);
		} else {
			commentInput.setTag(comment);
			commentInput.setHint("回复" + comment.username);
			commentInput.requestFocusFromTouch();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentInput,
					InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * The list position includes header rows, so the header count is subtracted to get the adapter
	 * index. Example: with one header, clicked position 3 is adapter item 2. The row is removed
	 * locally only after the server delete returns.
	 */
	final void deleteCommentAt(int position) {
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(this, "当前为离线模式,无法操作", true);
		} else {
			Comment item = (Comment) commentAdapter.getItem(position
					- ((ListView) pullListView.getRefreshableView()).getHeaderViewsCount());
			try {
				CommentManager.getInstance().deleteComment(item.getCommentId());
				commentAdapter.remove(item);
			} catch (Exception ex) {
				Toast.makeText(this, "删除操作失败！", Toast.LENGTH_SHORT).show();
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Same header offset as deleteCommentAt. It then sets up the input for a reply in the same way
	 * as replyToComment.
	 */
	final void replyCommentAt(int position) {
		if (!ConnectivityUtils.isNetworkAvailable(this)) {
			GraphUiHelper.showToast(this, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(this, "当前为离线模式,无法操作", true);
		} else {
			Comment item = (Comment) commentAdapter.getItem(position
					- ((ListView) pullListView.getRefreshableView()).getHeaderViewsCount());
			commentInput.setTag(item);
			commentInput.setHint("回复" + item.username);
			commentInput.requestFocusFromTouch();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentInput,
					InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * Copies the comment text with the older text-only clipboard API. Any exception is caught, and
	 * the only thing done with it is reading its message, so a failed copy shows no toast.
	 */
	final void copyCommentAt(int position) {
		try {
			Comment item = (Comment) commentAdapter.getItem(position
					- ((ListView) pullListView.getRefreshableView()).getHeaderViewsCount());
			((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(item.getContent());
			Toast.makeText(this, "已复制到剪切板.", Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
			ex.getLocalizedMessage();
		}
	}

	/**
	 * labels and actions are filled in the same order, so the listener can map the chosen index
	 * back to an action id. Delete is offered only when the comment's jid equals the current
	 * user's getDefaultAvatar value. Example: on an own comment index 0 is delete and index 1 is
	 * reply. On someone else's comment index 0 is reply.
	 */
	final void showCommentOptions(int position) {
		// The light theme wrapper styles both the dialog and its list rows.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light);
		Comment item = (Comment) commentAdapter.getItem(position
				- ((ListView) pullListView.getRefreshableView()).getHeaderViewsCount());
		List<Integer> actions = new ArrayList<Integer>();
		List<String> labels = new ArrayList<String>();
		if (item.getJid().equals(currentUser.getDefaultAvatar())) {
			labels.add(getResources().getString(R.string.app_delete));
			actions.add(R.string.app_delete);
		}
		labels.add(getResources().getString(R.string.app_reply));
		actions.add(R.string.app_reply);
		labels.add(getResources().getString(R.string.app_copy));
		actions.add(R.string.app_copy);
		labels.add(getResources().getString(R.string.app_user));
		actions.add(R.string.app_user);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(wrapper, android.R.layout.simple_list_item_1, labels);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle(R.string.strSelect_op);
		builder.setSingleChoiceItems(adapter, -1, new CommentMenuClickListener(this, actions, position, item));
		builder.create().show();
	}

	final void sendComment() {
		String content = commentInput.getText().toString();
		// Only an exactly empty string is refused. Whitespace-only text is sent.
		if (content.equals("")) {
			Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			try {
				// Disabled during the blocking call so a second tap cannot post twice. The finally
				// block turns it back on on every path.
				sendButton.setEnabled(false);
				Comment comment = new Comment();
				comment.setContent(content);
				comment.setObjectId(topic.getCreateTime());
				// The object type follows the topic type: 1 gives "workout", 8 gives "goods",
				// anything else gives "topic".
				if (topic.getTopicType() == 1) {
					comment.setObjectType("workout");
				} else if (topic.getTopicType() == 8) {
					comment.setObjectType("goods");
				} else {
					comment.setObjectType("topic");
				}
				// A tag left by a reply action turns this comment into a reply, copying the
				// parent's id, jid, username and avatar.
				if (commentInput.getTag() != null) {
					Comment replyTo = (Comment) commentInput.getTag();
					comment.setParentId(replyTo.getCommentId());
					comment.parentJid = replyTo.getJid();
					comment.parentUsername = replyTo.username;
					comment.parentAvatarId = replyTo.avatarId;
				}
				comment.setJid(currentUser.getDefaultAvatar());
				// The submit date is the current epoch time in milliseconds, stored as a decimal
				// string.
				comment.setSubmitDate(String.valueOf(new Date().getTime()));
				// The input is cleared only after the server returns an id. If addComment throws,
				// the text and reply tag stay so the user can retry.
				long id = CommentManager.getInstance().addComment(comment);
				commentInput.setText("");
				comment.setCommentId(id);
				// These display fields are filled locally from currentUser, so the new row shows
				// before any reload. prepend puts it at the top of the list.
				comment.avatarId = currentUser.getNickname();
				comment.username = currentUser.getAvatar();
				commentAdapter.prepend(comment);
				commentAdapter.notifyDataSetChanged();
				// Clearing the tag makes the next comment a top-level one again.
				commentInput.setTag(null);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive() && getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} catch (Exception ex) {
				Toast.makeText(this, "提交失败！", Toast.LENGTH_SHORT).show();
				ex.printStackTrace();
			} finally {
				sendButton.setEnabled(true);
			}
		}
	}
	
	
	/**
	 * Points to the list on the page pushed last. It is replaced each time a list page is built,
	 * and the position helpers and load callbacks work on whatever it holds.
	 */
	PullToRefreshListView pullListView;

	/**
	 * Key and numeric list type of the current topic list page, passed to the page's loader.
	 */
	String currentType;
	int listType = 0;

	/**
	 * Maps the key to a listType, button text, listener and empty-state tip. Example:
	 * Topic.getTypeName(3) gives listType 3 and the add-route listener, and the button is enabled
	 * by canEditTopic. The operation bar is shown first and hidden again for "suggestions" and for
	 * unknown keys.
	 */
	private void loadTopicList(String type) {
		currentType = type;
		listType = 0;
		View layout = inflater.inflate(R.layout.activity_topic_detail_listview, null);
		View emptyLayout = inflater.inflate(R.layout.activity_topic_detail_listview_empty, null);
		pullListView = (PullToRefreshListView) layout.findViewById(R.id.ptr_list);
		pullListView.setOnRefreshListener(new TopicListRefreshListener(this));
		pullListView.setOnItemClickListener(new WorkoutDetailTopicItemClickListener(this));
		pullListView.setEmptyView(emptyLayout);
	
		listAdapter = new TopicListAdapter(this, 0);
		pullListView.setAdapter(listAdapter);

		operationBarLayout.setVisibility(View.VISIBLE);
		TextView middleButton = (TextView) findViewById(R.id.middle_button);

		TextView tipView = (TextView) emptyLayout.findViewById(R.id.empty_msg_tip);
		if(type.equals("suggestions")) {
			listType = -1;
			tipView.setText(R.string.strTopicSuggestionsEmptyTip);
			operationBarLayout.setVisibility(View.GONE);
		} else if (type.equals(Topic.getTypeName(11))) {
			// Sightseeing (11), eating-out (12) and hotel (14) pages always enable their button,
			// whatever the membership.
			listType = 11;
			middleButton.setOnClickListener(new Option11ClickListener(this));
			middleButton.setText("增加景点");
			tipView.setText(R.string.strTopicSightseeingEmptyTip);
			operationBarLayout.setVisibility(View.VISIBLE);
			middleButton.setEnabled(true);
		} else if (type.equals(Topic.getTypeName(3))) {
			listType = 3;
			middleButton.setOnClickListener(addRouteListener);
			middleButton.setText("增加线路");
			tipView.setText(R.string.strTopicRouteEmptyTip);
			middleButton.setEnabled(canEditTopic());
		} else if (type.equals(Topic.getTypeName(2))) {
			listType = 2;
			
			middleButton.setOnClickListener(publishActivityListener);
			middleButton.setText("发布活动");
			tipView.setText(R.string.strTopicActivityEmptyTip);
			boolean enabled;
			// For topic types 2, 10, 0, 8, 15, 7, 13, 6 and 1 the button is enabled only if the
			// user has joined or the record is private. Types 3 and 4 are always enabled and all
			// other types disabled. Example: type 4 gives enabled, type 10 neither joined nor
			// private gives disabled. This is the same rule as canEditTopic.
			if (topic.getTopicType() == 2 || topic.getTopicType() == 10 || topic.getTopicType() == 0 || topic.getTopicType() == 8 || topic.getTopicType() == 15 || topic.getTopicType() == 7 || topic.getTopicType() == 13 || topic.getTopicType() == 6 || topic.getTopicType() == 1) {
				if(topic.isJoined() || topic.isPrivate()) {
					enabled = true;
				} else {
					enabled = false;
				}
			} else if (topic.getTopicType() == 3 || topic.getTopicType() == 4) {
				enabled = true;
			} else {
				enabled = false;
			}
			middleButton.setEnabled(enabled);
		} else if (type.equals(Topic.getTypeName(13))) {
			listType = 13;
			middleButton.setOnClickListener(shareTravelListener);
			middleButton.setText("分享游记");
			tipView.setText(R.string.strTopicTravelsEmptyTip);
			boolean enabled;
			if (topic.getTopicType() == 2 || topic.getTopicType() == 10 || topic.getTopicType() == 0 || topic.getTopicType() == 8 || topic.getTopicType() == 15 || topic.getTopicType() == 7 || topic.getTopicType() == 13 || topic.getTopicType() == 6 || topic.getTopicType() == 1) {
				if(topic.isJoined() || topic.isPrivate()) {
					enabled = true;
				} else {
					enabled = false;
				}
			} else if (topic.getTopicType() == 3 || topic.getTopicType() == 4) {
				enabled = true;
			} else {
				enabled = false;
			}
			middleButton.setEnabled(enabled);
		} else if (type.equals(Topic.getTypeName(10))) {
			listType = 10;
			middleButton.setOnClickListener(sharePhotoListener);
			middleButton.setText("分享照片");
			tipView.setText(R.string.strTopicAlubmEmptyTip);
			boolean enabled;
			if (topic.getTopicType() == 2 || topic.getTopicType() == 10 || topic.getTopicType() == 0 || topic.getTopicType() == 8 || topic.getTopicType() == 15 || topic.getTopicType() == 7 || topic.getTopicType() == 13 || topic.getTopicType() == 6 || topic.getTopicType() == 1) {
				if(topic.isJoined() || topic.isPrivate()) {
					enabled = true;
				} else {
					enabled = false;
				}
			} else if (topic.getTopicType() == 3 || topic.getTopicType() == 4) {
				enabled = true;
			} else {
				enabled = false;
			}
			middleButton.setEnabled(enabled);
		} else if (type.equals(Topic.getTypeName(12))) {
			listType = 12;
			middleButton.setOnClickListener(new Option12ClickListener(this));
			middleButton.setText("分享美食");
			tipView.setText(R.string.strTopicEatingOutEmptyTip);
			middleButton.setEnabled(true);
		} else if (type.equals(Topic.getTypeName(14))) {
			listType = 14;
			middleButton.setOnClickListener(new Option14ClickListener(this));
			middleButton.setText("分享好住处");
			tipView.setText(R.string.strTopicHotelEmptyTip);
			middleButton.setEnabled(true);
		} else {
			operationBarLayout.setVisibility(View.GONE);
		}
		// The page goes on the stack before loading starts, so its empty view is visible while the
		// task runs.
		pushView(layout);
		routeLoader = new GroupTopicLoadTask(this, 1, listAdapter);
		routeLoader.execute(currentType, listType);
	}

	/**
	 * Sends all jids in one call, then adds locally each jid the contact service knows as a group
	 * contact and skips unknown ones. friendAdapter exists only after bindTopicDetail has built
	 * the group grid. If the server call throws, no local state changes.
	 */
	private void addContacts(String jids) {
		try {
			TopicManager.getInstance().addAffiliation(topic.getCreateTime(), Topic.getTypeName(topic.getTopicType()), jids);
			for (String jid : jids.split(",")) {
				Contact contact = ContactService.getInstance().getGroupContact(jid);
				if (contact != null) {
					if (topic.groups == null) {
						topic.groups = new ArrayList<Contact>();
					}
					topic.groups.add(contact);
				}
			}
			friendAdapter.setItems(topic.groups);
		} catch (Exception ex) {
			GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
		}
	}

	/**
	 * Same pattern as addContacts, but it uses member contacts and the member grid, and it closes
	 * any progress dialog in finally.
	 */
	private void addMembers(String jids) {
		try {
			TopicManager.getInstance().addMember(topic.getCreateTime(), jids);
			String[] items = jids.split(",");
			for (String jid : items) {
				Contact contact = ContactService.getInstance().getContact(jid);
				if (contact != null) {
					if (topic.members == null) {
						topic.members = new ArrayList<Contact>();
					}
					topic.members.add(contact);
				}
			}
			memberAdapter.setItems(topic.members);
		} catch (Exception ex) {
			GraphUiHelper.showToast(this, "请求失败，请稍后重试!", false);
		} finally {
			GraphUiHelper.dismissProgress();
		}
	}


	/**
	 * Request 5003, so the picked item is affiliated like a newly published one.
	 */
	private void startTopicSelector(int type) {
		Intent intent = new Intent();
		intent.setClass(this, TopicSelector.class);
		intent.putExtra("type", type);
		startActivityForResult(intent, 5003);
	}
	
	/**
	 * Only RESULT_OK is handled. Any other result code, a cancel for example, does nothing and is
	 * not forwarded to the QQ handler. The inner branches go by request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			if(requestCode == 1000) {
				List<String> items = data.getStringArrayListExtra("jids");
				// An empty selection shows a toast and returns early, which also skips the QQ
				// forwarding at the end.
				if(items.size() == 0) {
					GraphUiHelper.showToast(WorkoutDetail.this, "请选择好友.", false);
					return;
				}
				if(pendingAction.equals("invite")) {
					// Joins the jids with commas and no trailing separator. Example: ["a","b","c"]
					// gives "a,b,c". The three branches build the same string and differ only in
					// the call that consumes it.
					StringBuffer buff = new StringBuffer();
					for (String item: items) {
						if(buff.length() > 0) {
							buff.append(",");
						}
						buff.append(item);
					}
					String jids = buff.toString();
					try {
						TopicManager.getInstance().inviteMember(topic.getCreateTime(), jids);
						GraphUiHelper.showToast(WorkoutDetail.this, "邀请信息成功发出，请等待对方回应!", false);
					} catch (Exception ex) {
						GraphUiHelper.showToast(WorkoutDetail.this, "请求失败，请稍后重试!", false);
					} finally {
						GraphUiHelper.dismissProgress();
					}
				} else if (pendingAction.equals("addMember")) {
					StringBuffer buff = new StringBuffer();
					for (String item: items) {
						if(buff.length() > 0) {
							buff.append(",");
						}
						buff.append(item);
					}
					addMembers(buff.toString());
				} else if (pendingAction.equals("addGroup")) {
					StringBuffer buff = new StringBuffer();
					for (String item: items) {
						if(buff.length() > 0) {
							buff.append(",");
						}
						buff.append(item);
					}
					addContacts(buff.toString());
				}
			} else if (requestCode == 5002) {
				// Request 5002 wraps the picked workout in a new route topic (type 3) and opens
				// the publisher with request 5003. When publishing finishes, the 5003 branch
				// affiliates the route with this record.
				Workout w = (Workout) data.getParcelableExtra("workout");
				if(w != null) {
					Topic t = new Topic();
					// The current time serves as a provisional id. It also fills region, start
					// time and end time, as a millisecond string.
					t.setCreateTime(GraphUiHelper.nowMillis());
					t.setSubCount(1);
					t.setReplyCount(0);
					t.setShareCount(1);
					t.setRankValue(0);
					t.setStage(0);
					t.setTopicType(3);
					t.sourceType = w.goalType;
					t.putValue("paths", w.getPaths());
					t.distance = w.totalDistance;
					t.setSubType(w.status);
					t.setFavoriteCount(1);
					t.setLevel(1);

					t.setRegion(String.valueOf(System.currentTimeMillis()));
					t.setStartTime(t.getRegion());
					t.setEndTime(t.getRegion());
					t.setName(Session.getInstance().getUserInfo().getDefaultAvatar());
					t.workouts = new ArrayList<Workout>();
					t.workouts.add(w);
					
					Intent intent = new Intent(WorkoutDetail.this, PublisherTopic.class);
					intent.putExtra("type", 3);
					intent.putExtra("topic", t);
					intent.putExtra("rid", topic.getCreateTime());
					startActivityForResult(intent, 5003);
				}
			} else if (requestCode == 5000) {
				
			} else if (requestCode == 5003) {
				// Affiliates the returned topic under its own type name, using its createTime as
				// the id. Only RemoteException is caught here.
				Topic t = (Topic) data.getParcelableExtra("topic");
				if(t != null) {
					try {
						TopicManager.getInstance().addAffiliation(topic.getCreateTime(), Topic.getTypeName(t.getTopicType()), String.valueOf(t.getCreateTime()));
						checkFeedType(Topic.getTypeName(t.getTopicType()));
					} catch (RemoteException ex) {
						ex.printStackTrace();
						GraphUiHelper.showToast(this, "分享失败!", false);
					}
				}
			} else if (requestCode == 23) {
				// Forwards the picked media straight to the album publisher without waiting for a
				// result.
				List<Media> items = data.getParcelableArrayListExtra("medias");
				if(items.size() > 0) {
					
					Intent intent = new Intent(WorkoutDetail.this, PublisherTopic.class);
					intent.putExtra("type", 10);
					intent.putExtra("rid", topic.getCreateTime());
					intent.putParcelableArrayListExtra("images", data.getParcelableArrayListExtra("medias"));
					startActivity(intent);
					
				}
			} else if (requestCode == 5005) {
				// Feed keys are comma-joined like the jids above and affiliated under the "feed"
				// type.
				List<Feed> feeds = data.getParcelableArrayListExtra("feeds");
				if(feeds.size() > 0) {
					StringBuffer buff = new StringBuffer();
					for(Feed item : feeds) {
						if(buff.length() > 0) {
							buff.append(",");
						}
						buff.append(item.getFeedKey());
					}
					
					try {
						TopicManager.getInstance().addAffiliation(topic.getCreateTime(), "feed", buff.toString());
						GraphUiHelper.showToast(this, "动态记录添加成功!", false);
						checkFeedType("feed");
					} catch (RemoteException ex) {
						ex.printStackTrace();
						GraphUiHelper.showToast(this, "动态记录添加失败!", false);
					}
				}
			} else if (requestCode == 50008) {
				// A feed written from the camera is appended to the summary feed list, and only if
				// that list has already been built.
				Feed feed = (Feed) data.getParcelableExtra("feed");
				if(feed != null && feedAdapter != null) {
					feedAdapter.addFeed(feed);
				}
			}
			// After its own handling, every OK result is also handed to the QQ share SDK instance
			// when there is one.
			if (QqShare.tencent != null) {
				QqShare.tencent.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}


	/**
	 * The depth goes up by one for each view added, so stackDepth always equals the flipper's
	 * child count. showNext shows the new page because goBack removes popped pages, which keeps
	 * the current view the last child before the add. The forward animations are set again on
	 * every push because goBack switches the flipper to the back animations.
	 */
	private void pushView(View layout) {
		stackDepth++;
		detailFlipper.addView(layout);
		detailFlipper.setInAnimation(SlideAnimations.forwardInAnimation());
		detailFlipper.setOutAnimation(SlideAnimations.forwardOutAnimation());
		detailFlipper.showNext();
	} 

	private ViewFlipper detailFlipper;
	/**
	 * Number of views on the flipper stack, 1 meaning only the summary.
	 */
	private int stackDepth;

	private static void checkFeedType(String type) {
		if(!type.equals("feed")) {
			type.equals("comment");
		}
	}

	/**
	 * An open smiley panel takes the back press first and is closed. Otherwise one page is popped,
	 * or the activity finishes at the summary.
	 */
	@Override
	public void onBackPressed() {
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			toggleSmileyPanel();
		} else {
			goBack();
		} 
	}
	private LinearLayout bottomPanel;
	private SmileyPanel smileyPanel;
	EditText commentInput;
	Button sendButton;
	
	/**
	 * Shows or hides the panel below the comment input. onBackPressed uses it to close the panel.
	 */
	final void toggleSmileyPanel() {
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
		} else {
			bottomPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The inflater is stored first because every page builder inflates with it. The summary view
	 * becomes the first flipper child at depth 1 before any record data exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.setContentView(R.layout.activity_topic_detail);
		setupIconListener();
		setTitleText("详细信息");

		fixedHeadLayout = findViewById(R.id.fixed_head_ll);
		operationBarLayout = findViewById(R.id.bottomOpBarLayout);
		commentBarLayout = findViewById(R.id.bottomEidtCommentBarLayout);
		commentBarLayout.setVisibility(View.GONE);
		commentInput = (EditText)findViewById(R.id.input);
		sendButton = (Button)findViewById(R.id.send);
		sendButton.setOnClickListener(new WorkoutCommentSendClickListener(this));
		commentInput.addTextChangedListener(new WorkoutCommentTextWatcher(this));

		
		bottomPanel = (LinearLayout) findViewById(R.id.chatting_bottom_panel);
		smileyPanel = (SmileyPanel) findViewById(R.id.chatting_smiley_panel);
		smileyPanel.setMode(1);
		smileyPanel.setItemOnClickListener(smileyClickListener);
		
		findViewById(R.id.switchButton).setOnClickListener(new SmileyPanelToggleListener(this));
		summaryView = View.inflate(this, R.layout.activity_topic_detail_summary, null);

		detailFlipper = (ViewFlipper)findViewById(R.id.flipper);
		detailFlipper.addView(summaryView);
		stackDepth = 1;
		listContainer = (LinearLayout)summaryView.findViewById(R.id.list_container);
		screenWidth = GraphUiHelper.getScreenWidth(this);
		try {
			currentUser = Session.getInstance().getUserInfo();
			if (currentUser == null) {
				currentUser = BicycleApplication.getInstance().getUserInfo();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mode = this.getIntent().getIntExtra("mode", 0);
		// A missing extra or a workoutId of 0 shows a toast and finishes. The early return stops
		// the load task from starting after finish.
		if(getIntent().hasExtra("workoutId")) {
			workoutId = getIntent().getLongExtra("workoutId", 0);
			if(workoutId == 0) {
				Toast.makeText(this, "无法查看轨迹详细信息.", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			WorkoutDetailLoadTask task = new WorkoutDetailLoadTask(this);
			task.execute();
		} else {
			Toast.makeText(this, "无法查看详细信息.", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	long workoutId;
	WorkoutSummaryTask moreTracksTask;
	/**
	 * Built by a field initializer, so it is already set when onCreate hands it to the smiley
	 * panel.
	 */
	View.OnClickListener smileyClickListener = new WorkoutDetailTagInsertClickListener(this);

	/**
	 * Called twice, once for the fixed header and once for the summary copy, so both show the same
	 * text. The name line shows the country unless it is null, the literal "null" or empty.
	 * Otherwise it falls back to the region parsed as epoch milliseconds, so region must be a
	 * numeric string.
	 */
	private void bindHeaderView(View layout) {

		ImageView avatar = (ImageView) layout.findViewById(R.id.icon);
		avatar.setImageResource(R.drawable.ic_launcher_logo);

		TextView text = (TextView) layout.findViewById(R.id.name);
		if (topic.getCountry() != null && !topic.getCountry().equals("null") && !topic.getCountry().equals("")) {

			if (topic.getCountry() != null) {
				text.setText(topic.getCountry());
			}

		} else {
			text.setText(DateFormat.format("yyyy/MM/dd k:mm", Long.parseLong(topic.getRegion())));
		}
		layout.findViewById(R.id.linea_goods_item).setVisibility(View.GONE);
		layout.findViewById(R.id.linea_secondary_item).setVisibility(View.VISIBLE);

		String createTime = DateTextUtils.formatTimestampWithPattern(topic.getRegion(), "yyyy/MM/dd H:mm");
		((TextView) layout.findViewById(R.id.size)).setText(createTime);

		((TextView) layout.findViewById(R.id.developer)).setText(topic.username);

		// A price row is shown only for topic types 7 and 9.
		if (topic.getTopicType() == 7 || topic.getTopicType() == 9) {
			layout.findViewById(R.id.price_ll).setVisibility(View.VISIBLE);
			TextView textView = (TextView) layout.findViewById(R.id.price);
			textView.setText(String.valueOf(topic.getPrice()));
		}
	}

	/**
	 * Fills the summary page in a fixed order: headers, bottom bar, one media header, summary
	 * values, info, feed and comment lists, groups, members, visitors. Only one media header is
	 * used. Playable media win, then photos, then a static map of the first workout's path for
	 * distance-based sports.
	 */
	final void bindTopicDetail() {
		bindHeaderView(fixedHeadLayout.findViewById(R.id.base_view));
		bindHeaderView(summaryView.findViewById(R.id.base_view));
		fixedHeadLayout.setVisibility(View.GONE);
		SportType sportType = new SportType(topic.getVersion());
		bindBottomBar();
		if (topic.getPlayableMedia().size() > 0) {
			((ViewStub) findViewById(R.id.viewstub_nav_video)).inflate();
			playerViews = new FeedItemViews();
			playerViews.playButton = (AudioPlayerButton) findViewById(R.id.audio_play_button);
			playerViews.rootView = (ViewGroup) findViewById(R.id.play_control_layout);
			playerViews.progressBar = (SeekBar) findViewById(R.id.play_seekbar);
			playerViews.videoSurface = (SurfaceView) findViewById(R.id.surfaceView);
			playerViews.coverImage = (ImageView) findViewById(R.id.feed_photo);
			playerViews.layout = (LinearLayout) findViewById(R.id.layout_playlist);
			playerViews.playButton.setOnClickListener(new WorkoutMediaPlayClickListener(this));
			playerViews.playButton.setOnLongClickListener(new PlayToggleLongClickListener(this));
			// The cover and the video surface are made square at the screen width. The control bar
			// sits at width minus its height, and the play button at half the width. Example:
			// width 720 with a 96 px bar gives a bar margin of 624 and a button margin of 360.
			int width = GraphUiHelper.getScreenWidth(this);
			String cover = topic.getCover();
			ViewGroup.LayoutParams photoParams = playerViews.coverImage.getLayoutParams();
			photoParams.height = width;
			playerViews.coverImage.setLayoutParams(photoParams);
			playerViews.coverImage.requestLayout();
			ViewGroup.LayoutParams surfaceParams = playerViews.videoSurface.getLayoutParams();
			surfaceParams.height = width;
			playerViews.videoSurface.setLayoutParams(surfaceParams);
			playerViews.videoSurface.requestLayout();
			((RelativeLayout.LayoutParams) playerViews.rootView.getLayoutParams()).topMargin = width
					- getResources().getDimensionPixelSize(R.dimen.play_control_layout_height);
			playerViews.rootView.requestLayout();
			int half = width / 2;
			((RelativeLayout.LayoutParams) playerViews.playButton.getLayoutParams()).topMargin = width - half;
			playerViews.playButton.requestLayout();
			if (cover != null) {
				// A digits-only cover is treated as a media id and turned into a server URL sized
				// to the screen. Example: "123" at width 720 adds id=123 and size=720x720. Any
				// other cover string is loaded as it is.
				if (DateTextUtils.isDigitsOnly(cover)) {
					String url = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", cover);
					cover = new StringBuilder(String.valueOf(url))
							.append(String.format("&size=%sx%s", width, width)).toString();
				}
				ImageLoader.getInstance().displayImage(cover, playerViews.coverImage,
						new DisplayImageOptions.Builder().cacheOnDisc(true).build());
			}
		} else if (topic.getPhotos().size() > 0) {
			showMediaGallery();
		} else if (sportType.isDistanceBased() && topic.workouts != null && topic.workouts.size() > 0
				&& ((Workout) topic.workouts.get(0)).getPaths() != null) {
			((ViewStub) findViewById(R.id.viewstub_nav_map)).inflate();
			GoogleStaticMapView mapView = (GoogleStaticMapView) findViewById(R.id.RouteMapImage);
			if (topic.workouts != null && topic.workouts.size() > 0) {
				Workout workout = (Workout) topic.workouts.get(0);
				if (workout.getPaths() != null) {
					mapView.setPaths(workout.getPaths());
				} else {
					mapView.setTopic(topic);
				}
			} else {
				mapView.setTopic(topic);
			}
			mapView.setBackgroundResource(R.color.world_sea);
			mapView.setOnClickListener(routeMapClickListener);
			((TextView) findViewById(R.id.routeMapImageTip)).setText("点击地图可以查看轨迹详细信息");
		}
		// && binds tighter than ||. The grid shows either for an activity, route or group record
		// with positive latitude and distance, or for a workout record that has at least one
		// workout.
		if ((topic.isActivityType() || topic.isRouteType() || topic.isGroupType()) && topic.getLatitude() > 0.0
				&& topic.getDistance() > 0.0
				|| topic.workouts != null && topic.workouts.size() > 0 && topic.isWorkoutType()) {
			((ViewStub) findViewById(R.id.viewstub_nav_summaryvalues)).inflate();
			((SummaryValueGridView) findViewById(R.id.SummaryValueGrid))
					.setAdapter(new SummaryAdapter(this, topic));
		}
		bindTopicInfo();
		// The summary list views are created once and then reused. A later call clears and refills
		// their adapters, and a list with no entries is hidden. topic.feeds and topic.comments
		// must be non-null here.
		if (feedSummaryView == null) {
			feedSummaryView = new TopicSummaryView(this);
			feedSummaryView.setOnItemClickListener(new FeedItemOpenListener(this));
			listContainer.addView(feedSummaryView);
		}
		if (feedAdapter == null) {
			feedAdapter = new FeedListAdapter(this);
			feedAdapter.addFeeds((Collection) topic.feeds);
			feedSummaryView.setAdapter(feedAdapter);
		} else {
			feedAdapter.clearFeeds();
			feedAdapter.addFeeds((Collection) topic.feeds);
		}
		if (topic.feeds.size() == 0) {
			feedSummaryView.setVisibility(View.GONE);
		} else {
			feedSummaryView.setVisibility(View.VISIBLE);
		}
		if (commentSummaryView == null) {
			commentSummaryView = new TopicSummaryView(this);
			commentSummaryView.setOnItemClickListener(new CommentSelectListener(this));
			listContainer.addView(commentSummaryView);
		}
		if (commentSummaryAdapter == null) {
			commentSummaryAdapter = new CommentListAdapter(this);
			commentSummaryAdapter.addAll(topic.comments);
			commentSummaryView.setAdapter(commentSummaryAdapter);
		} else {
			commentSummaryAdapter.clear();
			commentSummaryAdapter.addAll(topic.comments);
		}
		if (topic.comments.size() == 0) {
			commentSummaryView.setVisibility(View.GONE);
		} else {
			commentSummaryView.setVisibility(View.VISIBLE);
		}
		// The group section shows when groups exist, or when an owned (join state 0),
		// non-high-level activity could still add some. Only that second case shows the add
		// button.
		if (topic.groups != null && topic.groups.size() > 0
				|| topic.getJoinState() == 0 && !topic.isHighLevel() && topic.isActivityType()) {
			if (topic.groups == null) {
				topic.groups = new ArrayList<Contact>();
			}
			findViewById(R.id.detail_view_group_layout).setVisibility(View.VISIBLE);
			NoScrollGridView groupGrid = (NoScrollGridView) findViewById(R.id.friendsAndGroups);
			groupGrid.setVisibility(View.VISIBLE);
			groupGrid.setGravity(Gravity.CENTER);
			groupGrid.setHorizontalSpacing(5);
			groupGrid.setVerticalSpacing(5);
			// Columns = (screen width - paddings - 20) / 68 dp in pixels. Example: 720 px, no
			// padding, density 2 gives 700 / 136 = 5 columns.
			groupGrid.setNumColumns((getResources().getDisplayMetrics().widthPixels - groupGrid.getPaddingLeft()
					- groupGrid.getPaddingRight() - 20) / GraphUiHelper.dpToPx(this, 68.0F));
			friendAdapter = new ContactAdapter(this);
			if (topic.getJoinState() == 0 && !topic.isHighLevel() && topic.isActivityType()) {
				friendAdapter.setShowAddButton(true);
			}
			friendAdapter.setDeleteListener(groupSelectListener);
			friendAdapter.setItems(topic.groups);
			groupGrid.setOnItemClickListener(new GroupInviteItemClickListener(this));
			groupGrid.setAdapter(friendAdapter);
		} else {
			findViewById(R.id.detail_view_group_layout).setVisibility(View.GONE);
		}
		// A high-level record with no members hides the section. Otherwise it shows for an owned
		// activity or group, or whenever members exist, and a null member list is replaced by an
		// empty one first.
		if (topic.isHighLevel() && (topic.members == null || topic.members.size() == 0)) {
			findViewById(R.id.detail_view_member_layout).setVisibility(View.GONE);
		} else if (topic.getJoinState() == 0 && (topic.isActivityType() || topic.isGroupType())
				|| topic.members != null && topic.members.size() > 0) {
			if (topic.members == null) {
				topic.members = new ArrayList<Contact>();
			}
			String memberCount = "成员数:" + topic.members.size();
			findViewById(R.id.detail_view_member_layout).setVisibility(View.VISIBLE);
			NoScrollGridView memberGrid = (NoScrollGridView) findViewById(R.id.friendsAndNeighbors);
			TextView memberTitle = (TextView) findViewById(R.id.friendsWhoJoinedThisRoute);
			memberTitle.setVisibility(View.VISIBLE);
			if (topic.getTopicType() == 4) {
				memberTitle.setText("最近签到");
			}
			// From 8 members on, the title becomes a link to the full list. The coloured span
			// starts after the opening bracket and stops before the closing one, so only the hint
			// words are coloured: characters 5 to 11 of a 12-character title, or 6 to 12 of 13.
			if (topic.members.size() >= 8) {
				int color = getResources().getColor(R.color.text_nick_name);
				if (topic.getTopicType() == 4) {
					SpannableString title = new SpannableString("最近签到(点击查看更多)");
					title.setSpan(new ForegroundColorSpan(color), 5, "最近签到(点击查看更多)".length() - 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					memberTitle.setText(title);
				} else {
					SpannableString title = new SpannableString("参与的成员(点击查看更多)");
					title.setSpan(new ForegroundColorSpan(color), 6, "参与的成员(点击查看更多)".length() - 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					memberTitle.setText(title);
				}
				memberTitle.setOnClickListener(new MemberTitleClickListener(this));
			}
			memberGrid.setVisibility(View.VISIBLE);
			memberGrid.setGravity(Gravity.CENTER);
			memberGrid.setHorizontalSpacing(5);
			memberGrid.setVerticalSpacing(5);
			memberGrid.setNumColumns((getResources().getDisplayMetrics().widthPixels - memberGrid.getPaddingLeft()
					- memberGrid.getPaddingRight() - 20) / GraphUiHelper.dpToPx(this, 68.0F));
			memberAdapter = new ContactAdapter(this);
			// The add-member button appears for owned, non-high-level records that are not of type
			// 4.
			if (topic.getJoinState() == 0 && !topic.isHighLevel() && topic.getTopicType() != 4) {
				memberAdapter.setShowAddButton(true);
			}
			memberGrid.setAdapter(memberAdapter);
			memberAdapter.setItems(topic.members);
			memberGrid.setOnItemClickListener(new PrimaryContactClickListener(this));
		} else {
			findViewById(R.id.detail_view_member_layout).setVisibility(View.GONE);
		}
		showVisitors();
	}
	
	/**
	 * Placeholder, overwritten in onCreate with the real screen width.
	 */
	int screenWidth = 480;
	
	/**
	 * Builds the ShareActivity intent. The title is taken from the name view that bindHeaderView
	 * filled. The summary is the zip code text, skipped if null or "null", followed by
	 * Topic.buildSummary.
	 */
	private void shareToPlatform(int type) {
		Intent intent = new Intent(WorkoutDetail.this, ShareActivity.class);
		intent.putExtra("shareTo", type);
		intent.putExtra("title", ((TextView)findViewById(R.id.name)).getText());
		// A target link is added only for a workout record that has workouts. It is built from the
		// first workout's id and the topic name.
		if (topic.isWorkoutType() && topic.workouts != null && topic.workouts.size() > 0) {
			StringBuffer url = new StringBuffer("http://www.cycling.example/app.php?mod=spaceRecord&rid=");
			url.append(((Workout) topic.workouts.get(0)).workoutId);
			url.append("&username=").append(topic.getName());
			intent.putExtra("targetUrl", url.toString());
		}

		StringBuffer body = new StringBuffer();
		if (topic.getZipCode() != null && !topic.getZipCode().equals("null")) {
			body.append(topic.getZipCode());
		}
		
		intent.putExtra("summary", body.append(Topic.buildSummary(this, topic)).toString());

		// The image source is picked in order: a marker map for topic type 0, the first workout's
		// path, the topic's own path, a marker when both coordinates are positive, and a
		// screenshot otherwise. Map images are the screen width by half of it, 720x360 on a 720 px
		// screen. Marker coordinates are passed as "longitude,latitude".
		if (topic.getTopicType() == 0) {
			double latitude, longitude;
			latitude = topic.getLatitude();
			longitude = topic.getLongitude();

			int spanSize = GraphUiHelper.getScreenWidth(this);
			intent.setData(Uri.parse(MapUrls.baiduMarkerUrl(spanSize, spanSize / 2, new StringBuilder(String.valueOf(longitude)).append(",").append(
					latitude).toString())));
		} else if (topic.workouts != null && topic.workouts.size() > 0 && ((Workout) topic.workouts.get(0)).getPaths() != null) {
			Workout dd = (Workout) topic.workouts.get(0);
			int spanSize = GraphUiHelper.getScreenWidth(this);
			intent.setData(Uri.parse(MapUrls.baiduPathUrl(spanSize, spanSize / 2, dd.getPaths())));
		} else if (topic.getPaths() != null) {
			int spanSize = GraphUiHelper.getScreenWidth(this);
			intent.setData(Uri.parse(MapUrls.baiduPathUrl(spanSize, spanSize / 2, topic.getPaths())));
		} else if (topic.getLatitude() > 0.0 && topic.getLongitude() > 0.0) {
			double latitude, longitude;
			latitude = topic.getLatitude();
			longitude = topic.getLongitude();

			int spanSize = GraphUiHelper.getScreenWidth(this);
			intent.setData(Uri.parse(MapUrls.baiduMarkerUrl(spanSize, spanSize / 2, new StringBuilder(String.valueOf(longitude)).append(",").append(
					latitude).toString())));
		} else {
			// The screenshot is sent as JPEG bytes at quality 80 in the "bmp" extra instead of as
			// a data URI.
			Bitmap bmp = GraphUiHelper.captureScreenBitmap(this);
			if(bmp != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
				byte[] temp = baos.toByteArray();
				String message = "bmp length: " + temp.length;
 
				intent.putExtra("bmp", temp);
			}
		}
		GraphUiHelper.shareIntent(this, intent);
	}


	View summaryView;
	LayoutInflater inflater;

	/**
	 * Both stay null until the first bindTopicDetail, which creates them and adds them to
	 * listContainer.
	 */
	TopicSummaryView commentSummaryView = null;
	TopicSummaryView feedSummaryView = null;
	LinearLayout listContainer;

	ContactAdapter visitorAdapter;
	ContactAdapter memberAdapter;
	ContactAdapter friendAdapter;

	View.OnClickListener routeMapClickListener = new WorkoutRouteClickListener(this);
	View.OnClickListener groupSelectListener = new DeleteContactClickListener(this);

	/**
	 * The load task of the comment page pushed last, replaced by each createCommentList.
	 */
	CommentLoadTask commentTask;
	
	/**
	 * The owner of a workout record (join state 0) gets editable device and description fields.
	 * Everyone else gets read-only text. The editable branch reads topic.workouts.get(0), so a
	 * workout record needs at least one workout.
	 */
	final void bindTopicInfo() {
		((TextView) findViewById(R.id.locText)).setText(SportType.getNameResIdOf(topic.getVersion()));
		((FootprintsView) findViewById(R.id.footprints)).bindItems(topic.getFootprints());

		TextView desc = (TextView) findViewById(R.id.description);

		if (topic.getJoinState() == 0 && topic.isWorkoutType()) {
			desc.setVisibility(View.GONE);
			findViewById(R.id.desc_edit_container).setVisibility(View.VISIBLE);
			Button saveBtn = (Button) findViewById(R.id.btn_save);
			saveBtn.setVisibility(View.GONE);
			EditText phone = (EditText) findViewById(R.id.etPhoneInfo);
			Workout workout = (Workout) topic.workouts.get(0);
			// When the workout has no brand yet, the field is prefilled with this device's brand
			// and model, and save is shown at once so the value can be stored.
			if (workout.getBrand() != null) {
				phone.setText(workout.getBrand());
			} else {
				phone.setText(new StringBuilder(String.valueOf(GraphUiHelper.getDeviceBrand())).append(GraphUiHelper.getDeviceModel()).toString());
				saveBtn.setVisibility(View.VISIBLE);
			}
			phone.addTextChangedListener(new ShowButtonOnTextChangeWatcher(WorkoutDetail.this, saveBtn));
			

			// Device choices come from the local database for the settings username. A placeholder
			// entry is put at index 0 so the user can choose none.
			String username = JidUtils.parseJidUsername(AppSettings.getUsername());
			List<Devices> items = new WorkoutDatabase(this).queryDevices(username);
			
			Devices de = new Devices();
			de.model = "无|设置为空";
			items.add(0, de);
			
			ArrayAdapter<Devices> adapter = new ArrayAdapter<Devices>(this, R.layout.spinner_item, items);
			Spinner devices = (Spinner) findViewById(R.id.devices);
			devices.setAdapter(adapter);
			
			// Selects each entry whose model occurs anywhere in the workout's device string. The
			// loop does not stop at the first hit, so the last match wins. Example: device "X Pro"
			// with entries [placeholder, "X", "X Pro"] ends with index 2 selected.
			if (workout.getDevice() != null) {
				for (int i = 0; i < items.size(); i++) {
					de = items.get(i);
					String model = workout.getDevice();
					int pos = model.indexOf(de.model);
					if(pos != -1) {
						devices.setSelection(i);
					}
				}
			}
			
			devices.setOnItemSelectedListener(new DeviceSpinnerSelectionListener(this, saveBtn));

			EditText description = (EditText) findViewById(R.id.desc_edittext);
			if (topic.getZipCode() != null && !topic.getZipCode().equals("null")) {
				description.setText(new StringBuilder(String.valueOf(topic.getZipCode())).toString());
			}
			description.addTextChangedListener(new ShowButtonOnEditWatcher(WorkoutDetail.this, saveBtn));

			saveBtn.setOnClickListener(new SaveWorkoutClickListener(WorkoutDetail.this, phone, devices, description, saveBtn));
		} else {
			// Builds "brand device", a newline only if that part is non-empty, then the zip code.
			// Example: brand "A", device "B", zip "hi" gives "A B\nhi". If all are absent the view
			// is hidden.
			StringBuffer buss = new StringBuffer();
			if (topic.getValue("brand") != null) {
				buss.append(topic.getValue("brand"));
			}
			if (topic.getValue("device") != null) {
				buss.append(" ").append(topic.getValue("device"));
			}
			if(buss.length() > 0) {
				buss.append("\n");
			}
			if (topic.getZipCode() != null && !topic.getZipCode().equals("null")) {
				buss.append(topic.getZipCode());
			}
			if(buss.length() > 0) {
				desc.setText(buss.toString());
			} else {
				desc.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Adapter of the pushed feed page, separate from the summary's feedAdapter. Results from
	 * request 50008 go to the summary adapter, not to this one.
	 */
	FeedListAdapter feedListAdapter = null;

	/**
	 * Pushes a comment page, swaps the operation bar for the comment input bar, and starts loading
	 * page 1 with this activity as LoadListener. commentAdapter is replaced here, and sendComment
	 * and the position helpers use that new adapter.
	 */
	final View createCommentList() {
		View layout = View.inflate(this, R.layout.activity_topic_detail_listview, null);
		pullListView = (PullToRefreshListView) layout.findViewById(R.id.ptr_list);
		commentAdapter = new CommentListAdapter(this);
		pullListView.setAdapter(commentAdapter);
		pullListView.setOnRefreshListener(new FeedRefreshListener(this));
		pullListView.setOnItemClickListener(new CommentReplyListener(this));
		((ListView)pullListView.getRefreshableView()).setOnItemLongClickListener(new ItemLongClickListener(this));
		View emptyLayout = inflater.inflate(R.layout.activity_topic_detail_listview_empty, null);
		pullListView.setEmptyView(emptyLayout);
		TextView tipView = (TextView) emptyLayout.findViewById(R.id.empty_msg_tip);
		tipView.setText(R.string.strTopicCommentEmptyTip);

		commentBarLayout.setVisibility(View.VISIBLE);
		operationBarLayout.setVisibility(View.GONE);
		pushView(layout);

		commentTask = new CommentLoadTask(topic.getCreateTime(), 1);
		commentTask.setAdapter(commentAdapter);
		commentTask.setListener(this);
		commentTask.execute();

		return layout;
	}


	/**
	 * Only image media are used. Server-held images (no source) ask for 1.2 times the screen
	 * width, for example 864 px on a 720 px screen. Local ones use their URI. The gallery stub is
	 * inflated only if at least one image remains, and its height equals the screen width.
	 */
	final void showMediaGallery() {
		int width = GraphUiHelper.getScreenWidth(this);
		List<String> images = new ArrayList<String>();
		List<Media> items = topic.getPhotos();
		
		int span = (int) (GraphUiHelper.getScreenWidth(this) * 1.2);
		for (Media m : items) {
			if (m.isImage()) {
				if (m.getSource() == null) {
					images.add(HttpUtil.getFeedUrl() + String.format(HttpUtil.mediaUrlFormat, m.getId(), span, span));
				} else {
					images.add(m.getUri().toString());
				}
			}
		}
		
		if (images.size() > 0) {
			ViewStub galleryViewStub = (ViewStub) findViewById(R.id.viewstub_nav_gallery);
			galleryViewStub.inflate();

			View conView = findViewById(R.id.galleryLayout);
			ViewGroup.LayoutParams lp = conView.getLayoutParams();
			lp.height = width;
			conView.setLayoutParams(lp);
			conView.requestLayout();
		
			DiscoveryViewPager pager = (DiscoveryViewPager) findViewById(R.id.gallery_pager);
			PageIndicatorView indicator = (PageIndicatorView) findViewById(R.id.pager_indicator_points);

			WorkoutPhotoPagerAdapter pagerAdapter = new WorkoutPhotoPagerAdapter(this, images);
			pager.setAdapter(pagerAdapter);

			indicator.setNormalImageResource(R.drawable.indicator_discovery_normal);
			indicator.setFocusedImageResource(R.drawable.indicator_discovery_selected);
			indicator.setPageCount(pagerAdapter.getCount(), 0);

			pager.setOnPageChangeListener(new PageIndicatorListener(this, indicator));
		}
	}
	
	MediaPlayerController playerHelper;
	FeedItemViews playerViews;

	/**
	 * One controller per activity. The first call creates it with this record's playlist, and
	 * later calls toggle play and pause. lastPosition holds the record id, so a controller left
	 * over from another id is stopped before the toggle. Scrolling of the given list is disabled
	 * while a new controller is set up.
	 */
	public final void playMedia(Context context, FeedItemViews h) {
		if (topic.getPlayableMedia().size() == 0) {
			GraphUiHelper.showToast(context, "沒有要播放的媒资源", true);
			return;
		}

		long id = topic.getCreateTime();
		if (playerHelper != null && playerHelper.lastPosition != id) {
			playerHelper.stopPlayback();
		}

		if (playerHelper != null) {
			playerHelper.togglePlayPause();
		} else {
			playerHelper = new MediaPlayerController(context, h);
			playerHelper.lastPosition = topic.getCreateTime();
			playerHelper.setOnPlayCompletionListener(new WorkoutPlaybackCompletionListener(this, h));
			playerHelper.setPlaylist(topic.getPlayableMedia());
			if (h.listView != null) {
				h.listView.setDisabledScroll(true);
			}
		}
	}


	/**
	 * coverUrl is read as a comma list of jids. The count covers every entry, but the loop builds
	 * at most 9 contacts (indices 0 to 8). Example: 12 jids give 9 tiles. Each contact gets the
	 * jid as nickname, jid and name, and the grid uses the same column formula as the member grid.
	 */
	final void showVisitors() {
		if(topic.coverUrl != null && !topic.coverUrl.equals("") && !topic.coverUrl.equals("null")) {
			String coverT = "访问数:" + topic.coverUrl.split(",").length;
			findViewById(R.id.detail_view_visitor_layout).setVisibility(View.VISIBLE);
			NoScrollGridView listView = (NoScrollGridView) findViewById(R.id.friendsAndVisitors);
			listView.setVisibility(View.VISIBLE);

			listView.setGravity(Gravity.CENTER);
			listView.setHorizontalSpacing(5);
			listView.setVerticalSpacing(5);
			int columnWidth = GraphUiHelper.dpToPx(this, 68.0F);
			int masgin = 20;
			int width = getResources().getDisplayMetrics().widthPixels - listView.getPaddingLeft()
					- listView.getPaddingRight() - masgin;
			int columns = (int) (width / columnWidth);
			listView.setNumColumns(columns);

			String[] items = topic.coverUrl.split(",");
			List<Contact> guests = new ArrayList<Contact>();
			for(int i = 0; i < items.length && i <= 8; i++) {
				Contact c = new Contact();

				String jid = items[i];
				c.setNickname(jid);
				c.jid = jid;
				c.setName(jid);
				guests.add(c);
			}
			visitorAdapter = new ContactAdapter(this);
			visitorAdapter.setShowAddButton(false);
			visitorAdapter.hideName();
			
			listView.setAdapter(visitorAdapter);
			visitorAdapter.setItems(guests);
			listView.setOnItemClickListener(new SecondaryContactClickListener(this));

		} else {
			findViewById(R.id.detail_view_visitor_layout).setVisibility(View.GONE);
		}

	}



	/**
	 * Pushes the feed page and loads it with keyword "other" for this record. This activity is
	 * passed as both context and LoadListener.
	 */
	final void loadFeedList() {
		View layout = View.inflate(this, R.layout.activity_topic_detail_listview, null);
		pullListView = (PullToRefreshListView) layout.findViewById(R.id.ptr_list);


		feedListAdapter = new FeedListAdapter(this);
		pullListView.setAdapter(feedListAdapter);

		pullListView.setOnRefreshListener(new CommentListRefreshListener(this));
		pullListView.setOnItemClickListener(new WorkoutDetailFeedItemClickListener(this));
		View emptyLayout = inflater.inflate(R.layout.activity_topic_detail_listview_empty, null);
		pullListView.setEmptyView(emptyLayout);
		TextView tipView = (TextView) emptyLayout.findViewById(R.id.empty_msg_tip);
		tipView.setText(R.string.strTopicFeedEmptyTip);

		TextView middleButton = (TextView) findViewById(R.id.middle_button);
		middleButton.setText(R.string.strBtFeedNo);
		middleButton.setOnClickListener(feedShareListener);
		boolean enabled;
		// Same joined-or-private rule as canEditTopic for the listed types, but here every other
		// type is enabled, including unknown ones.
		if (topic.getTopicType() == 2 || topic.getTopicType() == 10 || topic.getTopicType() == 0 || topic.getTopicType() == 8 || topic.getTopicType() == 15 || topic.getTopicType() == 7 || topic.getTopicType() == 13 || topic.getTopicType() == 6 || topic.getTopicType() == 1) {
			if(topic.isJoined() || topic.isPrivate()) {
				enabled = true;
			} else {
				enabled = false;
			}
		} else {
			enabled = true;
		}
		middleButton.setEnabled(enabled);
		pushView(layout);
		topicLoader = new TopicFeedLoadTask(this, this, 1);
		topicLoader.setKeyword("other");
		topicLoader.setTopicId(topic.getCreateTime());
		topicLoader.execute();
	} 
	
	CommentListAdapter commentAdapter;
	
	/**
	 * Both load callbacks end the refresh the same way, whether success is true or false.
	 */
	@Override
	public void onRefreshComplete(boolean success) {
		if (pullListView != null) {
			pullListView.onRefreshComplete();
		}
	}

	@Override
	public void onLoadMoreComplete(boolean success) {
		if (pullListView != null) {
			pullListView.onRefreshComplete();
		}
	}
	
	/**
	 * Runs on the first bind and on every goBack, which restores the middle button after list
	 * pages have rebound it.
	 */
	final void bindBottomBar() {
		View bottomBar = findViewById(R.id.bottom_bar);
		ImageView send = (ImageView) findViewById(R.id.first_button);
		send.setOnClickListener(new LoadClickListener(this));
		ImageView share = (ImageView) findViewById(R.id.last_button);
		share.setOnClickListener(lastButtonListener);
		
		Button commentBtn = (Button) findViewById(R.id.rating_button);
		Button feedBtn = (Button) findViewById(R.id.developer_button);
		View bottomBtnLayout = findViewById(R.id.detail_view_bottom_button_layout);
		TextView middleButton = (TextView) findViewById(R.id.middle_button);
		middleButton.setEnabled(true);
		// For a workout record, the owner (join state 0) sees upload until the first workout
		// reaches state 2, then share. Other viewers get a comment button and no bottom button
		// row. An exception, for example from an empty workout list, is printed and leaves the
		// rest of the bar unbound.
		if (topic.isWorkoutType()) {
			try {
				if (topic.getJoinState() == 0) {
					if(((Workout) topic.workouts.get(0)).state != 2) {
						middleButton.setText("上传");
						middleButton.setOnClickListener(new UploadClickListener(this));
					} else {
						middleButton.setText("分享");
						middleButton.setOnClickListener(lastButtonListener);
					}
				} else {
					middleButton.setText("发表评论");
					middleButton.setOnClickListener(commentClickListener);
					bottomBtnLayout.setVisibility(View.GONE);
				}
				// maxPeople is shown as the comment count. 0 or less shows the no-comments label.
				if (topic.maxPeople > 0) {
					commentBtn.setText(getString(R.string.strBtCommentCount, topic.maxPeople));
				} else {
					commentBtn.setText(R.string.strBtCommentNo);
				}
				commentBtn.setOnClickListener(commentClickListener);
				
				if(topic.getFeedCount() > 0) {
					feedBtn.setText(getString(R.string.strBtFeedCount, topic.getFeedCount()));
				} else {
					feedBtn.setText(R.string.strBtFeedNo);
					// With no feeds, the feed button is disabled unless the user has joined or the
					// record is private.
					if(!topic.isJoined() && !topic.isPrivate()) {
						feedBtn.setEnabled(false);
					} else {
						feedBtn.setEnabled(true);
					}
				}
				feedBtn.setOnClickListener(feedClickListener);
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			// Other record types hide the middle button and the bottom bar and keep only the
			// comment and feed buttons.
			middleButton.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			if (topic.maxPeople > 0) {
				commentBtn.setText(getString(R.string.strBtCommentCount, topic.maxPeople));
			} else {
				commentBtn.setText(R.string.strBtCommentNo);
			}
			commentBtn.setOnClickListener(commentClickListener);
			if(topic.getFeedCount() > 0) {
				feedBtn.setText(getString(R.string.strBtFeedCount, topic.getFeedCount()));
			} else {
				feedBtn.setText(R.string.strBtFeedNo);
			}
			feedBtn.setOnClickListener(feedClickListener);
		}
	}

	/**
	 * The current view is captured before showPrevious changes it, so the popped page is the one
	 * removed. Removing it keeps the child count equal to stackDepth. Example: summary plus
	 * comments (depth 2) goes back to depth 1, restores the bars and drops the comment page.
	 */
	final void goBack() {
		View view = detailFlipper.getCurrentView();
		stackDepth--;
		if (stackDepth <= 0) { //end activity
			finish();
			overridePendingTransition(0, 0);
		} else {
			// Back at the summary, the comment input bar is hidden and the operation bar shown
			// again.
			if (stackDepth == 1) {
				commentBarLayout.setVisibility(View.GONE);
				operationBarLayout.setVisibility(View.VISIBLE);
			}
			bindBottomBar();
			
			detailFlipper.setInAnimation(SlideAnimations.backInAnimation());
			detailFlipper.setOutAnimation(SlideAnimations.backOutAnimation());
			detailFlipper.showPrevious();
			detailFlipper.removeView(view);
		}
	}

	/**
	 * For types 2, 10, 0, 8, 15, 7, 13, 6 and 1 this is true only when the user has joined or the
	 * record is private. It is true for types 3 and 4 and false otherwise. Example: type 1,
	 * private and not joined, gives true.
	 */
	final boolean canEditTopic() {
		boolean enabled;
		if (topic.getTopicType() == 2 || topic.getTopicType() == 10 || topic.getTopicType() == 0 || topic.getTopicType() == 8 || topic.getTopicType() == 15 || topic.getTopicType() == 7 || topic.getTopicType() == 13 || topic.getTopicType() == 6 || topic.getTopicType() == 1) {
			if(topic.isJoined() || topic.isPrivate()) {
				enabled = true;
			} else {
				enabled = false;
			}
		} else if (topic.getTopicType() == 3 || topic.getTopicType() == 4) {
			enabled = true;
		} else {
			enabled = false;
		}
		return enabled;
	}
	
	/**
	 * Header copy that bindTopicDetail fills and then hides. The scrolling summary shows the
	 * visible copy.
	 */
	View fixedHeadLayout;
	private View operationBarLayout;
	

	/**
	 * These base-class hooks are overridden with empty bodies, so this screen shows no network
	 * warnings and does nothing on session start or service unbind.
	 */
	@Override
	protected final void hideNetworkWarning() {
	}



	@Override
	protected final void onBeemSessionStart() {
	}
	
	@Override
	protected final void onServiceUnbound() {
	}


	@Override
	protected final void showNetworkWarning(String msg) {
	}

}
