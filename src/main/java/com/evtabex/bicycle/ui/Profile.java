/*
 * Shows one user's profile screen: a header filled from the loaded user data, a pull-to-refresh
 * list of that user's feed, an inline comment bar and a cover-photo picker. onCreate finds and
 * wires every view, then starts the profile load task. The static showUserInfo fills the header
 * and footer from the shared userInfo field. refresh and loadMore share one loadTask slot, and the
 * three load callbacks show or hide the footer. A new cover runs through two activity results in
 * order: picker (request 3), then crop (request 2), then CoverUploadTask.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.SmileyPanel;
import com.evtabex.bicycle.ui.widget.LoadListener;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;
import com.evtabex.bicycle.utils.GeoDistance;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.UnitSystem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Three kinds of callback feed into this activity: list item clicks open a detail screen,
 * LoadListener completions toggle the footer, and PullDownListener pulls start feed loads.
 */
public class Profile extends MyActivity implements 
AdapterView.OnItemClickListener,LoadListener, PullDownListener {

	private ProfileClickListener handler = new ProfileClickListener(this);

	private LinearLayout bottomPanel;
	private SmileyPanel smileyPanel;

	// 个人信息区块
	private Uri photoUri;
	/**
	 * pickedUri is the picker's result. photoUri and photoFile are the crop output target; they
	 * are set when the crop is launched and read again when it returns.
	 */
	private Uri pickedUri;
	private File photoFile;
	View profileButton,footerView,headerView;
	ImageView profileButtonIcon;
	TextView profileButtonText;

	// input box
	View commentBar;
	EditText commentInput;
	Button sendButton;
	/**
	 * The feed that submitComment attaches a comment to; if it is still null when send is pressed,
	 * the NullPointerException is caught and reported as a failed submit.
	 */
	Feed currentFeed;

	// 其他
	UserInfo userInfo;
	BicycleApplication app;
	/**
	 * Taken from the "jid" intent extra; it is the keyword for every feed load and the key for the
	 * contact lookup.
	 */
	String userJid;
	LayoutInflater inflater;
	PullToRefreshListView listView;

	// 单位系统
	UnitSystem distanceFormatter = UnitSystem.createDefault();
	// 图片loader
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One slot shared by refresh and loadMore, so their guard stops a second loader starting while
	 * one is RUNNING.
	 */
	private FeedListLoader loadTask;

	View.OnClickListener avatarClickListener = new PoiClickListener(this);

	/**
	 * A single listener serves every device icon and tells them apart by the Integer index tag set
	 * in showUserInfo.
	 */
	View.OnClickListener deviceClickListener = new ProfileDeviceImageClickListener(this);

	View.OnClickListener toggleClickListener = new ProfileImageClickListener(this);
	// 适配器
	FeedListAdapter feedAdapter = null;
	/**
	 * The quoted literal plus underscore gives names like IMG_ followed by date and time; ".jpg"
	 * is appended when the crop file is named.
	 */
	SimpleDateFormat photoNameFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");

	/**
	 * Runs at construction, before onCreate. It sets mediaCacheDir, which is final, and
	 * imageOptions, which shows the default photo while loading, for an empty URI and on failure,
	 * caches in memory and on disc, and subsamples by integer factors.
	 */
	public Profile() {
		File sdCard = Environment.getExternalStorageDirectory(); 
		this.mediaCacheDir = new File(sdCard, "/data/com.evtabex.bicycle/cache/media");
		// mkdirs creates any missing parent directories and returns false when the folder already
		// exists; the result is not checked.
		mediaCacheDir.mkdirs();

		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.defaultphoto)
		.showImageForEmptyUri(R.drawable.defaultphoto)
		.showImageOnFail(R.drawable.defaultphoto) 
		.cacheInMemory().cacheOnDisc() 
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT) 
		.build(); 	
	}
	/**
	 * Maps a 1-based month and a day to a Chinese zodiac name by date ranges. Example: month 3,
	 * day 21 fails the first two branches and matches the third.
	 */
	public static String getZodiacSign(int month, int day) {  
		// 所储存的星座名称  
		String zodiacs = "";  

		if (month == 1 && day >= 21 || month == 2 && day <= 19) {  
			zodiacs = "水瓶座";  
		} else if (month == 2 && day >= 20 || month == 3 && day <= 20) {  
			zodiacs = "双鱼座";  
		} else if (month == 3 && day >= 21 || month == 4 && day <= 19) {  
			zodiacs = "白羊座";  
		} else if (month == 4 && day >= 20 || month == 5 && day <= 20) {  
			zodiacs = "金牛座";  
		} else if (month == 5 && day >= 21 || month == 6 && day <= 20) {  
			zodiacs = "双子座";  
		} else if (month == 6 && day >= 21 || month == 7 && day <= 22) {  
			zodiacs = "巨蟹座";  
		} else if (month == 7 && day >= 23 || month == 8 && day <= 22) {  
			zodiacs = "狮子座";  
		} else if (month == 8 && day >= 23 || month == 9 && day <= 22) {  
			zodiacs = "处女座";  
		} else if (month == 9 && day >= 23 || month == 10 && day <= 22) {  
			zodiacs = "天秤座";  
		} else if (month == 10 && day >= 23 || month == 11 && day <= 21) {  
			zodiacs = "天蝎座";  
		} else if (month == 11 && day >= 22 || month == 12 && day <= 21) {  
			zodiacs = "射手座";  
		} else if (month == 12 && day >= 22 || month == 1 && day <= 20) {  
			zodiacs = "摩羯座";  
		}  

		// Returns an empty string, never null, when month is outside 1–12.
		return zodiacs;  
	} 

	/**
	 * 显示用户资料
	 */
	static void showUserInfo(Profile profile) {
		try {
			// Compares the logged-in user's id with the shown user's id; a null id on the left
			// throws, lands in the catch and closes the screen.
			if (profile.app.getUserInfo().getUserId().equals(profile.userInfo.getUserId())) {
				profile.profileButtonIcon.setImageResource(R.drawable.profile_btn_setting);
				profile.profileButtonText.setText("设置封面");
				profile.profileButton.setOnClickListener(new ProfileSubmitClickListener(profile));
				// Long-click on the cover is only wired when viewing your own profile.
				profile.findViewById(R.id.profiles_personal_background).setOnLongClickListener(new ProfileLongClickListener(profile));
			} else if (ContactService.getInstance().getContact(profile.userJid) != null) {
				profile.profileButtonIcon.setImageResource(R.drawable.profile_btn_follow_eachother);
				profile.profileButtonText.setText("发送信息");
				profile.profileButton.setOnClickListener(new ChatClickListener(profile));
			} else {
				profile.profileButtonIcon.setImageResource(R.drawable.profile_btn_follow);
				profile.profileButtonText.setText("加为好友");
				profile.profileButton.setOnClickListener(new AddContactClickListener(profile));
			}
			TextView titleText = (TextView) profile.findViewById(R.id.TitleText);
			// The avatar field is what is shown as the name here, in the header username and in
			// the footer.
			titleText.setText(profile.userInfo.avatar);
			titleText.setVisibility(View.VISIBLE);
			((TextView) profile.headerView.findViewById(R.id.profiles_username)).setText(profile.userInfo.avatar);
			ImageView background = (ImageView) profile.findViewById(R.id.profiles_personal_background);
			if (profile.userInfo.getCover() != null) {
				int screenWidth = GraphUiHelper.getScreenWidth(profile);
				View marginLayout = profile.headerView.findViewById(R.id.profiles_marginlayout);
				LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) marginLayout.getLayoutParams();
				// Pulls the header content up over the square cover. Example: screenWidth 1080 px
				// and 125 dp at density 3 (375 px) give a top margin of 705 px.
				marginParams.topMargin = screenWidth - GraphUiHelper.dpToPx(profile, 125.0F);
				marginLayout.setLayoutParams(marginParams);
				marginLayout.requestLayout();
				ViewGroup.LayoutParams backgroundParams = background.getLayoutParams();
				backgroundParams.width = screenWidth;
				backgroundParams.height = screenWidth;
				background.setLayoutParams(backgroundParams);
				background.requestLayout();
				String coverUrl = profile.userInfo.getCover();
				// A cover that does not start with "http" is treated as a media id. Example: id 42
				// at width 720 becomes the feed URL plus "media.do?id=42&size=720x720".
				if (!coverUrl.toLowerCase().startsWith("http")) {
					String mediaUrl = HttpUtil.getFeedUrl()
							+ String.format("media.do?id=%s", profile.userInfo.getCover());
					coverUrl = new StringBuilder(String.valueOf(mediaUrl))
							.append(String.format("&size=%sx%s", Integer.valueOf(screenWidth), Integer.valueOf(screenWidth))).toString();
				}
				// Uses fresh options with only disc caching, not imageOptions, so no default-photo
				// placeholder applies to the cover.
				ImageLoader.getInstance()
						.displayImage(coverUrl, background, new DisplayImageOptions.Builder().cacheOnDisc(true).build());
			}
			((TextView) profile.headerView.findViewById(R.id.follower_container))
					.setText(new StringBuilder(String.valueOf(profile.userInfo.getLevel())).append("公里").toString());
			((TextView) profile.headerView.findViewById(R.id.following_container))
					.setText(GraphUiHelper.formatDurationShort(profile.userInfo.getDuration()));
			((TextView) profile.headerView.findViewById(R.id.point_container))
					.setText(new StringBuilder(String.valueOf((int) profile.userInfo.getDouble("balance"))).append("积分")
					.toString());
			ImageView avatarView = (ImageView) profile.headerView.findViewById(R.id.user_avatar);
			String avatar = profile.userInfo.nickname;
			// Null, the literal text "null" and an empty string all count as no avatar and fall
			// back to the bundled drawable.
			if (avatar != null && !avatar.equals("null") && !avatar.equals("")) {
				// getDimension returns pixels as a float; the cast truncates it for the size
				// query.
				int avatarSize = (int) profile.getResources().getDimension(R.dimen.l_avatar);
				if (!avatar.toLowerCase().startsWith("http")) {
					String mediaUrl = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", avatar);
					avatar = new StringBuilder(String.valueOf(mediaUrl))
							.append(String.format("&size=%sx%s", Integer.valueOf(avatarSize), Integer.valueOf(avatarSize))).toString();
				}
				// The avatar uses Chat.avatarOptions rather than this activity's imageOptions.
				ImageLoader.getInstance().displayImage(avatar, avatarView, Chat.avatarOptions);
			} else {
				avatarView.setImageResource(R.drawable.avatar);
			}
			ImageView genderIcon = (ImageView) profile.headerView.findViewById(R.id.profile_iv_gender);
			// Anything other than isMale() gets the female background and icon.
			if (profile.userInfo.isMale()) {
				profile.headerView.findViewById(R.id.gender_container).setBackgroundResource(R.drawable.bg_gender_male);
				genderIcon.setImageResource(R.drawable.ic_user_male3);
			} else {
				profile.headerView.findViewById(R.id.gender_container).setBackgroundResource(R.drawable.bg_gender_famal);
				genderIcon.setImageResource(R.drawable.ic_user_famale3);
			}
			TextView ageText = (TextView) profile.headerView.findViewById(R.id.profile_tv_age);
			// An age of zero or less shows the text for "unknown".
			if (profile.userInfo.getAge() > 0) {
				ageText.setText(String.valueOf(profile.userInfo.getAge()));
			} else {
				ageText.setText("未知");
			}
			if (profile.userInfo.birthday != null && !profile.userInfo.birthday.equals("null")) {
				TextView constellationText = (TextView) profile.headerView.findViewById(R.id.profile_tv_constellation);
				GregorianCalendar calendar = new GregorianCalendar();
				// Month and day are read in UTC. Calendar.MONTH is zero-based, so it gets +1.
				// Example: a birthday on 21 March yields MONTH 2, which is passed as 3 with day
				// 21.
				calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
				calendar.setTimeInMillis(GraphUiHelper.parseDateToMillis(profile.userInfo.birthday));
				String zodiac = getZodiacSign(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
				if (zodiac != null) {
					constellationText.setText(zodiac);
				}
			}
			TextView distanceText = (TextView) profile.headerView.findViewById(R.id.profile_tv_distance);
			// When getLevel is non-null it is shown as the distance text and no home distance is
			// computed.
			if (profile.userInfo.getLevel() != null) {
				distanceText.setText(profile.userInfo.getLevel());
			} else if (profile.userInfo.homeLatitude > 0.0 && profile.userInfo.homeLongitude > 0.0) {
				Location location = new Location("track.java");
				location.setLatitude(profile.userInfo.homeLatitude);
				location.setLongitude(profile.userInfo.homeLongitude);
				LocationService.getInstance();
				Location lastLocation = LocationService.getBestLocation();
				// With no best location, the text keeps its layout default and the distance icon
				// stays visible.
				if (lastLocation != null) {
					double meters = GeoDistance.distanceBetween(location, lastLocation);
					// The distance comes in meters and is formatted in kilometres. Example: 2500 m
					// becomes 2.5, and the unit string is appended.
					String distance = profile.distanceFormatter.formatDistance((float) meters / 1000.0F);
					distanceText.setText(new StringBuilder(String.valueOf(distance))
							.append(profile.distanceFormatter.getDistanceUnit(profile.getApplicationContext())).toString());
				}
			} else {
				distanceText.setVisibility(View.GONE);
				profile.headerView.findViewById(R.id.profile_icon_distance).setVisibility(View.GONE);
			}
			// lastActiveTime is parsed as epoch milliseconds, and the elapsed time since then is
			// passed on. A non-numeric value throws NumberFormatException, which reaches the outer
			// catch and closes the screen.
			if (profile.userInfo.getValue("lastActiveTime") != null) {
				((TextView) profile.headerView.findViewById(R.id.profile_tv_time))
						.setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis() - Long.parseLong(profile.userInfo.getValue("lastActiveTime"))));
			} else {
				profile.headerView.findViewById(R.id.layout_time_container).setVisibility(View.GONE);
			}
			TextView signText = (TextView) profile.headerView.findViewById(R.id.profiles_sign);
			if (profile.userInfo.getHobbies() != null && !profile.userInfo.getHobbies().equals("null")) {
				signText.setText(profile.userInfo.getHobbies());
			} else {
				signText.setVisibility(View.GONE);
			}
			View introLayout = profile.headerView.findViewById(R.id.profile_layout_intor);
			// The intro section is hidden for a null motto, the text "null" or an empty motto.
			if (profile.userInfo.getMotto() != null && !profile.userInfo.getMotto().equals("null") && profile.userInfo.getMotto().length() > 0) {
				((TextView) introLayout.findViewById(R.id.profiles_description)).setText(profile.userInfo.getMotto());
			} else {
				introLayout.setVisibility(View.GONE);
			}
			View devicesInfo = profile.findViewById(R.id.profile_layout_devices_info);
			// A null device list hides the section; an empty list shows it with no items.
			if (profile.userInfo.devices != null) {
				devicesInfo.setVisibility(View.VISIBLE);
				LinearLayout layout = (LinearLayout) profile.findViewById(R.id.profile_layout_devices_container);
				// Clears old items so running this method again does not duplicate device rows.
				layout.removeAllViews();
				GraphUiHelper.dpToPx(profile, 80.0F);
				for (int i = 0; i < profile.userInfo.devices.size(); i++) {
					Devices devices = (Devices) profile.userInfo.devices.get(i);
					View item = profile.inflater.inflate(R.layout.include_otherprofile_devicesinfo_item, layout, false);
					ImageView deviceIcon = (ImageView) item.findViewById(R.id.iv_devices_icon);
					// The title is used as the icon source; a title of "0" counts as absent.
					if (devices.title != null && !devices.title.equals("0")) {
						String icon = devices.title;
						// A digits-only source is treated as a media id and expanded to a URL
						// sized by the bordered-icon dimensions.
						if (DateTextUtils.isDigitsOnly(icon)) {
							String mediaUrl = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", icon);
							icon = new StringBuilder(String.valueOf(mediaUrl))
									.append(String.format("&size=%sx%s",
									Integer.valueOf(profile.getResources()
									.getDimensionPixelOffset(R.dimen.icon_width_include_border)),
									Integer.valueOf(profile.getResources()
									.getDimensionPixelOffset(R.dimen.icon_height_include_border)))).toString();
						}
						profile.imageLoader.displayImage(icon, deviceIcon, profile.imageOptions);
					} else if (devices.media != null && devices.media.size() > 0) {
						Media media = (Media) devices.media.get(0);
						String path = media.getSource();
						// With no media source, the numeric media id is used and then expanded by
						// the digits check below.
						if (path == null) {
							path = String.valueOf(media.getId());
						}
						if (DateTextUtils.isDigitsOnly(path)) {
							String mediaUrl = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", path);
							path = new StringBuilder(String.valueOf(mediaUrl))
									.append(String.format("&size=%sx%s",
									Integer.valueOf(profile.getResources()
									.getDimensionPixelOffset(R.dimen.icon_width_include_border)),
									Integer.valueOf(profile.getResources()
									.getDimensionPixelOffset(R.dimen.icon_height_include_border)))).toString();
						}
						profile.imageLoader.displayImage(path, deviceIcon, profile.imageOptions);
					} else {
						deviceIcon.setImageResource(R.drawable.defaultphoto);
					}
					// The tag is the device's index in userInfo.devices, which the shared click
					// listener reads.
					deviceIcon.setTag(Integer.valueOf(i));
					// Only devices with media get a click listener.
					if (devices.media != null && devices.media.size() > 0) {
						deviceIcon.setOnClickListener(profile.deviceClickListener);
					}
					TextView deviceName = (TextView) item.findViewById(R.id.tv_devices_name);
					// Builds the name from brand and model. When brand is missing, the text starts
					// with the separating space.
					StringBuffer buffer = new StringBuffer("");
					if (devices.brand != null && !devices.brand.equals("null")) {
						buffer.append(devices.brand);
					}
					if (devices.model != null && !devices.model.equals("null")) {
						buffer.append(" ").append(devices.model);
					}
					deviceName.setText(buffer);
					layout.addView(item);
				}
			} else {
				devicesInfo.setVisibility(View.GONE);
			}
			((TextView) profile.footerView.findViewById(R.id.feed_footer_less_user_name)).setText(profile.userInfo.getAvatar());
			TextView registerTime = (TextView) profile.footerView.findViewById(R.id.feed_footer_less_register_time);
			// creationDate in milliseconds is formatted as yyyy-MM-dd; zero or less shows a fixed
			// join text instead.
			if (profile.userInfo.getLong("creationDate") > 0L) {
				registerTime.setText(DateFormat.format("yyyy-MM-dd", profile.userInfo.getLong("creationDate")) + "加入骑友.");
			} else {
				registerTime.setText("2013.08.20加入骑友.");
			}
		} catch (Exception e) {
			// Any failure above abandons the screen rather than showing a half-filled profile.
			e.printStackTrace();
			Toast.makeText(profile, "加载用户资料失败.", Toast.LENGTH_SHORT).show();
			profile.finish();
		}
	}

	/**
	 * Pairs with hideFooter; the three load callbacks below route to these two.
	 */
	final void showFooter() {
		footerView.setVisibility(View.VISIBLE);
		// Removing before adding keeps exactly one copy of the footer, since each completion
		// callback may call this again.
		listView.getListView().removeFooterView(footerView);
		listView.getListView().addFooterView(footerView);
	}

	/**
	 * 提交评论
	 */
	static void submitComment(Profile profile) {
		// An empty input returns before the send button is disabled.
		String content = profile.commentInput.getText().toString();
		if (content.equals("")) {
			Toast.makeText(profile, "内容不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			((InputMethodManager) profile.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(profile.commentInput.getWindowToken(), 0);
			// Blocks repeat taps while submitting; the finally block re-enables the button on
			// success and on failure.
			profile.sendButton.setEnabled(false);
			Comment comment = new Comment();
			comment.setContent(content);
			// Topic and workout feeds are stored as "topic" comments keyed by the feed timestamp;
			// every other type is stored as a "feed" comment keyed by the feed key.
			if (!profile.currentFeed.getType().equals("topic") && !profile.currentFeed.getType().equals("workout")) {
				comment.setObjectId(profile.currentFeed.getFeedKey());
				comment.setObjectType("feed");
			} else {
				comment.setObjectId(profile.currentFeed.getTimestamp());
				comment.setObjectType("topic");
			}
			comment.setJid(Session.getInstance().getUserInfo().getUserId());
			comment.setSubmitDate(String.valueOf(new Date().getTime()));
			// The id returned by CommentManager is set on the local copy shown in the list.
			long commentId = CommentManager.getInstance().addComment(comment);
			profile.commentInput.setText("");
			comment.setCommentId(commentId);
			// Nickname goes into avatarId and avatar into username, matching how showUserInfo
			// treats the same two fields.
			comment.avatarId = Session.getInstance().getUserInfo().getNickname();
			comment.username = Session.getInstance().getUserInfo().getAvatar();
			if (profile.currentFeed.comments == null) {
				profile.currentFeed.comments = new ArrayList<>();
			}
			// The list is created if missing, and the new comment goes at index 0 so it shows
			// first.
			profile.currentFeed.comments.add(0, comment);
			// Each submitted comment raises hits by one before the adapter redraws.
			profile.currentFeed.hits = profile.currentFeed.hits + 1;
			profile.feedAdapter.notifyDataSetChanged();
			// The bar closes only on success; after a failure it stays open with the text cleared
			// only if addComment had already returned.
			profile.commentBar.setVisibility(View.GONE);
		} catch (Exception e) {
			Toast.makeText(profile, "提交失败！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} finally {
			profile.sendButton.setEnabled(true);
		}
	}

	private void hideFooter() {
		// removeFooterView returns false when the footer is not attached, so calling this twice is
		// harmless.
		listView.getListView().removeFooterView(footerView);
	}

	/**
	 * Flips the panel between VISIBLE and GONE; onBackPressed uses it to close the panel.
	 */
	final void toggleBottomPanel() {
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
		} else {
			bottomPanel.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected final void onBeemSessionStart() {}


	@Override
	protected final void onServiceUnbound() {
	
	}
	/**
	 * This and the two other completion callbacks share the same rule: visible shows the footer
	 * and false removes it.
	 */
	@Override
	public final void onFirstLoadComplete(boolean visible) {
		if(visible) {
			showFooter();
		} else {
			hideFooter();
		}		
	}

	@Override
	public final void loadMore() {
		// A finished or pending loader can be replaced; a RUNNING one means the request is
		// dropped.
		if(loadTask==null || loadTask.getStatus()!=AsyncTask.Status.RUNNING){
			// Loads the "myfeed" list filtered by this profile's jid and reports back through this
			// activity's LoadListener callbacks.
			loadTask = new FeedListLoader(this, listView, feedAdapter, 2);
			loadTask.setFeedType("myfeed");
			loadTask.setKeyword(userJid);
			loadTask.setListener(this);
			loadTask.execute();
		}
		
	}

	@Override
	public final void onRefreshComplete(boolean visible) {
		if(visible) {
			showFooter();
		} else {
			hideFooter();
		}				
	}


	final private File mediaCacheDir;
	DisplayImageOptions imageOptions;

	@Override
	public final void onLoadMoreComplete(boolean visible) {
		if(visible) {
			showFooter();
		} else {
			hideFooter();
		}		
	}

	@Override
	public final void refresh() {
		// This is the same guard as loadMore; only the mode number passed to FeedListLoader
		// differs.
		if(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING){
			loadTask = new FeedListLoader(this, listView, feedAdapter, 1);
			loadTask.setFeedType("myfeed");
			loadTask.setKeyword(userJid);
			loadTask.setListener(this);
			loadTask.execute();
		}
	}
	/**
	 * Opens a chooser for any image-picking app with request code 3, which onActivityResult turns
	 * into a crop. If no app can handle the request, a long toast is shown instead.
	 */
	protected final void pickPhoto() {      
		try {       
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent,
					getString(R.string.strSelectPhotoApp)),
					3);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.photoPickerNotFoundText,
					Toast.LENGTH_LONG).show();
		}        
	}
	private List pendingMedia = new ArrayList();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3: {
				// Assumes the picker returned data with a URI; a null intent here would throw
				// outside any catch.
				pickedUri = data.getData();

				// Asks a crop activity for a square 1024×1024 result from the picked image.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setType("image/*");
				String message = "图片文件地址:" + pickedUri.toString();
				intent.setData(pickedUri);
				// 发送图片大小
				intent.putExtra("outputX", 1024);
				intent.putExtra("outputY", 1024);
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("scale", true);
				// The cropped image comes back written to the file named by EXTRA_OUTPUT, not
				// inside the intent as a bitmap.
				intent.putExtra("return-data", false);// 不要bitmap

				try {
					// 得到cropped bitmap文件的URI
					File f = mediaCacheDir;
					long currentTimeMillis = System.currentTimeMillis();
					Date date = new Date(currentTimeMillis);
					// A new timestamped file in mediaCacheDir becomes the crop target for this
					// attempt.
					photoFile = new File(f,photoNameFormat.format(date)+".jpg");
					photoUri = Uri.fromFile(photoFile);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					// Request code 2 makes the crop's result land in the upload branch below.
					startActivityForResult(intent, 2);

				} catch (Exception e) {
					e.printStackTrace();
					GraphUiHelper.showToast(this, "图片读取失败.", true);
				}
			}
			break;
			case 2:{
				
				Media media = new Media();	
				try {
					media.setTime(System.currentTimeMillis());
					// Relies on photoUri from the crop launch in this same instance; if it is
					// null, the exception is caught and the read-failure toast is shown.
					media.setSource(photoUri.toString());
					media.setSize(10001L);
					media.setMimeType("image/jpeg");
					media.setNote(String.valueOf(System.currentTimeMillis()));
					String filePath = media.getSource();
					File mediaPtah = new File(photoUri.getPath());
					media.setDate(mediaPtah.length());
					// The built media record goes to CoverUploadTask together with this activity.
					new CoverUploadTask(this,media).execute();
				}catch (Exception e) {
					e.printStackTrace();
					GraphUiHelper.showToast(this, "图片读取失败.", true);
					pendingMedia.remove(media);
				}
				
			}
			break;
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Back closes the smiley panel first, then the comment bar with its text cleared, and only
		// then leaves the screen.
		if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
			toggleBottomPanel();
		} else if (commentBar != null
				&& commentBar.getVisibility() == View.VISIBLE) {
			commentBar.setVisibility(View.GONE);
			commentInput.setText("");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This inflater is the one showUserInfo uses for device rows.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		setContentView(R.layout.fragment_profiles);
		
		((TextView)findViewById(R.id.TitleText)).setText("个人资料");

		setupIconListener();
		// The main content starts hidden when the screen is built.
		findViewById(R.id.content_main).setVisibility(View.GONE);
		app = (BicycleApplication) getApplication(); 
		// The jid extra selects whose profile and feed are shown.
		userJid = getIntent().getStringExtra("jid");

		headerView = LayoutInflater.from(this).inflate(R.layout.layout_profile_header, null);
		profileButton = headerView.findViewById(R.id.profile_button);
		profileButtonIcon = (ImageView)headerView.findViewById(R.id.profile_btn_icon);
		profileButtonText = (TextView)headerView.findViewById(R.id.profile_btn_content);

		footerView = LayoutInflater.from(this).inflate(R.layout.layout_feed_footer, null);
		

		listView = (PullToRefreshListView) this.findViewById(R.id.list);
		listView.getListView().setOnItemClickListener(this);
		// The header is added as a non-selectable item before setAdapter, the order older ListView
		// versions require.
		listView.getListView().addHeaderView(headerView,null,false);
		listView.setOnPullDownListener(this);
		// Pulling up is off and the list does not show its own footer when everything is loaded;
		// footer visibility is left to the load callbacks.
		listView.setPullUpEnabled(false);
		listView.setShowFooterOnLoadedAll(false);

		listView.getListView().setDividerHeight(0);
		listView.getListView().setCacheColorHint(0);
		feedAdapter = new FeedListAdapter(this, 0);
		feedAdapter.setLayoutRes(R.layout.feed_item4);
		feedAdapter.setActionListener(new FeedLoadCallback(this, (byte) 0));
		listView.getListView().setAdapter(feedAdapter);
		// Image loading pauses while the list scrolls and while it flings.
		listView.getListView().setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		// 下边面板
		commentBar = findViewById(R.id.bottomEidtCommentBarLayout);
		commentBar.setVisibility(View.GONE);
		commentInput = (EditText) findViewById(R.id.input);
		commentInput.setTextColor(getResources().getColor(R.color.black));
		sendButton = (Button) findViewById(R.id.send);

		sendButton.setOnClickListener(new ProfileActionListener(this));

		commentInput.addTextChangedListener(new InputEnabledWatcher(this));

		bottomPanel = (LinearLayout) findViewById(R.id.chatting_bottom_panel);
		smileyPanel = (SmileyPanel) findViewById(R.id.chatting_smiley_panel);
		smileyPanel.setMode(1);
		smileyPanel.setItemOnClickListener(smileyClickListener);
		// The switch button is wired to its own listener, next to the smiley panel setup.
		findViewById(R.id.switchButton).setOnClickListener(new ProfileUpdateClickListener(this));

		// 初始化用户数据
		ProfileLoadTask task = new ProfileLoadTask(this);
		// The profile load starts only after every view field above is assigned.
		task.execute();
	}
	/**
	 * Field initializers run at construction, so this listener already exists when onCreate passes
	 * it to the smiley panel.
	 */
	View.OnClickListener smileyClickListener = new TagInsertClickListener(this);
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// List positions include the header row. Example: position 1 with one header maps to
		// adapter item 0.
		Object obj = feedAdapter.getItem(position-listView.getListView().getHeaderViewsCount());
		if((obj!=null)&&(obj instanceof Feed)) {
			Feed feed = ((Feed) obj);
			// Topics open TopicDetail with the timestamp as topicId. Workouts and challenges go to
			// GraphUiHelper by timestamp. Any other type opens FeedDetail with the whole feed.
			if(feed.getType().equals("topic")) {
				long topicId=feed.getTimestamp();
				Intent intent = new Intent(this,TopicDetail.class);
				intent.putExtra("topicId", topicId);
				startActivity(intent);
			}			
			else if(feed.getType().equals("workout")){
				GraphUiHelper.openWorkoutDetail(Profile.this,feed.getTimestamp());
			}
			else if(feed.getType().equals("challenge")){
				GraphUiHelper.openChallenge(Profile.this,feed.getTimestamp());
			}			
			else {
				Intent intent = new Intent(this,FeedDetail.class);
				intent.putExtra("feed", (Feed)obj);
				startActivity(intent);
			}
		}
		
	}
}
