/*
 * Builds and drives the detail screen for one Topic. The constructor inflates a summary layout and
 * fills it from the topic: the header text, the bottom action button, a media, map or gallery
 * header, a goods panel, a menu grid, summary values, a stack of titled lists, and the contact,
 * member and visitor grids. Later pages are pushed onto a ViewFlipper by showPage, and they all
 * share the refreshListView field that the LoadListener callbacks finish. User actions come in
 * through listener objects and the static handleMenuItem dispatcher, which mostly check
 * connectivity and the application's active flag before starting tasks or activities. The results
 * of those activities come back through handleActivityResult, which picks a TopicManager call from
 * the request code and, for contact picks, from the pendingAction set beforehand.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Account;
import com.evtabex.bicycle.service.AccountDetail;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.Goods;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.DiscoveryViewPager;
import com.evtabex.bicycle.ui.views.ExpandablePanel;
import com.evtabex.bicycle.ui.views.GoogleStaticMapView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.ui.views.NoScrollListView;
import com.evtabex.bicycle.ui.views.PageIndicatorView;
import com.evtabex.bicycle.ui.views.SummaryValueGridView;
import com.evtabex.bicycle.ui.widget.AudioPlayerButton;
import com.evtabex.bicycle.ui.widget.LoadListener;
import com.evtabex.bicycle.utils.SlideAnimations;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.MapUrls;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.utils.UnitSystem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情视图
 */
public final class TopicDetailView extends FrameLayout implements LoadListener{
	static UnitSystem unitSystem = UnitSystem.createDefault();

	/**
	 * Loader for the more-tracks page; it is created and started by the strMenuMoreTracks branch
	 * of handleMenuItem, after that page has been pushed.
	 */
	WorkoutSummaryLoader trackLoadTask;

	/**
	 * Adapter of the visitor grid, built by showVisitors only when the topic has a usable visitor
	 * string.
	 */
	ContactAdapter visitorAdapter;

	TopicListAdapter goodsListAdapter;

	/**
	 * Set by inviteContacts to "invite" and by selectContact to "addGroup" or "addMember", just
	 * before the contact picker starts with request 1000. handleActivityResult reads it to choose
	 * invite, addMember or the affiliation call; null or any other value takes the affiliation
	 * branch.
	 */
	private String pendingAction;
	
	/**
	 * Shared by every pushed list page: loadTopicTab, showFeeds and the more-tracks branch each
	 * replace it, so the completion callbacks only reach the most recently opened page's list.
	 */
	PullToRefreshListView refreshListView;

	TopicListAdapter listAdapter;

	/**
	 * Type name of the open tab, set by loadTopicTab and passed, together with currentTabCode, as
	 * the two arguments of the TopicLoader.
	 */
	String currentTabType;

	WorkoutFeedAdapter moreTrackAdapter;

	FeedLoader feedLoadTask;

	/**
	 * Created lazily by playMedia and set back to null by clearPlaylistController; its
	 * lastPosition holds the create time of the topic it was built for.
	 */
	MediaPlayerController playlistController;

	/**
	 * Reset to 0 on every loadTopicTab call, then set to -1 for suggestions or to the tab's type
	 * number; an unrecognised tab keeps 0.
	 */
	int currentTabCode = 0;

	/**
	 * Stays null until showFeeds runs, which is why handleActivityResult checks it before adding a
	 * feed returned for request 50008.
	 */
	FeedListAdapter feedAdapter = null;

	/**
	 * Each listener receives this view so it can call back into it; they are built once per view
	 * and reattached whenever the middle button is rebound for a page.
	 */
	public View.OnClickListener travelShareClickListener = new TravelAddClickListener(this);
	public View.OnClickListener albumShareClickListener = new AlbumMenuListener(this);
	public View.OnClickListener activityPublishClickListener = new TypeMenuListener(this);
	public View.OnClickListener addTrackClickListener = new AddTrackMenuListener(this);
	public View.OnClickListener addRouteClickListener = new AddRouteClickListener(this);
	public View.OnClickListener trackUseClickListener = new WorkoutShareClickListener(this);
	public View.OnClickListener feedNoClickListener = new MenuClickListener(this);
	public View.OnClickListener followClickListener = new TravelRefreshClickListener(this);
	public View.OnClickListener unfollowClickListener = new UnfollowClickListener(this);
	public View.OnClickListener quitClickListener = new QuitClickListener(this);
	public View.OnClickListener applyJoinClickListener = new TravelReplyClickListener(this);
	public View.OnClickListener inviteClickListener = new TravelFollowClickListener(this);
	public View.OnClickListener shareToClickListener = new ShareToClickListener(this);
	public View.OnClickListener contactClickListener = new ChatStartListener(this);

	/**
	 * Titled list sections appended to listContainer. Each stays null until first created, which
	 * lets showGoodsList run twice without adding a second goods section.
	 */
	TopicSummaryView activityListView = null;
	TopicSummaryView albumListView = null;
	TopicSummaryView goodsListView = null;
	TopicSummaryView commentListView = null;
	TopicSummaryView extraListView = null;
	TopicSummaryView sightseeingListView = null;
	TopicSummaryView groupListView = null;
	TopicSummaryView stayListView = null;
	TopicSummaryView routeListView = null;

	View.OnClickListener mapClickListener = new WorkoutMapListener(this);
	View.OnClickListener groupClickListener = new GroupAddClickListener(this);

	/**
	 * Loader for the current tab page, replaced on each loadTopicTab call.
	 */
	TopicLoader tabLoadTask = null;

	Activity activity;
	Topic topic;

	private View bottomBar;

	private View firstPageView;

	private ViewFlipper flipper;

	/**
	 * Number of pages added to the flipper: 1 after the constructor adds the first page, plus one
	 * for each showPage call.
	 */
	private int pageCount;

	LinearLayout listContainer;

	public UserInfo currentUser;

	/**
	 * Filled only when the topic has playable media, so it stays null for topics without media.
	 */
	FeedItemViews mediaPanel;

	TextView goodsAttrTipView;

	private GoodsGridAdapter goodsSelectAdapter;

	AttrValueAdapter goodsAttrAdapter;

	MenuGridAdapter menuAdapter;

	/**
	 * Sections and adapters below are filled by the constructor from different topic collections,
	 * for example waypoints from pointsOfInterest and the schedule from reviews.
	 */
	private TopicSummaryView waypointListView;

	PoiListAdapter waypointAdapter;

	TopicSummaryView scheduleListView;

	TopicListAdapter scheduleAdapter;

	TopicListAdapter routeListAdapter;

	private TopicListAdapter sightseeingAdapter;

	private TopicListAdapter stayAdapter;

	TopicListAdapter activityAdapter;

	TopicListAdapter albumAdapter;

	TopicSummaryView trackListView;

	WorkoutFeedAdapter trackAdapter;

	TopicListAdapter travelNotesAdapter;

	private CommentListAdapter commentAdapter;

	ContactAdapter groupAdapter;

	ContactAdapter memberAdapter;
	
	/**
	 * 创建话题详情视图
	 * 
	 * @param context
	 * @param topic
	 */
	public TopicDetailView(Activity context, Topic topic) {
		// Every collection the constructor calls size() or get() on (shares, photos,
		// pointsOfInterest, reviews, votes, likes, rankings, tags, feeds, groups, goodsTopics)
		// must be non-null; only contacts, members and workouts are null-checked.
		super(context);
		this.activity = context;
		this.topic = topic;
		
		// Inflating with this view as the root attaches the summary layout directly, so the bottom
		// bar and the flipper can be found on this view. The first page is inflated without a
		// parent and then added to the flipper as page one.
		View.inflate(context, R.layout.activity_topic_detail_summary2, this);
		bottomBar = (View)findViewById(R.id.bottomOpBarLayout);
		
		firstPageView = View.inflate(getContext(), R.layout.activity_topic_detail_summary2_f1, null);
		
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		flipper.addView(firstPageView);
		pageCount = 1;
		
		// The list container lives inside the first page, so it is looked up there rather than on
		// this view.
		listContainer = (LinearLayout) firstPageView.findViewById(R.id.list_container);
		
		// The XMPP session user is preferred, and the application-held user is the fallback. Any
		// exception is swallowed, so currentUser may remain null here. signIn dereferences it
		// without a check.
		try {
			currentUser = Session.getInstance().getUserInfo();
			if(currentUser == null) {
				currentUser = BicycleApplication.getInstance().getUserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		TextView nameView = (TextView) findViewById(R.id.name);
		// With no usable country (null, empty or the literal "null") the title falls back to the
		// region read as epoch milliseconds; the k pattern gives hours 1 to 24, so midnight shows
		// as 24:00.
		if (this.topic.getCountry() == null || this.topic.getCountry().equals("null") || this.topic.getCountry().equals("")) {
			nameView.setText(DateFormat.format("yyyy/MM/dd k:mm",
					Long.parseLong(this.topic.getRegion())));
		} else {
			if (this.topic.getCountry() != null)
				nameView.setText(this.topic.getCountry());
		}

		TextView typeView = (TextView) findViewById(R.id.type);
		// Type 8 keeps this label; for every other type it is replaced below by the region
		// formatted as a date.
		typeView.setText(Topic.getTypeLabelRes(this.topic.getTopicType()));

		View daysSep = findViewById(R.id.daysSep);
		TextView daysRemaining = (TextView) findViewById(R.id.daysRemaining);
		TextView daysText = (TextView) findViewById(R.id.daysText);
		TextView daysFinished = (TextView) findViewById(R.id.daysFinished);
		// The finished marker starts hidden and is shown only for type 2 topics that are high
		// level or have a negative day count.
		daysFinished.setVisibility(View.GONE);
		// Type 8 reads its figures from shares.get(0), so such topics need at least one share and
		// that share must be a Goods, or the cast fails. With source type 9 the sell price and the
		// point cost are shown.
		if (this.topic.getTopicType() == 8
				&& this.topic.sourceType == 9) {
			Goods goods = (Goods) this.topic.shares.get(0);
			daysRemaining.setText(String.valueOf(goods.sellPrice));
			daysText.setText(getResources().getString(R.string.exchange_point,
					goods.point));
		} else if (this.topic.getTopicType() == 8) {
			Goods goods = (Goods) this.topic.shares.get(0);
			daysRemaining.setText(getResources().getString(
					R.string.original_price, goods.marketPrice));
			daysText.setText("预售");
		} else {
			// Unlike the title, this uses H (hours 0 to 23).
			typeView.setText(DateTextUtils.formatTimestampWithPattern(
					this.topic.getRegion(), "yyyy/MM/dd H:mm"));

			if (this.topic.getTopicType() == 2) {
				int daysLeft = this.topic.getDaysLeft();
				// A high-level topic shows the finished marker whatever daysLeft is. Otherwise
				// zero still counts as remaining: daysLeft 0 shows "0", and only a negative value
				// such as -1 switches to the marker.
				if (this.topic.isHighLevel()) {
					daysRemaining.setVisibility(View.GONE);
					daysText.setVisibility(View.GONE);
					daysFinished.setVisibility(View.VISIBLE);
				} else {
					if (daysLeft >= 0) {
						daysRemaining.setText(String.valueOf(daysLeft));
						daysText.setText(R.string.challengeDaysLeft);
						daysFinished.setVisibility(View.GONE);

					} else {
						daysRemaining.setVisibility(View.GONE);
						daysText.setVisibility(View.GONE);
						daysFinished.setVisibility(View.VISIBLE);
					}
				}
			} else if (this.topic.getTopicType() == 7
					|| this.topic.getTopicType() == 9) {
				daysRemaining.setText(String.valueOf(this.topic.getPrice()));
				daysText.setText("");
			} else {
				// Types with no figure hide the whole block, separator included.
				daysSep.setVisibility(View.GONE);
				daysRemaining.setVisibility(View.GONE);
				daysText.setVisibility(View.GONE);
				daysFinished.setVisibility(View.GONE);
			}
		}

		View bottomLayout = findViewById(R.id.bottom_bar);
		ImageView firstButton = (ImageView) findViewById(R.id.first_button);
		firstButton.setOnClickListener(new TopicSignInClickListener(this));

		ImageView lastButton = (ImageView) findViewById(R.id.last_button);
		lastButton.setOnClickListener(shareToClickListener);

		findViewById(R.id.detail_view_bottom_button_layout);
		TextView middleButton = (TextView) findViewById(R.id.middle_button);

		// The middle button's label and listener depend on the kind of topic and, within it, on
		// getJoinState. For activities this only happens while getLevel() is 2 or less; a higher
		// level hides the button and the bottom bar.
		if (this.topic.isActivityType()) {
			if (this.topic.getLevel() <= 2) {
				// 非历史状态时，可以进行相关操作
				if (this.topic.getJoinState() == 0) {
					middleButton.setText(R.string.strInvite);
					middleButton.setOnClickListener(inviteClickListener);
				} else if (this.topic.getJoinState() == 1) {
					middleButton.setText("退出活动");
					middleButton.setOnClickListener(quitClickListener);
				} else if (this.topic.getJoinState() == 2) {
					middleButton.setText(R.string.strUnobserve);
					middleButton.setOnClickListener(unfollowClickListener);
				} else {
					middleButton.setText(R.string.strApplyJoin);
					middleButton.setOnClickListener(applyJoinClickListener);
				}
			} else {
				// 历史状态时，界面不可操作
				middleButton.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}
		} else if (this.topic.isGroupType()) {
			// Groups use state 0 for invite and 1 for quit; any other state offers an application
			// to join.
			if (this.topic.getJoinState() == 0) {
				middleButton.setText(R.string.strInvite);
				middleButton.setOnClickListener(inviteClickListener);
			} else if (this.topic.getJoinState() == 1) {
				middleButton.setText("退出圈子");
				middleButton.setOnClickListener(quitClickListener);
			} else if (this.topic.getJoinState() == 0
					|| this.topic.getJoinState() == 1) {
				middleButton.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			} else {
				middleButton.setText(R.string.strApplyJoin);
				middleButton.setOnClickListener(applyJoinClickListener);
			}
		} else if (this.topic.getTopicType() == 4
				|| this.topic.getTopicType() == 3) {
			// Types 3 and 4 map state 0 to share and 2 to unfollow; any other state offers follow.
			if (this.topic.getJoinState() == 0) {
				middleButton.setText("分享到");
				middleButton.setOnClickListener(shareToClickListener);
			} else if (this.topic.getJoinState() == 2) {
				middleButton.setText("取消关注");
				middleButton.setOnClickListener(unfollowClickListener);
			} else {
				middleButton.setText("加入关注");
				middleButton.setOnClickListener(followClickListener);
			}

			// The hosting activity's isTrack extra overrides whatever the join state chose above.
			if (this.activity.getIntent().getBooleanExtra("isTrack", false)) {
				middleButton.setText("使用该线路");
				middleButton.setOnClickListener(trackUseClickListener);
			}
		} else if (this.topic.getTopicType() == 8) {
			if (this.topic.sourceType == 9) {
				Goods goods = (Goods) this.topic.shares.get(0);
				// A positive sell price labels the button for ordering; zero or below labels it
				// for exchange, and both go to the same SubmitClickListener.
				if (goods.sellPrice > 0) {
					middleButton.setText("订购 ");
				} else {
					middleButton.setText("兑换 ");
				}
				middleButton.setOnClickListener(new SubmitClickListener(this));

				// 只有非历史状态才可操作
				if (this.topic.getLevel() <= 2) {
					middleButton.setEnabled(true);
				} else {
					middleButton.setEnabled(false);
				}
			} else {
				middleButton.setText("推荐 ");
				middleButton.setOnClickListener(new ViewClickListener(this));
			}
		} else if (this.topic.getTopicType() == 10) {
			middleButton.setText("发表评论 ");
			middleButton.setOnClickListener(new TopicMiddleButtonNoOpListener(this));
		} else if (this.topic.getTopicType() == 9
				|| this.topic.getTopicType() == 7) {
			// Source type 8 leads to a booking through BuyOrExchangeClickListener; other sources
			// open a contact action.
			if (this.topic.sourceType == 8) {
				middleButton.setText("预订");
				middleButton.setOnClickListener(new BuyOrExchangeClickListener(this));
			} else {
				getResources().getColor(R.color.red);
				middleButton.setText("联系他|她 ");
				middleButton.setOnClickListener(contactClickListener);
			}
			// 只有非历史状态才可操作
			if (this.topic.getLevel() <= 2) {
				middleButton.setEnabled(true);
			} else {
				middleButton.setEnabled(false);
			}
		} else if (this.topic.getTopicType() == 6) {
			middleButton.setText("赞助");
			middleButton.setOnClickListener(new ConfirmClickListener(this));
			// 只有非历史状态才可操作
			if (this.topic.getLevel() <= 2) {
				middleButton.setEnabled(true);
			} else {
				middleButton.setEnabled(false);
			}
		} else if (this.topic.getTopicType() == 11
				|| this.topic.getTopicType() == 12
				|| this.topic.getTopicType() == 14) {
			middleButton.setText("推荐 ");
			middleButton.setOnClickListener(new ShareClickListener(this));
		} else {
			// 不可操作
			middleButton.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}

		// The header area holds one of three blocks: playable media wins, then a static map when
		// there are neither photos nor shares, and otherwise the gallery. Each block is a ViewStub
		// inflated once, after which its views are found through this view.
		if (this.topic.getPlayableMedia().size() > 0) {
			ViewStub stub = (ViewStub)findViewById(R.id.viewstub_nav_video);
			stub.inflate();

			mediaPanel = new FeedItemViews();
			mediaPanel.playButton = (AudioPlayerButton) findViewById(R.id.audio_play_button);
			mediaPanel.rootView = (ViewGroup) findViewById(R.id.play_control_layout);
			mediaPanel.progressBar = (SeekBar) findViewById(R.id.play_seekbar);
			mediaPanel.videoSurface = (SurfaceView) findViewById(R.id.surfaceView);
			mediaPanel.coverImage = (ImageView) findViewById(R.id.feed_photo);
			mediaPanel.layout = (LinearLayout) findViewById(R.id.layout_playlist);

			mediaPanel.playButton.setOnClickListener(new ShowDialogClickListener(this));
			mediaPanel.playButton
					.setOnLongClickListener(new LongClickListener(this));
			// The cover and the video surface are made square at screen width. The control bar's
			// bottom lines up with the square's bottom and the play button's top margin is half
			// the width; at width 1080 with a 120 px bar this gives margins of 960 and 540.
			final int size = GraphUiHelper.getScreenWidth(activity);
			String photoUrl = this.topic.getCover();
			ViewGroup.LayoutParams params = mediaPanel.coverImage.getLayoutParams();
			params.height = size;
			mediaPanel.coverImage.setLayoutParams(params);
			mediaPanel.coverImage.requestLayout();

			params = mediaPanel.videoSurface.getLayoutParams();
			params.height = size;
			mediaPanel.videoSurface.setLayoutParams(params);
			mediaPanel.videoSurface.requestLayout();

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaPanel.rootView
					.getLayoutParams();
			layoutParams.topMargin = size
					- getResources().getDimensionPixelSize(
							R.dimen.play_control_layout_height);
			mediaPanel.rootView.requestLayout();
			
			layoutParams = (RelativeLayout.LayoutParams) mediaPanel.playButton
					.getLayoutParams();
			layoutParams.topMargin = size - size/2;
			mediaPanel.playButton.requestLayout();

			if (photoUrl != null) {
				// 纯数字表示媒体id，需要拼出下载地址
				if (DateTextUtils.isDigitsOnly(photoUrl)) {
					String url = HttpUtil.getFeedUrl();
					photoUrl = url + String.format("media.do?id=%s",
							photoUrl);
					photoUrl += String.format("&size=%sx%s", size, size);
				}

				// The disc cache lets the cover be shown again without downloading it.
				ImageLoader.getInstance().displayImage(photoUrl,
						mediaPanel.coverImage,
						new DisplayImageOptions.Builder().cacheOnDisc(true)
								.build());
			}
		} else if (this.topic.getPhotos().size() <= 0 && this.topic.shares.size() <= 0) {

			// Types 8, 9, 10, 7 and 6 get no header block at all when they have neither photos nor
			// shares.
			if (this.topic.getTopicType() != 8
					&& this.topic.getTopicType() != 9
					&& this.topic.getTopicType() != 10
					&& this.topic.getTopicType() != 7
					&& this.topic.getTopicType() != 6) {
				ViewStub stub = (ViewStub)findViewById(R.id.viewstub_nav_map);
				stub.inflate();

				final GoogleStaticMapView mapView = (GoogleStaticMapView) findViewById(R.id.RouteMapImage);

				// 如果有轨迹则取轨迹位置，如果没有轨迹则取Topic位置
				if (this.topic.workouts != null && this.topic.workouts.size() > 0) {
					Workout workout = (Workout) this.topic.workouts.get(0);
					if (workout.getPaths() != null) {
						mapView.setPaths(workout.getPaths());
					} else {
						mapView.setTopic(this.topic);
					}
				} else {
					mapView.setTopic(this.topic);
				}

				mapView.setBackgroundResource(R.color.world_sea);
				mapView.setOnClickListener(mapClickListener);
			}
		} else {
			showGallery();
		}

		// The goods panel appears only when the topic has shares, and every share is cast to Goods
		// here and in showDescription and showGallery.
		if (this.topic.shares.size() > 0) {
			ViewStub stub = (ViewStub)findViewById(R.id.viewstub_goods);
			stub.inflate();

			goodsAttrTipView = (TextView) findViewById(R.id.goodsAttrTip);

			NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.goods_select_grid);
			gridView.setGravity(Gravity.CENTER);
			gridView.setHorizontalSpacing(5);
			gridView.setVerticalSpacing(5);
			// Columns are the usable width divided by 100 px using integer division; a 1080 px
			// screen with no grid padding gives (1080 - 20) / 100 = 10 columns.
			int width = getResources().getDisplayMetrics().widthPixels
					- gridView.getPaddingLeft() - gridView.getPaddingRight()
					- 10 * 2;
			gridView.setNumColumns(width / 100);

			goodsSelectAdapter = new GoodsGridAdapter(activity);
			goodsSelectAdapter.setEditable(false);
			goodsSelectAdapter.setGoods(this.topic.shares);
			gridView.setOnItemClickListener(new GoodsItemClickListener(this));
			gridView.setAdapter(goodsSelectAdapter);

			// The selection grid is shown only when there is more than one goods item; with a
			// single item only its attributes are listed.
			if (this.topic.shares.size() > 1) {
				gridView.setVisibility(View.VISIBLE);
			} else {
				gridView.setVisibility(View.GONE);
			}

			// 加载属性列表
			NoScrollListView attrListView = (NoScrollListView) findViewById(R.id.goodsAttrListView);
			goodsAttrAdapter = new AttrValueAdapter(activity);
			goodsAttrAdapter.loadAttributes(((Goods) this.topic.shares.get(0))
					.attrs);
			attrListView.setAdapter(goodsAttrAdapter);
			// With no attributes a no-data tip is shown; with several goods a tip about tapping a
			// goods item is shown; otherwise the tip is hidden.
			if (goodsAttrAdapter.getCount() == 0) {
				goodsAttrTipView.setText("商品没有详细参数数据.");
				goodsAttrTipView.setVisibility(View.VISIBLE);
			} else if (this.topic.shares.size() > 1) {
				goodsAttrTipView.setText("点商品可以查看对应的详细参数.");
				goodsAttrTipView.setVisibility(View.VISIBLE);
			} else {
				goodsAttrTipView.setVisibility(View.GONE);
			}

			ExpandablePanel panel = (ExpandablePanel) findViewById(R.id.goods_expandablePanel);
			panel.setOnExpandListener(new ExpandableButtonBinder(this));
		}

		if (this.topic.getTopicType() == 4) {
			ViewStub stub = (ViewStub)findViewById(R.id.viewstub_nav_menu);
			stub.inflate();
			
			NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.menu_grid);
			gridView.setGravity(Gravity.CENTER);
			gridView.setHorizontalSpacing(GraphUiHelper.dpToPx(getContext(), 5.0F));
			gridView.setVerticalSpacing(GraphUiHelper.dpToPx(getContext(), 10.0F));
			gridView.setNumColumns(2);

			menuAdapter = new MenuGridAdapter(activity);

			// Each item's id is its string resource, the same key handleMenuItem compares against;
			// for example strMenuHotel there loads the type-14 tab.
			MenuGridItem item = new MenuGridItem();
			item.id = R.string.strMenuSuggestions;
			item.iconRes = R.drawable.ic_local_guide_unmissable;
			item.name = getResources().getString(R.string.strMenuSuggestions);
			item.desc = getResources()
					.getString(R.string.strMenuSuggestionsDesc);
			menuAdapter.addItem(item);

			// 景点
			item = new MenuGridItem();
			item.id = R.string.strMenuSightseeing;
			item.iconRes = R.drawable.ic_local_guide_scene;
			item.name = getResources().getString(R.string.strMenuSightseeing);
			item.desc = getResources()
					.getString(R.string.strMenuSightseeingDesc);
			menuAdapter.addItem(item);

			// 吃什么
			item = new MenuGridItem();
			item.id = R.string.strMenuEatingOut;
			item.iconRes = R.drawable.ic_local_guide_cafe;
			item.name = getResources().getString(R.string.strMenuEatingOut);
			item.desc = getResources().getString(R.string.strMenuEatingOutDesc);
			menuAdapter.addItem(item);

			// 住哪里
			item = new MenuGridItem();
			item.id = R.string.strMenuHotel;
			item.iconRes = R.drawable.ic_local_guide_hotel;
			item.name = getResources().getString(R.string.strMenuHotel);
			item.desc = getResources().getString(R.string.strMenuHotelDesc);
			menuAdapter.addItem(item);

			gridView.setAdapter(menuAdapter);
			gridView.setVisibility(View.VISIBLE);

			gridView.setOnItemClickListener(new MenuItemClickListener(this));
		}

		// Because && binds tighter than ||, this reads as: an activity, route or group with
		// positive start and end latitude, or a workout-type topic with at least one workout.
		if (((this.topic.isActivityType() || this.topic.isRouteType() || this.topic
				.isGroupType()) && this.topic.getLatitude() > 0 && this.topic
				.getEndLatitude() > 0)
				|| (this.topic.workouts != null && this.topic.workouts.size() > 0)
				&& this.topic.isWorkoutType()) {
			ViewStub stub = (ViewStub)findViewById(R.id.viewstub_nav_summaryvalues);
			stub.inflate();

			SummaryValueGridView gridView = (SummaryValueGridView) findViewById(R.id.SummaryValueGrid);

			SummaryAdapter summaryAdapter = new SummaryAdapter(getContext(), this.topic);

			gridView.setAdapter(summaryAdapter);
		}
		
		// Location line and description text.
		showDescription();
		
		// Each section follows the same steps: create and add the view once, create the adapter
		// once or else clear and refill it, and hide the section when its source list is empty.
		// The order of listContainer's children follows the order of creation.
		if(waypointListView == null) {
			waypointListView = new TopicSummaryView(this.activity);
			listContainer.addView(waypointListView);
			waypointListView.setTitle("途经点");
			waypointListView.setOnItemClickListener(new WaypointItemClickListener(this));
		}
		if(waypointAdapter == null) {
			waypointAdapter = new PoiListAdapter(this.activity, 0);
			waypointAdapter.addPois(this.topic.pointsOfInterest);
			waypointListView.setAdapter(waypointAdapter);
		}else {
			waypointAdapter.clearPois();
			waypointAdapter.addPois(this.topic.pointsOfInterest);
		}
		if(this.topic.pointsOfInterest.size() == 0)
			waypointListView.setVisibility(View.GONE);
		else
			waypointListView.setVisibility(View.VISIBLE);
		
		if(scheduleListView == null) {
			scheduleListView = new TopicSummaryView(this.activity);
			listContainer.addView(scheduleListView);
			scheduleListView.setTitle("行程");
			scheduleListView.setOnItemClickListener(new TopicSelectClickListener(this));
		}
		if(scheduleAdapter == null) {
			scheduleAdapter = new TopicListAdapter(this.activity, 1);
			scheduleAdapter.addTopics(this.topic.reviews);
			scheduleListView.setAdapter(scheduleAdapter);
		}else {
			scheduleAdapter.clear();
			scheduleAdapter.addTopics(this.topic.reviews);
		}
		// The schedule section is filled from topic.reviews, so its visibility depends on that
		// list.
		if(this.topic.reviews.size() == 0)
			scheduleListView.setVisibility(View.GONE);
		else
			scheduleListView.setVisibility(View.VISIBLE);
		
		
		if(extraListView == null) {
			extraListView = new TopicSummaryView(this.activity);
			extraListView.setTitle("线路");
			listContainer.addView(extraListView);
			extraListView.setOnItemClickListener(new TopicFeedClickListener(this));
		}		
		if(routeListAdapter == null) {
			routeListAdapter = new TopicListAdapter(this.activity, 1);
			routeListAdapter.addTopics(this.topic.votes);
			extraListView.setAdapter(routeListAdapter);
		}else {
			routeListAdapter.clear();
			routeListAdapter.addTopics(this.topic.votes);
		}
		if(this.topic.votes.size() == 0)
			extraListView.setVisibility(View.GONE);
		else
			extraListView.setVisibility(View.VISIBLE);
		
		// The first showGoodsList call places the goods section after the route list and before
		// sightseeing.
		showGoodsList();
		
		if(sightseeingListView == null) {
			sightseeingListView = new TopicSummaryView(this.activity);
			sightseeingListView.setTitle("景点");
			listContainer.addView(sightseeingListView);
		}
		if(sightseeingAdapter == null) {
			sightseeingAdapter = new TopicListAdapter(this.activity, 1);
			sightseeingAdapter.addTopics(this.topic.photos);
			sightseeingListView.setAdapter(sightseeingAdapter);
		}else {
			sightseeingAdapter.clear();
			sightseeingAdapter.addTopics(this.topic.photos);
		}
		if(this.topic.photos.size() == 0)
			sightseeingListView.setVisibility(View.GONE);
		else
			sightseeingListView.setVisibility(View.VISIBLE);		
	
		if(stayListView == null) {
			stayListView = new TopicSummaryView(this.activity);
			stayListView.setTitle("住宿");
			listContainer.addView(stayListView);
		}
		if(stayAdapter == null) {
			stayAdapter = new TopicListAdapter(this.activity, 0);
			stayAdapter.addTopics(this.topic.events);
			stayListView.setAdapter(stayAdapter);
		}else {
			stayAdapter.clear();
			stayAdapter.addTopics(this.topic.events);
		}		
		if(this.topic.events.size() == 0)
			stayListView.setVisibility(View.GONE);
		else
			stayListView.setVisibility(View.VISIBLE);
		
		if(activityListView == null) {
			activityListView = new TopicSummaryView(this.activity);
			listContainer.addView(activityListView);
			activityListView.setTitle("活动");
			activityListView.setOnItemClickListener(new TopicDetailClickListener(this));
		}
		if(activityAdapter == null) {
			activityAdapter = new TopicListAdapter(this.activity, 1);
			activityAdapter.addTopics(this.topic.likes);
			activityListView.setAdapter(activityAdapter);
		}else {
			activityAdapter.clear();
			activityAdapter.addTopics(this.topic.likes);
		}
		if(this.topic.likes.size() == 0)
			activityListView.setVisibility(View.GONE);
		else
			activityListView.setVisibility(View.VISIBLE);		
		
		if(albumListView == null) {
			albumListView = new TopicSummaryView(this.activity);
			listContainer.addView(albumListView);
			albumListView.setTitle("相册");
			albumListView.setOnItemClickListener(new TopicListClickListener(this));
		}
		if(albumAdapter == null) {
			albumAdapter = new TopicListAdapter(this.activity, 2);
			albumAdapter.addTopics(this.topic.rankings);
			albumListView.setAdapter(albumAdapter);
		}else {
			albumAdapter.clear();
			albumAdapter.addTopics(this.topic.rankings);
		}
		if(this.topic.rankings.size() == 0)
			albumListView.setVisibility(View.GONE);
		else
			albumListView.setVisibility(View.VISIBLE);
		
		if(trackListView == null) {
			trackListView = new TopicSummaryView(this.activity);
			listContainer.addView(trackListView);
			trackListView.setTitle("轨迹");
			trackListView.setOnItemClickListener(new TopicDetailTrackItemClickListener(this));
		}
		if(trackAdapter == null) {
			trackAdapter = new WorkoutFeedAdapter(this.activity);
			// Tracks come from topic.tags and use a WorkoutFeedAdapter instead of a
			// TopicListAdapter, so they are reset with clearWorkouts.
			trackAdapter.addWorkouts(this.topic.tags);
			trackListView.setAdapter(trackAdapter);
		}else {
			trackAdapter.clearWorkouts();
			trackAdapter.addWorkouts(this.topic.tags);
		}
		if(this.topic.tags.size() == 0)
			trackListView.setVisibility(View.GONE);
		else
			trackListView.setVisibility(View.VISIBLE);
		
		
		// The goods section exists by now, so this call only clears and refills its adapter from
		// goodsTopics and resets its visibility, without adding or moving it.
		showGoodsList();
		
		if(commentListView == null) {
			commentListView = new TopicSummaryView(this.activity);
			commentListView.setTitle("游记");
			listContainer.addView(commentListView);
			commentListView.setOnItemClickListener(new TopicHeaderClickListener(this));
		}
		if(travelNotesAdapter == null) {
			travelNotesAdapter = new TopicListAdapter(this.activity, 1);
			travelNotesAdapter.addTopics(this.topic.feeds);
			commentListView.setAdapter(travelNotesAdapter);
		}else {
			travelNotesAdapter.clear();
			travelNotesAdapter.addTopics(this.topic.feeds);
		}
		if(this.topic.feeds.size() == 0)
			commentListView.setVisibility(View.GONE);
		else
			commentListView.setVisibility(View.VISIBLE);
		
		if(routeListView == null) {
			routeListView = new TopicSummaryView(this.activity);
			routeListView.setTitle("最新评论");
			listContainer.addView(routeListView);
		}
		
		if(commentAdapter == null) {
			commentAdapter = new CommentListAdapter(this.activity);
			// The latest-comments section is filled from topic.groups.
			commentAdapter.addAll(this.topic.groups);
			routeListView.setAdapter(commentAdapter);
		}else {
			commentAdapter.clear();
			commentAdapter.addAll(this.topic.groups);
		}
		if(this.topic.groups.size() == 0)
			routeListView.setVisibility(View.GONE);
		else
			routeListView.setVisibility(View.VISIBLE);		
		
		// The contact grid shows when contacts exist, or for an unjoined, non-high-level activity.
		// In that case a null list is replaced by an empty one so the adapter gets a list and the
		// add button can be offered.
		if ((this.topic.contacts != null && this.topic.contacts.size() > 0)
				|| (this.topic.getJoinState() == 0 && !this.topic
						.isHighLevel() && this.topic.isActivityType())) {
			if (this.topic.contacts == null) {
				this.topic.contacts = new ArrayList<>();
			}
			View groupView = findViewById(R.id.detail_view_group_layout);
			groupView.setVisibility(View.VISIBLE);

			NoScrollGridView groupGridView = (NoScrollGridView) findViewById(R.id.friendsAndGroups);
			groupGridView.setVisibility(View.VISIBLE);
			groupGridView.setGravity(Gravity.CENTER);
			groupGridView.setHorizontalSpacing(5);
			groupGridView.setVerticalSpacing(5);
			// Columns are the usable width divided by 68 dp; at density 3 on a 1080 px screen with
			// no padding this gives (1080 - 20) / 204 = 5 columns.
			int width = getResources().getDisplayMetrics().widthPixels
					- groupGridView.getPaddingLeft()
					- groupGridView.getPaddingRight() - 10 * 2;
			groupGridView.setNumColumns(width
					/ GraphUiHelper.dpToPx(getContext(), 68.0F));
			groupAdapter = new ContactAdapter(activity);
			if (this.topic.getJoinState() == 0
					&& !this.topic.isHighLevel() && this.topic.isActivityType()) {
				groupAdapter.setShowAddButton(true);
			}
			
			groupAdapter.setDeleteListener(groupClickListener);
			groupAdapter.setItems(this.topic.contacts);
			groupGridView
					.setOnItemClickListener(new EmptyItemClickListener(this));
			groupGridView.setAdapter(groupAdapter);
		} else {
			View groupView = findViewById(R.id.detail_view_group_layout);
			groupView.setVisibility(View.GONE);
		}
		// The member block is hidden for high-level topics with no members. It is shown for
		// unjoined activities or groups, or whenever members exist, and is hidden in every other
		// case.
		if (this.topic.isHighLevel()
				&& (this.topic.members == null || this.topic.members.size() == 0)) {
			View groupView = findViewById(R.id.detail_view_member_layout);
			groupView.setVisibility(View.GONE);
		} else if ((this.topic.getJoinState() == 0 && (this.topic
				.isActivityType() || this.topic.isGroupType()))
				|| (this.topic.members != null && this.topic.members.size() > 0)) {
			String groupNameStr = null;
			if (this.topic.members == null) {
				this.topic.members = new ArrayList<>();
			}
			groupNameStr = "成员数:" + this.topic.members.size();

			View groupView = findViewById(R.id.detail_view_member_layout);
			groupView.setVisibility(View.VISIBLE);

			NoScrollGridView memberGridView = (NoScrollGridView) findViewById(R.id.friendsAndNeighbors);
			TextView groupTextView = (TextView) findViewById(R.id.friendsWhoJoinedThisRoute);
			groupTextView.setVisibility(View.VISIBLE);
			if (this.topic.getTopicType() == 4) {
				groupTextView.setText("最近签到");
			}
			// With 8 or more members the heading becomes tappable. In "最近签到(点击查看更多)" (12 chars)
			// the span runs from 5 to 11, coloring the six characters inside the parentheses; the
			// second heading does the same with 6 to 12 of 13.
			if (this.topic.members.size() >= 8) {

				int itemColor = getResources().getColor(R.color.text_nick_name);
				if (this.topic.getTopicType() == 4) {
					SpannableString buyCount = new SpannableString(
							"最近签到(点击查看更多)");
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							itemColor);
					buyCount.setSpan(colorSpan, 5, "最近签到(点击查看更多)".length() - 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置的前景色
					groupTextView.setText(buyCount);

				} else {
					SpannableString buyCount = new SpannableString(
							"参与的成员(点击查看更多)");
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							itemColor);
					buyCount.setSpan(colorSpan, 6,
							"参与的成员(点击查看更多)".length() - 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置的前景色
					groupTextView.setText(buyCount);

				}
				groupTextView
						.setOnClickListener(new TopicMembersClickListener(this));
			}

			memberGridView.setVisibility(View.VISIBLE);
			memberGridView.setGravity(Gravity.CENTER);
			memberGridView.setHorizontalSpacing(5);
			memberGridView.setVerticalSpacing(5);
			int width = getResources().getDisplayMetrics().widthPixels
					- memberGridView.getPaddingLeft()
					- memberGridView.getPaddingRight() - 10 * 2;
			memberGridView.setNumColumns(width
					/ GraphUiHelper.dpToPx(getContext(), 68.0F));
			memberAdapter = new ContactAdapter(activity);
			// The member add button needs an unjoined, non-high-level topic that is not type 4, so
			// type 4 lists never show it.
			if (this.topic.getJoinState() == 0
					&& !this.topic.isHighLevel()
					&& this.topic.getTopicType() != 4) {
				memberAdapter.setShowAddButton(true);
			}
			memberGridView.setAdapter(memberAdapter);
			memberAdapter.setItems(this.topic.members);
			memberGridView
					.setOnItemClickListener(new ContactClickListener(
							this));
		} else {
			View groupView = findViewById(R.id.detail_view_member_layout);
			groupView.setVisibility(View.GONE);
		}
		
		showVisitors();
	}

	void showPage(View layout) {
		// Adds a page and slides to it. showNext moves one child forward, so the new page is the
		// one shown only while the flipper is on its last child; this method never removes pages.
		pageCount ++;
		
		flipper.addView(layout);
		flipper.setInAnimation(SlideAnimations.slideInAnimation());
		flipper.setOutAnimation(SlideAnimations.slideOutAnimation());

		flipper.showNext();
	}

	// 菜单项的处理
	static void handleMenuItem(TopicDetailView detailView, int itemId) {
		// An id of 0 means no selection and is ignored. Tab ids go through loadTopicTab with a
		// type name, and picker ids start activities whose results come back through
		// handleActivityResult with the request code used here.
		if (itemId != 0) {
			if (itemId == R.string.strInvite) {
				detailView.inviteContacts();
			} else if (itemId == R.string.app_exit) {
				exitCurrentUser(detailView);
			} else if (itemId == R.string.strUnobserve) {
				detailView.unobserve();
			} else if (itemId == R.string.strApplyJoin) {
				detailView.applyJoin();
			} else if (itemId == R.string.topic_detail_menu_observe) {
				detailView.observeTopic();
			} else if (itemId == R.string.strPublicFeed) {
				detailView.publishFeed();
			} else if (itemId == R.string.strScreenShotTo) {
				// The bitmap is recycled as soon as shareBitmap returns, so that call must be
				// done with it by then.
				Bitmap screenshot = GraphUiHelper.captureViewBitmap(detailView);
				if (screenshot != null) {
					GraphUiHelper.shareBitmap(detailView.getContext(), screenshot);
					screenshot.recycle();
				}
			} else if (itemId == R.string.strMenuActivity) {
				// Tab items pass the name Topic.getTypeName gives for a number; "suggestions" is
				// the only literal name.
				detailView.loadTopicTab(Topic.getTypeName(2));
			} else if (itemId == R.string.strMenuAlbum) {
				detailView.loadTopicTab(Topic.getTypeName(10));
			} else if (itemId == R.string.strMenuFeed) {
				detailView.showFeeds();
			} else if (itemId == R.string.strMenuShop) {
				// The shop opens only for group topics, with the whole topic passed as the group
				// extra; for other topics this item does nothing.
				if (detailView.topic.isGroupType()) {
					Intent intent = new Intent(detailView.getContext(), GroupShop.class);
					intent.putExtra("group", detailView.topic);
					detailView.activity.startActivity(intent);
				}
			} else if (itemId == R.string.strMenuSuggestions) {
				detailView.loadTopicTab("suggestions");
			} else if (itemId == R.string.strMenuSightseeing) {
				detailView.loadTopicTab(Topic.getTypeName(11));
			} else if (itemId == R.string.strMenuEatingOut) {
				detailView.loadTopicTab(Topic.getTypeName(12));
			} else if (itemId == R.string.strMenuRoute) {
				detailView.loadTopicTab(Topic.getTypeName(3));
			} else if (itemId == R.string.strMenuTravels) {
				detailView.loadTopicTab(Topic.getTypeName(13));
			} else if (itemId == R.string.strMenuHotel) {
				detailView.loadTopicTab(Topic.getTypeName(14));
			} else if (itemId == R.string.strMenuSelectTravle) {
				detailView.selectTopic(13);
			} else if (itemId == R.string.strMenuSelectAlbum) {
				detailView.selectTopic(10);
			} else if (itemId == R.string.strMenuSelectPhotoToAlbum) {
				// Request 23 returns chosen photos, which handleActivityResult forwards to a new
				// album.
				Intent intent = new Intent(detailView.getContext(), MediaListActivity.class);
				intent.putExtra("mode", 1);
				detailView.activity.startActivityForResult(intent, 23);
			} else if (itemId == R.string.strMenuSelectActivity) {
				detailView.selectTopic(2);
			} else if (itemId == R.string.strMenuSelectRoute) {
				detailView.selectTopic(3);
			} else if (itemId == R.string.strMenuWriteTravle) {
				detailView.publishTopic(13);
			} else if (itemId == R.string.strMenuAddAlbum) {
				detailView.publishTopic(10);
			} else if (itemId == R.string.strMenuAddActivity) {
				detailView.publishTopic(2);
			} else if (itemId == R.string.strMenuAddRoute) {
				// The request code doubles as the kind of content: 5002 is added as a route and
				// 5000 as a track.
				detailView.selectWorkout(5002);
			} else if (itemId == R.string.strMenuAddTrack) {
				detailView.selectWorkout(5000);
			} else if (itemId == R.string.strMenuAddGoods) {
				detailView.publishTopic(9);
			} else if (itemId != R.string.strMenuComment) {
				if (itemId == R.string.strMenuWriteFeed) {
					detailView.publishFeed();
				} else if (itemId == R.string.strMenuMoreTracks) {
					// The more-tracks page has its own list and adapter and rebinds the middle
					// button to adding a track, enabled by canAddContent. It is pushed before its
					// loader starts, so results arrive on the page being shown.
					View tracksLayout = View.inflate(detailView.getContext(),
							R.layout.activity_topic_detail_listview, null);
					detailView.refreshListView = (PullToRefreshListView) tracksLayout
							.findViewById(R.id.ptr_list);
					detailView.moreTrackAdapter = new WorkoutFeedAdapter(detailView.activity);
					detailView.refreshListView.setAdapter(detailView.moreTrackAdapter);
					detailView.refreshListView.setOnRefreshListener(new ListPullRefreshListener(detailView));
					detailView.refreshListView.setOnItemClickListener(new WorkoutItemClickListener(detailView));
					View emptyLayout = View.inflate(detailView.getContext(),
							R.layout.activity_topic_detail_listview_empty, null);
					detailView.refreshListView.setEmptyView(emptyLayout);
					// listAdapter is replaced as well, although this page's list uses
					// moreTrackAdapter.
					detailView.listAdapter = new TopicListAdapter(detailView.getContext(), 0);
					TextView middleButton = (TextView) detailView.findViewById(R.id.middle_button);
					((TextView) emptyLayout.findViewById(R.id.empty_msg_tip))
							.setText(R.string.strTopicTrackEmptyTip);
					middleButton.setText(R.string.strMenuAddTrack);
					middleButton.setOnClickListener(detailView.addTrackClickListener);
					middleButton.setEnabled(detailView.canAddContent());
					detailView.showPage(tracksLayout);
					detailView.trackLoadTask = new WorkoutSummaryLoader(detailView, detailView.moreTrackAdapter, 1);
					detailView.trackLoadTask.execute();
				} else if (itemId == R.string.strMenuSelectFeed) {
					Intent intent = new Intent(detailView.getContext(), FeedSelector.class);
					intent.putExtra("mode", 1);
					detailView.activity.startActivityForResult(intent, 5005);
				} else if (itemId == R.string.strMenuWriteFeed) {
					Intent intent = new Intent();
					intent.putExtra("objectId", detailView.topic.getCreateTime());
					intent.putExtra("type", "record");
					intent.putExtra("mode", 0);
					intent.setClass(detailView.getContext(), Camera.class);
					detailView.activity.startActivityForResult(intent, 50008);
				} else if (itemId == R.string.strShareToQiyou) {
					// In-app sharing checks, in order, the network, the application's active flag
					// and the topic's upload state 2. Type 1 topics are sent as "workout", all
					// others as "topic".
					if (!ConnectivityUtils.isNetworkAvailable(detailView.activity)) {
						GraphUiHelper.showToast(detailView.getContext(),
								"当前没有网络,无法分享", true);
					} else if (!BicycleApplication.getInstance().getActive()) {
						GraphUiHelper.showToast(detailView.getContext(),
								"当前为离线模式,无法分享", true);
					} else if (detailView.topic.state != 2) {
						GraphUiHelper.showToast(detailView.getContext(),
								"还没有上传到服务器，请先上传再分享", true);
					} else {
						Intent intent = new Intent();
						intent.putExtra("objectId", detailView.topic.getCreateTime());
						if (detailView.topic.getTopicType() == 1) {
							intent.putExtra("type", "workout");
						} else {
							intent.putExtra("type", "topic");
						}
						intent.putExtra("mode", 1);
						intent.putExtra("topic", detailView.topic);
						intent.setClass(detailView.getContext(), Camera.class);
						detailView.activity.startActivity(intent);
					}
				} else if (itemId == R.string.strShareToQQ) {
					// The remaining share targets all go to shareTo with their resource id as the
					// target.
					detailView.shareTo(itemId);
				} else if (itemId == R.string.strShareToWeiXin) {
					detailView.shareTo(itemId);
				} else if (itemId == R.string.strShareToTencentWeibo) {
					detailView.shareTo(itemId);
				} else if (itemId == R.string.strShareToQZone) {
					detailView.shareTo(itemId);
				} else if (itemId == R.string.strShareToSinaWeibo) {
					detailView.shareTo(itemId);
				}
			}
		}
	}

	// 弹出分享目标菜单
	static void showShareMenu(TopicDetailView detailView, View anchor) {
		// Five share targets are offered, all as string resource ids that handleMenuItem compares
		// against once ShareMenuListener reports the pick.
		List<Integer> items = new ArrayList<Integer>();
		items.add(R.string.strShareToQiyou);
		items.add(R.string.strShareToQQ);
		items.add(R.string.strShareToWeiXin);
		items.add(R.string.strShareToTencentWeibo);
		items.add(R.string.strShareToQZone);
		// The popup anchors on the anchor's btn_icon child when it has one, otherwise on the
		// anchor itself.
		View iconView = anchor.findViewById(R.id.btn_icon) != null
				? anchor.findViewById(R.id.btn_icon) : anchor;
		PopupMenuHelper.showPopupMenu(detailView.activity, iconView, items, new ShareMenuListener(detailView));
	}

	static void openTopic(TopicDetailView detailView, Topic topic) {
		// The create time serves as the topic id here, as it does for objectId, rid and goodsId
		// elsewhere in this class.
		Intent intent = new Intent(detailView.getContext(), TopicDetail.class);
		intent.putExtra("topicId", topic.getCreateTime());
		detailView.activity.startActivity(intent);
	}
	
	// Topic类型或suggestions
	private void loadTopicTab(String type) {
		// Each call builds a fresh list page and replaces refreshListView and listAdapter, so only
		// the newest tab receives refresh callbacks.
		this.currentTabType = type;
		currentTabCode = 0;
		
		View tabLayout = View.inflate(getContext(), R.layout.activity_topic_detail_listview,
				null);
		View emptyLayout = View.inflate(getContext(),
				R.layout.activity_topic_detail_listview_empty, null);

		refreshListView = (PullToRefreshListView) tabLayout
				.findViewById(R.id.ptr_list);
		refreshListView.setOnRefreshListener(new TopicPullRefreshListener(this));
		refreshListView.setOnItemClickListener(new TopicItemClickListener(this));
		refreshListView.setEmptyView(emptyLayout);
		listAdapter = new TopicListAdapter(getContext(), 0);
		refreshListView.setAdapter(listAdapter);

		// The bottom bar defaults to visible; suggestions and unknown types hide it again below.
		bottomBar.setVisibility(View.VISIBLE);

		TextView middleButton = (TextView) findViewById(R.id.middle_button);
		TextView emptyMessageTip = (TextView) emptyLayout
				.findViewById(R.id.empty_msg_tip);

		// 切换标签页对应的处理
		if (type.equals("suggestions")) {
			// Suggestions use code -1 and hide the bottom bar, so that tab offers no add action.
			currentTabCode = -1;
			
			emptyMessageTip.setText(R.string.strTopicSuggestionsEmptyTip);
			bottomBar.setVisibility(View.GONE);
		} else if (type.equals(Topic.getTypeName(11))) {
			currentTabCode = 11;
			
			middleButton.setOnClickListener(new MenuSelectListener(this));
			middleButton.setText("增加景点");
			emptyMessageTip.setText(R.string.strTopicSightseeingEmptyTip);
			bottomBar.setVisibility(View.VISIBLE);
			middleButton.setEnabled(true);
		} else if (type.equals(Topic.getTypeName(3))) {
			currentTabCode = 3;
			
			middleButton.setOnClickListener(addRouteClickListener);
			middleButton.setText("增加线路");
			emptyMessageTip.setText(R.string.strTopicRouteEmptyTip);
			// Routes use canAddContent, while sightseeing, eating out and hotels are always
			// enabled.
			middleButton.setEnabled(canAddContent());
		} else if (type.equals(Topic.getTypeName(2))) {
			currentTabCode = 2;
			
			middleButton.setOnClickListener(activityPublishClickListener);
			middleButton.setText("发布活动");
			emptyMessageTip.setText(R.string.strTopicActivityEmptyTip);
			// Same rule as canAddContent: the listed types need the topic to be joined or private,
			// types 3 and 4 are always allowed, and any other type is refused.
			boolean result = false;
			if (this.topic.getTopicType() == 2
					|| this.topic.getTopicType() == 10
					|| this.topic.getTopicType() == 0
					|| this.topic.getTopicType() == 8
					|| this.topic.getTopicType() == 15
					|| this.topic.getTopicType() == 7
					|| this.topic.getTopicType() == 13
					|| this.topic.getTopicType() == 6
					|| this.topic.getTopicType() == 1) {
				if (this.topic.isJoined() || this.topic.isPrivate()) {
					result = true;
				}
			} else if (this.topic.getTopicType() == 3
					|| this.topic.getTopicType() == 4) {
				result = true;
			}

			middleButton.setEnabled(result);
		} else if (type.equals(Topic.getTypeName(13))) {
			currentTabCode = 13;
			
			middleButton.setOnClickListener(travelShareClickListener);
			middleButton.setText("分享游记");
			emptyMessageTip.setText(R.string.strTopicTravelsEmptyTip);
			boolean result = false;
			if (this.topic.getTopicType() == 2
					|| this.topic.getTopicType() == 10
					|| this.topic.getTopicType() == 0
					|| this.topic.getTopicType() == 8
					|| this.topic.getTopicType() == 15
					|| this.topic.getTopicType() == 7
					|| this.topic.getTopicType() == 13
					|| this.topic.getTopicType() == 6
					|| this.topic.getTopicType() == 1) {
				if (this.topic.isJoined() || this.topic.isPrivate()) {
					result = true;
				}
			} else if (this.topic.getTopicType() == 3
					|| this.topic.getTopicType() == 4) {
				result = true;
			}

			middleButton.setEnabled(result);
		} else if (type.equals(Topic.getTypeName(10))) {
			currentTabCode = 10;
			
			middleButton.setOnClickListener(albumShareClickListener);
			middleButton.setText("分享照片");
			emptyMessageTip.setText(R.string.strTopicAlubmEmptyTip);
			boolean result = false;
			if (this.topic.getTopicType() == 2
					|| this.topic.getTopicType() == 10
					|| this.topic.getTopicType() == 0
					|| this.topic.getTopicType() == 8
					|| this.topic.getTopicType() == 15
					|| this.topic.getTopicType() == 7
					|| this.topic.getTopicType() == 13
					|| this.topic.getTopicType() == 6
					|| this.topic.getTopicType() == 1) {
				if (this.topic.isJoined() || this.topic.isPrivate()) {
					result = true;
				}
			} else if (this.topic.getTopicType() == 3
					|| this.topic.getTopicType() == 4) {
				result = true;
			}

			middleButton.setEnabled(result);
		} else if (type.equals(Topic.getTypeName(12))) {
			currentTabCode = 12;
			
			middleButton.setOnClickListener(new AddGoodsMenuListener(this));
			middleButton.setText("分享美食");
			emptyMessageTip.setText(R.string.strTopicEatingOutEmptyTip);
			middleButton.setEnabled(true);
		} else if (type.equals(Topic.getTypeName(14))) {
			currentTabCode = 14;
			
			middleButton.setOnClickListener(new TypeMenuListener(this));
			middleButton.setText("分享好住处");
			emptyMessageTip.setText(R.string.strTopicHotelEmptyTip);
			middleButton.setEnabled(true);
		} else {
			bottomBar.setVisibility(View.GONE);
		}

		// The page is shown before the loader starts, and the loader gets the tab's type name and
		// code with page 1.
		showPage(tabLayout);
		tabLoadTask = new TopicLoader(this, 1, listAdapter);
		tabLoadTask.execute(this.currentTabType, Integer.valueOf(currentTabCode));
	}

	static void publishRelatedTopic(TopicDetailView detailView) {
		// The related topic is published as type 15 with the parent's type and create time as rid;
		// request 5003 makes handleActivityResult attach whatever topic comes back.
		Intent intent = new Intent(detailView.getContext(), PublisherTopic.class);
		intent.putExtra("type", 15);
		intent.putExtra("topicType", detailView.topic.getTopicType());
		intent.putExtra("rid", detailView.topic.getCreateTime());
		detailView.activity.startActivityForResult(intent, 5003);
	}

	private void exitGroup(String message) {
		// Submits only when the network is available and the application is active; the message is
		// the user name that exitCurrentUser passes in.
		boolean isNetworkAvailable = ConnectivityUtils
				.isNetworkAvailable(activity);
		if (!isNetworkAvailable) {
			GraphUiHelper.showToast(getContext(), "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(getContext(), "当前为离线模式,无法操作", true);
		} else {
			SubmitRequestTask task = new SubmitRequestTask(this, message);
			task.execute(new Void[0]);
		}
	}

	static void noOp() {}

	private void selectWorkout(int REQUEST_CODE_SELECT_WORKOUT) {
		// The request code passed in is the one handleActivityResult switches on, 5000 or 5002.
		Intent intent = new Intent(getContext(), WorkoutListActivity.class);
		intent.putExtra("mode", 1);
		activity.startActivityForResult(intent,
				REQUEST_CODE_SELECT_WORKOUT);
	}

	final void selectTopic(int attached) {
		// The attached type limits the picker; its result comes back as request 5003 and is added
		// as an affiliation of the returned topic's type.
		Intent intent = new Intent();
		intent.setClass(getContext(), TopicSelector.class);
		intent.putExtra("type", attached);
		activity.startActivityForResult(intent, 5003);
	}
	
	final void shareTo(int what) {
		Intent intent = new Intent(getContext(), ShareActivity.class);
		intent.putExtra("shareTo", what);

		// The title is read from the displayed name view, so it is the country or the formatted
		// date fallback chosen by the constructor.
		intent.putExtra("title", ((TextView)findViewById(R.id.name)).getText());
		// A target link is added only for workout-type topics that have workouts, built from the
		// first workout's id and the topic name.
		if (this.topic.isWorkoutType() && this.topic.workouts != null
				&& this.topic.workouts.size() > 0) {
			StringBuffer buff = new StringBuffer(
					"http://www.bikeshare.example/app.php?mod=spaceRecord&rid=");
			buff.append(((Workout) this.topic.workouts.get(0)).workoutId)
					.append("&username=").append(this.topic.getName());
			intent.putExtra("targetUrl", buff.toString());
		}
		StringBuffer buffer = new StringBuffer();
		if (this.topic.getZipCode() != null
				&& !this.topic.getZipCode().equals("null")) {
			buffer.append(this.topic.getZipCode());
		}
		buffer.append(Topic.buildSummary(getContext(), this.topic));
		intent.putExtra("summary", buffer.toString());
		// The image is chosen in order: for type 0 a marker at the topic's location, then the
		// first workout's paths, then the topic's paths, then a marker if a position exists, else
		// a screenshot. Map images are screen width by half of it, for example 1080 by 540.
		if (this.topic.getTopicType() == 0) {
			double latitude = this.topic.getLatitude();
			double longitude = this.topic.getLongitude();

			int size = GraphUiHelper.getScreenWidth(activity);
			String url = MapUrls.baiduMarkerUrl(size, size / 2, longitude + "," + latitude);
			intent.setData(Uri.parse(url));
		} else if (this.topic.workouts != null && this.topic.workouts.size() > 0
				&& ((Workout) this.topic.workouts.get(0)).getPaths() != null) {
			Workout workout = (Workout) this.topic.workouts.get(0);

			int size = GraphUiHelper.getScreenWidth(activity);
			intent.setData(Uri.parse(MapUrls.baiduPathUrl(size, size / 2,
					workout.getPaths())));
		} else if (this.topic.getPaths() != null) {

			int size = GraphUiHelper.getScreenWidth(activity);
			intent.setData(Uri.parse(MapUrls.baiduPathUrl(size, size / 2,
					this.topic.getPaths())));
		} else {

			// Only a positive latitude and longitude count as a position here; zero or a negative
			// value in either leads to the screenshot.
			if (this.topic.getLatitude() > 0 && this.topic.getLongitude() > 0) {
				double latitude = this.topic.getLatitude();
				double longitude = this.topic.getLongitude();

				int size = GraphUiHelper.getScreenWidth(activity);
				String url = MapUrls.baiduMarkerUrl(size, size / 2, longitude
						+ "," + latitude);
				intent.setData(Uri.parse(url));
			} else {
				// 没有位置信息时，分享当前界面截图
				Bitmap screenshot = GraphUiHelper.captureViewBitmap(TopicDetailView.this);
				if (screenshot != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// The screenshot travels in the intent as JPEG bytes at quality 80 rather than
					// as a map URL.
					screenshot.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					byte[] bytes = bos.toByteArray();
					String test = "bmp length: " + bytes.length;
					intent.putExtra("bmp", bytes);
				}
			}
		}
		GraphUiHelper.shareIntent(getContext(), intent);
	}

	final boolean canAddContent() {
		// Types 2, 10, 0, 8, 15, 7, 13, 6 and 1 allow adding only when the topic is joined or
		// private, types 3 and 4 always allow it, and every other type returns false.
		boolean result = false;
		if (this.topic.getTopicType() == 2
				|| this.topic.getTopicType() == 10
				|| this.topic.getTopicType() == 0
				|| this.topic.getTopicType() == 8
				|| this.topic.getTopicType() == 15
				|| this.topic.getTopicType() == 7
				|| this.topic.getTopicType() == 13
				|| this.topic.getTopicType() == 6
				|| this.topic.getTopicType() == 1) {
			if (this.topic.isJoined() || this.topic.isPrivate()) {
				result = true;
			}
		} else if (this.topic.getTopicType() == 3
				|| this.topic.getTopicType() == 4) {
			result = true;
		}

		return result;
	}
	
	// 生成动态标签页UI
	final void showFeeds() {
		// Builds the feed page with its own FeedListAdapter, which handleActivityResult later uses
		// for request 50008.
		View moreLayout = View.inflate(getContext(), R.layout.activity_topic_detail_listview,
				null);
		
		refreshListView = (PullToRefreshListView) moreLayout.findViewById(R.id.ptr_list);
		feedAdapter = new FeedListAdapter(activity);
		refreshListView.setAdapter(feedAdapter);
		refreshListView.setOnRefreshListener(new OtherPullRefreshListener(this));
		refreshListView.setOnItemClickListener(new FeedItemClickListener(this));

		// 对空显示进行一些初始化
		View emptyLayout = View.inflate(getContext(),
				R.layout.activity_topic_detail_listview_empty, null);
		refreshListView.setEmptyView(emptyLayout);
		TextView emptyTip = (TextView) emptyLayout
				.findViewById(R.id.empty_msg_tip);
		emptyTip.setText(R.string.strTopicFeedEmptyTip);
		
		 TextView btNo = (TextView) findViewById(R.id.middle_button);
		 btNo.setText(R.string.strBtFeedNo);
		 btNo.setOnClickListener(feedNoClickListener);
		 // The listed types need the topic to be joined or private, but unlike canAddContent every
		 // unlisted type is enabled; type 5, for example, is refused there and allowed here.
		 if (this.topic.getTopicType() == 2
				|| this.topic.getTopicType() == 10
				|| this.topic.getTopicType() == 0
				|| this.topic.getTopicType() == 8
				|| this.topic.getTopicType() == 15
				|| this.topic.getTopicType() == 7
				|| this.topic.getTopicType() == 13
				|| this.topic.getTopicType() == 6
				|| this.topic.getTopicType() == 1) {
			if (this.topic.isJoined() || this.topic.isPrivate()) {
				btNo.setEnabled(true);
			} else {
				btNo.setEnabled(false);
			}
		} else {
			btNo.setEnabled(true);
		}
		
		showPage(moreLayout);
		
		// The loader needs its keyword and timestamp set before execute; the timestamp is the
		// topic's create time.
		feedLoadTask = new FeedLoader(this, activity, 1);
		feedLoadTask.setKeyword("other");
		feedLoadTask.setTimestamp(this.topic.getCreateTime());
		feedLoadTask.execute();
	}

	static void exitCurrentUser(TopicDetailView detailView) {
		// Without a current user nothing happens and no message is shown.
		if (detailView.currentUser == null) {
			return;
		}
		detailView.exitGroup(detailView.currentUser.getUsername());
	}
	
	private void showGallery() {
		// Only image media are used. Media without a source get a server URL sized at 1.2 times
		// the screen width, so 1000 px asks for 1200x1200; the others use their own URI. Image
		// URLs of every goods item follow.
		int width = GraphUiHelper.getScreenWidth(activity);
		List<String> urlList = new ArrayList<String>();
		List<Media> photoList = topic.getPhotos();
		int size = (int)(GraphUiHelper.getScreenWidth(activity)*1.2);
		for (Media media : photoList) {
			if (!media.isImage())
				continue;
			if (media.getSource() == null) {
				urlList.add(HttpUtil.getFeedUrl() 
						+ String.format(HttpUtil.mediaUrlFormat, media.getId(), size, size));
			} else {
				urlList.add(media.getUri().toString());
			}
		}
		
		for(Goods goods : (List<Goods>) topic.shares) {
			urlList.addAll(goods.getImageUrls());
		}
		
		// The gallery stub is inflated only when there is at least one URL, and its height is half
		// the screen width.
		if (urlList.size() > 0) {
			ViewStub stub = (ViewStub)findViewById(R.id.viewstub_nav_gallery);
			stub.inflate();
			
			View galleryLayout = findViewById(R.id.galleryLayout);
			ViewGroup.LayoutParams params = galleryLayout.getLayoutParams();
			params.height = width / 2;
			galleryLayout.setLayoutParams(params);
			galleryLayout.requestLayout();

			DiscoveryViewPager mPager = (DiscoveryViewPager) findViewById(R.id.gallery_pager);
			PageIndicatorView mIndicator = (PageIndicatorView) findViewById(R.id.pager_indicator_points);
			
			PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(
					TopicDetailView.this, urlList);
			mPager.setAdapter(pagerAdapter);
			mIndicator.setNormalImageResource(R.drawable.indicator_discovery_normal);
			mIndicator.setFocusedImageResource(R.drawable.indicator_discovery_selected);
			// The indicator starts on page 0 and PageIndicatorSyncListener follows later page
			// changes.
			mIndicator.setPageCount(pagerAdapter.getCount(), 0);

			// when a page changes,sync the indicator to fit
			mPager.setOnPageChangeListener(new PageIndicatorSyncListener(TopicDetailView.this,mIndicator));
		}
	}

	private void showVisitors() {
		// coverUrl holds the visitors, a comma-separated string. Null, empty and the literal "null" all hide the
		// visitor block.
		if (this.topic.coverUrl == null || this.topic.coverUrl.equals("")
				|| this.topic.coverUrl.equals("null")) {
			// The visitor block stays hidden here, so no grid or adapter is built.
			findViewById(R.id.detail_view_visitor_layout).setVisibility(View.GONE);
		} else {
			String visitorsStr = null;
			visitorsStr = "访问数:" + this.topic.coverUrl.split(",").length;

			findViewById(R.id.detail_view_visitor_layout).setVisibility(View.VISIBLE);
			NoScrollGridView memberGridView = (NoScrollGridView) findViewById(R.id.friendsAndVisitors);
			
			memberGridView.setVisibility(View.VISIBLE);
			memberGridView.setGravity(Gravity.CENTER);
			memberGridView.setHorizontalSpacing(5);
			memberGridView.setVerticalSpacing(5);
			// Columns are computed as for the member grid: usable width divided by 68 dp.
			int width = getResources().getDisplayMetrics().widthPixels
					- memberGridView.getPaddingLeft()
					- memberGridView.getPaddingRight() - 10 * 2;
			memberGridView.setNumColumns(width
					/ GraphUiHelper.dpToPx(getContext(), 68.0F));
			
			String[] visitors = this.topic.coverUrl.split(",");
			List<Contact> contacts = new ArrayList<Contact>();
			
			int MAX_SHOWN_CONTACTS = 8;
			for (int i=0;  i<visitors.length && i<= MAX_SHOWN_CONTACTS; i++ ) {
				// Each visitor string serves as the nickname, jid and name of a placeholder
				// Contact.
				Contact contact = new Contact();
				String vistor = visitors[i];
				contact.setNickname(vistor);
				contact.jid = vistor;
				contact.setName(vistor);
				contacts.add(contact);
			}
			
			visitorAdapter = new ContactAdapter(activity);
			visitorAdapter.setShowAddButton(false);
			// The visitor grid shows no names and no add button.
			visitorAdapter.hideName();
			memberGridView.setAdapter(visitorAdapter);
			visitorAdapter.setItems(contacts);
			memberGridView.setOnItemClickListener(new ContactProfileClickListener(
					this));
		}
	}

	private void showGoodsList() {
		// Safe to call repeatedly: the section and its adapter are created once, later calls only
		// clear and refill them and reset visibility.
		if(goodsListView == null) {
			goodsListView = new TopicSummaryView(activity);
			listContainer.addView(goodsListView);
			goodsListView.setTitle("商品");
			goodsListView.setOnItemClickListener(new TopicGridClickListener(this));
		}
		if(goodsListAdapter == null) {
			goodsListAdapter = new TopicListAdapter(activity, 1);
			goodsListAdapter.addTopics(this.topic.goodsTopics);
			goodsListView.setAdapter(goodsListAdapter);
		}else {
			goodsListAdapter.clear();
			goodsListAdapter.addTopics(this.topic.goodsTopics);
		}
		if(this.topic.goodsTopics.size() == 0)
			goodsListView.setVisibility(View.GONE);
		else
			goodsListView.setVisibility(View.VISIBLE);
	}

	static void startInviteTask(TopicDetailView detailView) {
		// Same order of checks as the other network actions: network first, then the active flag,
		// and only then the invite task.
		boolean isNetworkAvailable = ConnectivityUtils
				.isNetworkAvailable(detailView.activity);
		if (!isNetworkAvailable) {
			GraphUiHelper.showToast(detailView.getContext(), "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(detailView.getContext(), "当前为离线模式,无法操作", true);
		} else {
			new InviteTask(detailView).execute(new Void[0]);
		}
	}

	private void showDescription() {
		// The location line appears only for group topics whose sourceKey is neither null nor the
		// literal "null".
		if (this.topic.isGroupType()
				&& (this.topic.getSourceKey() != null && !this.topic
						.getSourceKey().equals("null"))) {
			TextView locText = (TextView) findViewById(R.id.locText);
			locText.setText("位置： " + this.topic.getSourceKey());
		} else {
			findViewById(R.id.locText).setVisibility(View.GONE);
		}
		StringBuffer buffer = new StringBuffer();

		if (this.topic.getZipCode() != null
				&& !this.topic.getZipCode().equals("null"))
			buffer.append(this.topic.getZipCode());

		// Each goods item with a description adds a dashed heading with its name followed by the
		// text; items with a null description add nothing, and an empty result shows "...".
		for (Goods goods : (List<Goods>) this.topic.shares) {
			if (goods.description != null) {
				buffer.append("\n----------").append(goods.name)
						.append("----------\n");
				buffer.append(goods.description);
			}
		}
		TextView brief = (TextView) findViewById(R.id.description);
		if (buffer.length() > 0) {
			brief.setText(buffer.toString());
		} else {
			brief.setText("...");
		}
	}

	final void observeTopic() {
		// 检查是否联网
		boolean isNetworkAvailable = ConnectivityUtils
				.isNetworkAvailable(activity);
		if (!isNetworkAvailable) {
			GraphUiHelper.showToast(getContext(), "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(getContext(), "当前为离线模式,无法操作", true);
		} else {
			// The observe call runs on the calling thread, and the topic is marked observed only
			// when the call does not throw.
			try {
				TopicManager.getInstance().observeTopic(topic.getCreateTime());
				topic.setObserved(true);
				GraphUiHelper.showToast(getContext(), "提交成功!", false);
			} catch (Exception e) {
				GraphUiHelper.showToast(getContext(), "请求失败，请稍后重试!", false);
			}
		}
	}

	final void inviteContacts() {
		boolean isNetworkAvailable = ConnectivityUtils
				.isNetworkAvailable(activity);
		if (!isNetworkAvailable) {
			GraphUiHelper.showToast(getContext(), "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(getContext(), "当前为离线模式,无法操作", true);
		} else {
			Intent intent = new Intent();
			intent.setClass(getContext(), ContactSelector.class);
			// pendingAction must be set before the picker starts so that request 1000 is read as
			// an invitation.
			this.pendingAction = "invite";
			activity.startActivityForResult(intent, 1000);
		}
	}

	final void publishFeed() {
		boolean isNetworkAvailable = ConnectivityUtils
				.isNetworkAvailable(activity);
		if (!isNetworkAvailable) {
			GraphUiHelper.showToast(getContext(), "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(getContext(), "当前为离线模式,无法操作", true);
		} else if (topic.state != 2) {
			GraphUiHelper.showToast(getContext(),
					"还没有上传到服务器，请先上传再添加动态记录。", true);
		} else {
			Intent intent = new Intent();
			intent.putExtra("objectId", topic.getCreateTime());
			intent.putExtra("type", "record");
			intent.putExtra("mode", 0);
			intent.putExtra("topic", topic);
			intent.setClass(getContext(), Camera.class);
			activity.startActivity(intent);
		}
	}

	final void unobserve() {
		// 检查是否联网
		boolean isNetworkAvailable = ConnectivityUtils
				.isNetworkAvailable(activity);
		if (!isNetworkAvailable) {
			GraphUiHelper.showToast(getContext(), "当前没有网络,无法操作", true);
		}// 检查登录与否
		else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(getContext(), "当前为离线模式,无法操作", true);
		} else {
			// Same checks as applyJoin, then ResetStateTask runs with this view.
			new ResetStateTask(this).execute(new Void[0]);
		}
	}

	final void applyJoin() {
		// 检查是否联网
		boolean isNetworkAvailable = ConnectivityUtils
				.isNetworkAvailable(activity);
		if (!isNetworkAvailable) {
			GraphUiHelper.showToast(getContext(), "当前没有网络,无法操作", true);
		}// 检查登录与否
		else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(getContext(), "当前为离线模式,无法操作", true);
		} else {
			new JoinRequestTask(this).execute(new Void[0]);
		}
	}

	static void clearPlaylistController(TopicDetailView detailView) {
		// Lets the next playMedia call build a fresh controller.
		detailView.playlistController = null;
	}
	
	final void shareTopic2Friend() {
		// Reuses the menu path so the network, active-flag and upload-state checks of in-app
		// sharing apply.
		handleMenuItem(this, R.string.strShareToQiyou);
	}

	// opens this topic in the publisher for editing
	final void changeTopicSetting() {
		Intent intent = new Intent(getContext(), PublisherTopic.class);
		intent.putExtra("type", topic.getTopicType());
		intent.putExtra("topic", topic);
		activity.startActivity(intent);
	}

	public final void publishTopic(int type) {
		// goalType 0 and the parent's create time as rid; request 5003 attaches the new topic when
		// it returns.
		Intent intent = new Intent(getContext(), PublisherTopic.class);
		intent.putExtra("type", type);
		intent.putExtra("goalType", 0);
		intent.putExtra("rid", topic.getCreateTime());
		activity.startActivityForResult(intent, 5003);
	}
	
	public final void playMedia(Context context, FeedItemViews viewHolder) {
		if (topic.getPlayableMedia().size() == 0) {
			GraphUiHelper.showToast(context, "沒有要播放的媒资源", true);
			return;
		}
		
		// The controller stores the topic's create time, and a mismatch stops it before it is
		// toggled.
		long currentPosition = topic.getCreateTime();
        if (playlistController != null && playlistController.lastPosition != currentPosition) {
            playlistController.stopPlayback();
        }

        // After the first call an existing controller is only toggled between play and pause. The
        // first call builds it, sets the playlist and turns off scrolling of the holder's list, if
        // it has one.
        if (playlistController != null) {
            playlistController.togglePlayPause();
        } else {
            playlistController = new MediaPlayerController(context, viewHolder);
            playlistController.lastPosition = topic.getCreateTime();
    		playlistController.setOnPlayCompletionListener(new PlaybackCompletionListener(this, viewHolder));
            playlistController.setPlaylist(topic.getPlayableMedia());
            if (viewHolder.listView != null)
            	viewHolder.listView.setDisabledScroll(true);
        }
	}
	
	/**
	 * refreshListView stays null until a list page is opened, hence the guard. The same applies to
	 * onLoadMoreComplete and onRefreshComplete.
	 */
	@Override
	public final void onFirstLoadComplete(boolean result) {
		if (refreshListView != null)
			refreshListView.onRefreshComplete();
	}
	
	public final boolean signIn() {
		boolean isNetworkAvailable = ConnectivityUtils
				.isNetworkAvailable(activity);
		// Only the network is checked here, not the application's active flag.
		if (!isNetworkAvailable) {
			GraphUiHelper.showToast(getContext(), "当前没有网络,无法操作", true);
			return false;
		} else {
			try {
				// The second argument is 1 for type 1 topics and 0 otherwise.
				boolean succ = TopicManager.getInstance().likeTopic(
						topic.getCreateTime(),
								topic.getTopicType() == 1 ? 1
								: 0);

				if (succ) {
					// On success the user's default avatar is appended to the comma-separated
					// categoryName, for example "a" becomes "a,b", and minPeople grows by one.
					// Only this path returns true.
					if (topic.categoryName == null) {
						topic.categoryName = currentUser.getDefaultAvatar();
					} else {
						topic.categoryName = topic.categoryName + ","
								+ currentUser.getDefaultAvatar();
					}
					topic.minPeople++;
					GraphUiHelper.showToast(getContext(), "提交成功!", false);
					return true;
				} else {
					GraphUiHelper.showToast(getContext(), "提交失败!", false);
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();

				GraphUiHelper.showToast(getContext(), "提交失败!", false);
			
			}
		}
		return false;
	}

	public final void buyOrExchange() {

		// 检查是否联网
		boolean isNetworkAvailable = ConnectivityUtils
				.isNetworkAvailable(activity);
		if (!isNetworkAvailable) {
			GraphUiHelper.showToast(getContext(), "当前没有网络,无法操作", true);
			return;
		}// 检查登录与否
		else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(getContext(), "当前为离线模式,无法操作", true);
			return;
		}
		
		// Type 8 needs a session account whose balance covers the goods' point cost and stock
		// above zero; a balance of 90 against a cost of 100 is refused. Both this path and the
		// other start their screen with request 58.
		if (topic.getTopicType() == 8) {
			Goods goods = (Goods) topic.shares.get(0);

			Account account = Session.getInstance().getAccount();
			if (account == null || account.balance < goods.point) {
				GraphUiHelper.showToast(getContext(),
						"您的积分不足,赶快去赚足积分再来兑换.兑完为止哦!", true);
				return;
			}

			if (goods.storeNums <= 0) {
				GraphUiHelper.showToast(getContext(), "来晚了哦！没有库存了!", true);
				return;
			}
			
			Intent intent = new Intent(getContext(),
					AddOrder.class);
			intent.putExtra("goods", (Parcelable) topic.shares.get(0));
			activity.startActivityForResult(intent,
					58);
		} else {
			// Topics of other types are paid through an AccountDetail order for one item at the
			// topic's price, keyed by the create time.
			AccountDetail order = new AccountDetail();
			order.amount = topic.getPrice();
			order.goodsPrice = topic.getPrice();

			topic.getDistributionType();
			
			order.distributionStatus = 0;

			order.goodsIcon = topic.getCover();
			order.goodsId = topic.getCreateTime();
			order.goodsName = topic.getCountry() + "#" + topic.getZipCode();
			// A name longer than 100 characters is cut to its first 60, so 120 characters become
			// 60 while exactly 100 stays whole.
			if (order.goodsName.length() > 100) {
				order.goodsName = order.goodsName.substring(0, 60);
			}
			order.goodsNums = 1;

			order.goodsType = 2;

			order.flag = 1;

			order.jid2 = topic.getName();
			order.putValue("jid2Name", topic.username);
			order.putValue("jid2Icon", topic.avatarId);

			order.payType = 0;
			order.payStatus = 0;
			// The trade date is the current time in milliseconds, written as a decimal string.
			order.tradeDate = String.valueOf(System.currentTimeMillis());
			order.tradeType = topic.getTradeType();
			order.tradeName = "支付";
			Intent intent = new Intent(getContext(), AccountPayActivity.class);
			intent.putExtra("order", order);
			activity.startActivityForResult(intent,
					58);
		}
	}

	public final void selectContact(int type) {
		// 检查是否联网
		boolean isNetworkAvailable = ConnectivityUtils
				.isNetworkAvailable(activity);
		if (!isNetworkAvailable) {
			GraphUiHelper.showToast(getContext(), "当前没有网络,无法操作", true);
			return;
		}// 检查登录与否
		else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(getContext(), "当前为离线模式,无法操作", true);
			return;
		}

		Intent intent = new Intent();
		intent.setClass(getContext(), ContactSelector.class);
		
		intent.putExtra("type", type);
		// Type 2 marks the pick as adding groups and any other type as adding members;
		// handleActivityResult reads this for request 1000.
		this.pendingAction = type == 2 ? "addGroup" : "addMember";
		activity.startActivityForResult(intent, 1000);
	}
	
	@Override
	public final void onLoadMoreComplete(boolean result) {
		if (refreshListView != null)
			this.refreshListView.onRefreshComplete();
	}

	@Override
	public final void onRefreshComplete(boolean result) {
		if (refreshListView != null)
			refreshListView.onRefreshComplete();
	}

	/**
	 * Handles the results of the screens this view starts; TopicDetail hands them on.
	 */
	final void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are ignored. The success toast is reached
		// only by the 1000, 5000, 5002, 5003 and 5005 branches; 23 and 50008 return earlier, and
		// any exception shows the failure toast instead.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		try {
			if (requestCode == 1000) {
				// pendingAction tells the three contact picks apart.
				List<String> items = data.getStringArrayListExtra("jids");
				if (items == null || items.size() == 0) {
					GraphUiHelper.showToast(getContext(), "请选择好友.", false);
					return;
				}
				// Chosen jids are comma-joined, for example ["a","b"] becomes "a,b".
				String jids = android.text.TextUtils.join(",", items);
				if ("invite".equals(pendingAction)) {
					TopicManager.getInstance().inviteMember(topic.getCreateTime(), jids);
				} else if ("addMember".equals(pendingAction)) {
					TopicManager.getInstance().addMember(topic.getCreateTime(), jids);
				} else {
					// "addGroup" and any other value attach the jids under this topic's own type
					// name.
					TopicManager.getInstance().addAffiliation(topic.getCreateTime(), Topic.getTypeName(topic.getTopicType()), jids);
				}
			} else if (requestCode == 5000 || requestCode == 5002) {
				// A picked workout is added as a track (5000) or as a route (5002).
				Workout w = (Workout) data.getParcelableExtra("workout");
				if (w == null) {
					return;
				}
				TopicManager.getInstance().addAffiliation(topic.getCreateTime(),
						Topic.getTypeName(requestCode == 5000 ? 1 : 3), String.valueOf(w.workoutId));
			} else if (requestCode == 5003) {
				Topic t = (Topic) data.getParcelableExtra("topic");
				if (t == null) {
					return;
				}
				// The returned topic is attached under its own type name, with its create time as
				// the id.
				TopicManager.getInstance().addAffiliation(topic.getCreateTime(), Topic.getTypeName(t.getTopicType()), String.valueOf(t.getCreateTime()));
			} else if (requestCode == 5005) {
				List<Feed> feeds = data.getParcelableArrayListExtra("feeds");
				if (feeds == null || feeds.size() == 0) {
					return;
				}
				StringBuffer buff = new StringBuffer();
				for (Feed item : feeds) {
					// The keys are comma-joined, with no comma before the first, for example
					// "k1,k2".
					if (buff.length() > 0) {
						buff.append(",");
					}
					buff.append(item.getFeedKey());
				}
				TopicManager.getInstance().addAffiliation(topic.getCreateTime(), "feed", buff.toString());
			} else if (requestCode == 23) {
				// Picked photos start a new album (type 10) in this topic.
				List<Media> items = data.getParcelableArrayListExtra("medias");
				if (items != null && items.size() > 0) {
					Intent intent = new Intent(getContext(), PublisherTopic.class);
					intent.putExtra("type", 10);
					intent.putExtra("rid", topic.getCreateTime());
					// The chosen media are passed on as images, and the new album's result comes
					// back as request 5003.
					intent.putParcelableArrayListExtra("images", data.getParcelableArrayListExtra("medias"));
					activity.startActivityForResult(intent, 5003);
				}
				return;
			} else if (requestCode == 50008) {
				Feed feed = (Feed) data.getParcelableExtra("feed");
				// The returned feed is added only if the feed page has been opened.
				if (feed != null && feedAdapter != null) {
					feedAdapter.addFeed(feed);
				}
				return;
			} else {
				return;
			}
			GraphUiHelper.showToast(getContext(), "提交成功!", false);
		} catch (Exception e) {
			GraphUiHelper.showToast(getContext(), "请求失败，请稍后重试!", false);
		}
	}
}
