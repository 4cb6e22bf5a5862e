/*
 * Builds a post from photos, text, chosen friends and groups, a location, weather and a visibility
 * value, or shares a screenshot to outside apps. The integer extra "mode" picks the layout and the
 * publish path: 0 posts, 1 shares an existing object to friends or groups, 2 shares a bitmap.
 * onCreate wires the helper listener classes, which take this activity and reach its
 * package-private fields, and it can restore a draft Feed. onActivityResult merges picker results
 * into mediaList, friendContacts, groupContacts and pointOfInterest by request code. publish calls
 * buildFeed, which copies that shared state into the Feed and saves it before a submit task runs
 * or the draft is returned. The static AppSettings.lastSyncTime links openCamera,
 * queryRecentPhotos and onResume, so photos taken in the external camera app join the post.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.baidu.location.BDLocation;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.share.BaseListener;
import com.evtabex.bicycle.share.QqShare;
import com.evtabex.bicycle.share.WxHelper;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.ImageGridView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.utils.WeatherLoader;
import com.evtabex.imgpick.CustomGalleryActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Most fields are package-private so the Camera* listener and task classes can read and change
 * them. After such a change, updateSyncIcons or an adapter's notifyDataSetChanged must run for the
 * screen to catch up.
 */
public class Camera extends MyActivity {

	static String TAG = Camera.class.getSimpleName();

	/**
	 * Both come from intent extras in onCreate. In buildFeed, objectId becomes the feed timestamp
	 * unless the post is attached to a running workout. In mode 1, zero means there is nothing to
	 * share.
	 */
	private String type;
	private long objectId;

	private NoScrollGridView friendsGrid;
	private NoScrollGridView groupsGrid;

	private ImageGridView photoGrid;

	AvatarAdapter photoAdapter;
	ContactAdapter friendAdapter;
	ContactAdapter groupAdapter;
	private CheckBox shareWeiXinBox;
	CheckBox shareWeiBoBox;
	CheckBox shareQQBox;

	Feed feed;

	/**
	 * This is the same list instance handed to photoAdapter.setItems and to ImageMediaLoader.
	 * Mutate it in place and then notify the adapter; never replace it.
	 */
	List<Media> mediaList = new ArrayList<Media>();
	/**
	 * Set true in onCreate only when LocationService already has an address. It gates whether
	 * buildFeed sets the feed title and applies pointOfInterest.
	 */
	boolean hasLocation = false;

	int mode = 0; // default to normal mode, 1: share mode, 2: screenshot mode

	private Uri imageUri;
	private Topic topic = null;
	/**
	 * Raw lists of Contact that back friendAdapter and groupAdapter. Both are appended to without
	 * removing duplicates, so picking the same jid twice adds it twice.
	 */
	private List friendContacts = new ArrayList();
	private List groupContacts = new ArrayList();

	/**
	 * Holds -1, 0 or 1. It is saved as the feed's "flag" int, restored from a draft, and shown by
	 * updateBrowseModeLabel.
	 */
	int browseMode = 0;
	private LayoutInflater inflater;

	TextView locationText;
	TextView weatherText;
	/**
	 * Decoded from the "bmp" extra only in mode 2. It is sent by publish and recycled in
	 * onDestroy.
	 */
	Bitmap shareBitmap = null;

	View.OnLongClickListener photoLongClickListener = new CameraPhotoLongClickListener(this);

	View.OnClickListener photoClickListener = new CameraPhotoClickListener(this);

	// UI Flags
	private boolean weiXinSelected = false;
	private boolean qqWeiboSelected = false;
	private boolean syncExtraSelected = false;
	private boolean sinaWeiboSelected = false;
	private boolean qqSpaceSelected = false;
	private boolean renrenSelected = false;
	/**
	 * Defaults for the toggles that updateSyncIcons renders. liveNotify can be overridden by an
	 * intent extra of the same name.
	 */
	boolean shareToWorkout = true;
	boolean showWeather = true;
	boolean liveEnabled = false;
	boolean liveNotify = true;

	/**
	 * Filled from the address selectors' result (request code 9). When hasLocation is true, its
	 * coordinates replace the device fix in buildFeed.
	 */
	PointOfInterest pointOfInterest = null;

	/**
	 * Created on the main thread in field initialisation, so ImageMediaLoader runnables posted
	 * here run on the UI thread.
	 */
	Handler uiHandler = new Handler();

	// Returns the uris of the photos taken since the camera was started
	public static List queryRecentPhotos(Context context) {
		// Only _ID and DATE_TAKEN are read below; the other columns are fetched but unused.
		String[] projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
				MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED,
				MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DISPLAY_NAME };
		Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// The "limit" value rides on the content URI as a query parameter; the loop below does not
		// cap the count itself.
		Uri uri = baseUri.buildUpon().appendQueryParameter("limit", "10").build();
		ContentResolver cr = context.getContentResolver();
		String[] selectionArgs = null;
		// The cutoff is concatenated into the selection, and rows are sorted newest first, so the
		// returned list starts with the latest photo.
		Cursor cursor = cr.query(uri, projection, MediaStore.Images.Media.DATE_TAKEN + ">=" + AppSettings.lastSyncTime,
				selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		List result = new ArrayList();
		try {

			// A null or empty cursor skips the loop and yields an empty list.
			if ((cursor != null) && cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					int dateIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
					long dateTaken = cursor.getLong(dateIdx);

					// The date is checked again per row. For example, with lastSyncTime 5000, a
					// row taken at 4999 is skipped and one taken at 5000 is kept.
					if (dateTaken >= AppSettings.lastSyncTime) {
						long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
						// Each result has the form EXTERNAL_CONTENT_URI/id, which
						// ImageMediaLoader.loadMedia accepts in onResume.
						Uri imgUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								String.valueOf(id));
						result.add(imgUri);
					}

				}
			}
		} finally {
			// Runs in finally so the cursor is closed even when getColumnIndexOrThrow throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Sends a synchronous GET that blocks the caller, so it must run off the main thread. It
	 * returns only the first line of a 200 response, and null for any other status or any
	 * exception.
	 */
	String requestRegistration(String jid) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		boolean useSpecificServer = sp.getBoolean("settings_key_specific_server", false);
		String server = "203.0.113.10";
		if (useSpecificServer) {
			// When the preference is on but unset, the empty default leaves the URL with no host.
			server = sp.getString("settings_key_xmpp_server", "");
		}
		String url = String.format("http://%s:9090/plugins/feed/", server);
		url += "reg.do";

		// The jid is percent-encoded, so "a@b" becomes "?q=a%40b".
		url += "?q=" + Uri.encode(jid);

		AndroidHttpClient client = AndroidHttpClient.newInstance("QiYou");
		HttpGet request = new HttpGet(url);
		String content = null;
		try {
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (status == 200) {
				InputStreamReader isr = new InputStreamReader(response.getEntity().getContent());
				BufferedReader br = new BufferedReader(isr);
				content = br.readLine();
			}
		} catch (Exception e) {
			return content;
		} finally {
			// The client is closed in finally on every path, including the early return from the
			// catch block.
			client.close();
		}
		return content;
	}

	void showPickPhotoDialog() {
		// The light-theme wrapper styles both the dialog and its list rows. Index -1 means no row
		// starts checked, and the chosen row is handled by CameraAddPhotoDialogListener.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.pick_photo_items,
				android.R.layout.simple_list_item_1);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle(R.string.select_avatar);
		builder.setSingleChoiceItems(adapter, -1, new CameraAddPhotoDialogListener(this));
		builder.create().show();
	}

	/**
	 * Mode 1 words the value as a share scope and the other modes as a visibility level. A
	 * browseMode outside -1..1 leaves the label text unchanged.
	 */
	final void updateBrowseModeLabel() {
		TextView modeValue = (TextView) findViewById(R.id.browse_mode_value);
		if (mode == 1) {
			if (browseMode == -1) {
				modeValue.setText("仅指定的好友和圈子");
			} else if (browseMode == 0) {
				modeValue.setText("所有骑友");
			} else if (browseMode == 1) {
				modeValue.setText("所有好友");
			}
		} else {
			if (browseMode == -1) {
				modeValue.setText("仅自己可见");
			} else if (browseMode == 0) {
				modeValue.setText("所有人可见");
			} else if (browseMode == 1) {
				modeValue.setText("仅好友可见");
			}
		}

	}

	/**
	 * Rebuilds the shared feed from the current screen state and saves it, so it must run before a
	 * submit task or returning a draft. Steps run in a set order: the device fix is applied first
	 * and pointOfInterest may overwrite it later.
	 */
	private void buildFeed() {
		if (feed == null) {
			feed = new Feed();
		}

		// The key is assigned only once, so a restored draft keeps its key and its media stay
		// linked through it.
		if (feed.feedKey <= 0) {
			feed.feedKey = System.currentTimeMillis();
		}
		feed.avatarId = BicycleApplication.getInstance().getUserInfo().getAvatar();
		feed.username = BicycleApplication.getInstance().getUserInfo().getNickname();
		feed.author = BicycleApplication.getInstance().getUserInfo().getDefaultAvatar();

		// Attaches the post to the running workout only when the user left shareToWorkout on and a
		// workout is active; otherwise objectId is used.
		if (shareToWorkout && (WorkoutService.getInstance() != null) && WorkoutService.getInstance().isActive()) {
			feed.setTimestamp(WorkoutService.getInstance().workout.workoutId);
		} else {

			feed.setTimestamp(objectId);
		}
		feed.putInt("mode", mode);
		feed.setType(type);

		EditText text = (EditText) findViewById(R.id.camera_edittext);
		if (text.getText().length() > 0) {
			feed.setContent(text.getText().toString());
		}
		// Friends are stored as full jids joined by commas, for example "a@x,b@x". onCreate splits
		// them back when restoring a draft.
		if (friendContacts.size() > 0) {
			StringBuffer toList = new StringBuffer();
			for (Contact contact : (List<Contact>) friendContacts) {
				if (toList.length() > 0) {
					toList.append(",");
				}
				toList.append(contact.getJid());
			}
			feed.setNotifyJids(toList.toString());
		}
		// Groups keep only the jid's username part (the room name). onCreate appends the
		// conference domain back when restoring.
		if (groupContacts.size() > 0) {
			StringBuffer toList = new StringBuffer();
			for (Contact contact : (List<Contact>) groupContacts) {
				if (toList.length() > 0) {
					toList.append(",");
				}
				toList.append(JidUtils.parseJidUsername(contact.getJid()));
			}
			feed.setGroupJids(toList.toString());
		}
		BDLocation myLocation = LocationService.getInstance().getLastLocation();
		if (myLocation != null) {
			feed.putDouble("lat", myLocation.getLatitude());
			feed.putDouble("lon", myLocation.getLongitude());
			if (LocationService.getInstance().getAddress() != null) {
				feed.putValue("loc", myLocation.getAddrStr());
			} else if (LocationService.getInstance().getCity() != null) {
				feed.putValue("loc", myLocation.getCity());
			}
			// Topic type 4 gets a sign-in check. If the fix is within 1 km of the topic, for
			// example 0.4, "signin" stores 0.4 and the title adds that distance to the "loc" text
			// set just above.
			if (topic != null && topic.getTopicType() == 4) {
				float d = GraphUiHelper.distanceKmFromDegrees(topic.getLatitude(), topic.getLongitude(),
						myLocation.getLatitude(), myLocation.getLongitude());
				if (d <= 1.0f) {
					feed.putDouble("signin", d);
					feed.title = feed.getValue("loc") + " (签到认证" + d + "/km)";
				}
			}

		}
		// A picked point wins over the device fix: its coordinates overwrite "lat"/"lon", and its
		// city becomes both the title and "loc".
		if (hasLocation && (pointOfInterest != null)) {
			feed.putDouble("lat", pointOfInterest.getLatitude());
			feed.putDouble("lon", pointOfInterest.getLongitude());
			if (pointOfInterest.getCity() != null) {
				feed.title = pointOfInterest.getCity();
				feed.putValue("loc", pointOfInterest.getCity());
			}
		} else if (hasLocation && (myLocation != null)) {
			if (LocationService.getInstance().getAddress() != null) {
				feed.title = LocationService.getInstance().getCity();
			} else if (LocationService.getInstance().getCity() != null) {
				feed.title = LocationService.getInstance().getCity();
			}
		}

		// Weather is attached only when the toggle is on and WeatherLoader already holds a cached
		// value. Nothing is fetched here.
		if (showWeather && (WeatherLoader.cachedWeather != null)) {
			feed.setWeather(WeatherLoader.cachedWeather);
		}
		feed.putInt("flag", browseMode);

		// Each media item gets the feed key as its size value and is saved locally before its id
		// joins the comma list, for example "12,15". onCreate later reloads a draft's media with
		// getMediaByTopic(feed.feedKey).
		if (mediaList.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (Object obj : mediaList) {
				Media m = (Media) obj;
				m.setSize(feed.getFeedKey());
				MediaManager.getInstance().saveLocalMedia(m);
				if (buffer.length() > 0) {
					buffer.append(",");
				}
				buffer.append(m.getId());
			}
			feed.putValue("images", buffer.toString());
		}
		feed.putBoolean("liveNotify", liveNotify);
		// Saving here means the feed is stored whether publish then uploads it or returns it as a
		// draft.
		FeedManager.getInstance().saveFeed(feed);
	}

	/**
	 * Closes the share screen only once none of the three share boxes is still checked. publish()
	 * unchecks WeiXin and QQ after sending for exactly this reason.
	 */
	final void finishIfNothingSelected() {
		if (!shareWeiBoBox.isChecked() && !shareQQBox.isChecked() && !shareWeiXinBox.isChecked()) {
			finish();
		}
	}

	/**
	 * Reads only the boolean flags and pushes them into the icons and hint views, so call it after
	 * any flag changes.
	 */
	final void updateSyncIcons() {

		if (weiXinSelected) {
			((ImageView) findViewById(R.id.sync_icon_weixin)).setImageResource(R.drawable.publisher_sync_sina_select);
		} else {
			((ImageView) findViewById(R.id.sync_icon_weixin)).setImageResource(R.drawable.publisher_sync_sina);
		}

		if (sinaWeiboSelected) {
			((ImageView) findViewById(R.id.sync_icon_sine_weibo))
					.setImageResource(R.drawable.publisher_sync_sina_select);
		} else {
			((ImageView) findViewById(R.id.sync_icon_sine_weibo)).setImageResource(R.drawable.publisher_sync_sina);
		}

		if (qqWeiboSelected) {
			((ImageView) findViewById(R.id.sync_icon_qqweibo))
					.setImageResource(R.drawable.publisher_sync_qqweibo_select);
		} else {
			((ImageView) findViewById(R.id.sync_icon_qqweibo)).setImageResource(R.drawable.publisher_sync_qqweibo);
		}

		if (qqSpaceSelected) {
			((ImageView) findViewById(R.id.sync_icon_qqspace))
					.setImageResource(R.drawable.publisher_sync_qqspace_select);
		} else {
			((ImageView) findViewById(R.id.sync_icon_qqspace)).setImageResource(R.drawable.publisher_sync_qqspace);
		}

		if (renrenSelected) {
			((ImageView) findViewById(R.id.sync_icon_renren)).setImageResource(R.drawable.publisher_sync_renren_select);
		} else {
			((ImageView) findViewById(R.id.sync_icon_renren)).setImageResource(R.drawable.publisher_sync_renren);
		}

		// hasLocation also enables the location text, which the locText click listener set in
		// onCreate responds to.
		if (hasLocation) {
			((ImageView) findViewById(R.id.icon_location)).setImageResource(R.drawable.sns_shoot_location_pressed);
			findViewById(R.id.icon_location_select_hint).setVisibility(View.VISIBLE);
			findViewById(R.id.locText).setEnabled(true);
		} else {
			((ImageView) findViewById(R.id.icon_location)).setImageResource(R.drawable.sns_shoot_location_normal);
			findViewById(R.id.icon_location_select_hint).setVisibility(View.GONE);
			findViewById(R.id.locText).setEnabled(false);
		}

		if (showWeather) {
			findViewById(R.id.icon_weather_select_hint).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.icon_weather_select_hint).setVisibility(View.GONE);
		}

		if (shareToWorkout) {
			findViewById(R.id.icon_share_to_workout_select_hint).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.icon_share_to_workout_select_hint).setVisibility(View.GONE);
		}

		if (liveEnabled) {
			findViewById(R.id.icon_live_select_hint).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.icon_live_select_hint).setVisibility(View.GONE);
		}

		// This hint works the other way from the others: it is shown when liveNotify is false.
		if (!liveNotify) {
			findViewById(R.id.icon_live_notify_select_hint).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.icon_live_notify_select_hint).setVisibility(View.GONE);
		}

	}

	@Override
	protected final void onServiceUnbound() {
	}

	/**
	 * The placeholder text stays until CameraLocationListener receives the one-shot fix.
	 */
	final void requestLocation() {
		LocationService.getInstance().requestOneShotLocation(new CameraLocationListener(this));
		locationText.setText("正在获取位置信息...");
	}

	void showLocationSelectDialog() {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.loc_select_item,
				android.R.layout.simple_list_item_1);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle("位置选择方式");
		builder.setSingleChoiceItems(adapter, -1, new CameraActionDialogListener(this));
		builder.create().show();
	}

	final void loadWeather() {
		// Needs a network and a known province and city; without them nothing is loaded and
		// weatherText keeps its text.
		boolean hasNetwork = ConnectivityUtils.isNetworkAvailable(this);

		if (hasNetwork && LocationService.getInstance().getProvince() != null
				&& LocationService.getInstance().getCity() != null) {
			// A cached value younger than 3600000 ms (one hour) is reused. Cached 30 minutes ago,
			// it is shown directly; cached two hours ago, a new WeatherLoader runs and reports to
			// CameraWeatherListener.
			if ((WeatherLoader.getCachedWeather(this) != null)
					&& ((System.currentTimeMillis() - WeatherLoader.cachedWeather.createdAt) < 3600000L)) {
				weatherText.setText(WeatherLoader.cachedWeather.toString());
			} else {
				new WeatherLoader(this, LocationService.getInstance().getProvince(), LocationService.getInstance()
						.getCity(), new CameraWeatherListener(this)).execute(new Void[0]);
			}
		}
	}

	void showBrowseModeDialog() {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light);
		// Mode 1 uses its own item array. The title is copied from browse_mode_title, which
		// onCreate relabels in mode 1.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper,
				mode == 1 ? R.array.p_select_item1 : R.array.p_select_item, android.R.layout.simple_list_item_1);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle(((TextView) findViewById(R.id.browse_mode_title)).getText());
		builder.setSingleChoiceItems(adapter, -1, new CameraModeDialogListener(this));
		builder.create().show();
	}

	/**
	 * Request code 22; onActivityResult reads the chosen files from the "all_path" string array.
	 */
	protected final void startMultiPick() {
		Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK");
		intent.setClass(this, CustomGalleryActivity.class);
		startActivityForResult(intent, 22);
	}

	/**
	 * Request code 1000; the selector returns a "jids" string list handled in onActivityResult.
	 */
	public final void openContactSelector(int typeId) {
		Intent intent = new Intent();
		intent.setClass(this, ContactSelector.class);
		intent.putExtra("type", typeId);
		startActivityForResult(intent, 1000);
	}

	@Override
	protected final void onBeemSessionStart() {
	}

	/**
	 * Request code 23; onActivityResult appends the returned "medias" parcelables to mediaList.
	 */
	protected final void startMediaPicker() {
		Intent intent = new Intent(this, MediaListActivity.class);
		intent.putExtra("mode", 1);
		startActivityForResult(intent, 23);
	}

	/**
	 * Uses startActivity, not a result request. The timestamp recorded first lets onResume
	 * collect, through queryRecentPhotos, any photos taken after this moment.
	 */
	protected final void openCamera() {
		try {
			Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
			AppSettings.lastSyncTime = System.currentTimeMillis();
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Dispatches on mode. Mode 0 posts or saves a draft, mode 1 submits a share of objectId, and
	 * mode 2 sends shareBitmap to each checked target.
	 */
	protected final void publish() {
		EditText text = (EditText) findViewById(R.id.camera_edittext);
		String content = null;
		if (text.getText().length() > 0) {
			content = text.getText().toString();
		}
		if (mode == 0) { // 普通发布

			// A post needs at least one photo or some text, except for type "workout", which may
			// be empty.
			if ((mediaList.size() == 0) && (content == null) && !type.equals("workout")) {
				GraphUiHelper.showToast(getApplication(), "至少要有一张照片或文字内容才能提交!", false);
			} else {
				buildFeed();
				// Uploads when settings allow it or live mode is on. Otherwise the saved feed goes
				// back to the caller in the "feed" extra with RESULT_OK and the screen closes.
				if (AppSettings.canUpload() || liveEnabled) {
					new CameraSubmitTask(this).execute();
				} else {
					GraphUiHelper.showToast(getApplication(), "动态记录已保存到草稿箱!", true);
					Intent intent = new Intent();
					intent.putExtra("feed", feed);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}

			}
		} else if (mode == 1) { // 分享给好友

			if (objectId == 0) {
				GraphUiHelper.showToast(getApplication(), "没有指定分享的内容!", false);
			} else {
				buildFeed();
				new CameraSubmitTask(this).execute();
			}
		} else if (mode == 2) {
			if (content == null) {
				content = "";
			}
			if (shareWeiXinBox.isChecked()) {
				WxHelper.getInstance(this).sendImage(shareBitmap, content);
				// Unchecking after sending lets finishIfNothingSelected close the screen once the
				// other targets are done.
				shareWeiXinBox.setChecked(false);
			}
			// The image goes as full-quality JPEG bytes under "pic", with the edit text as
			// "title". This box is not unchecked here, so while it stays checked the screen
			// remains open.
			if (shareWeiBoBox.isChecked()) {
				Bundle params = new Bundle();
				EditText text2 = (EditText) findViewById(R.id.camera_edittext);

				String subject = "";
				if (text2.getText().length() > 0) {
					subject = text2.getText().toString();
				}

				params.putString("title", subject);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				params.putByteArray("pic", baos.toByteArray());
				QqShare.shareToWeibo(this, params, new CameraShareListener(this));
			}
			if (shareQQBox.isChecked()) {
				// QQ takes the screenshot as a local file, as ShareActivity.publishToQq sends it.
				Bundle qqParams = new Bundle();
				// The request type and the optional local path are set for the QQ call. If
				// savedBitmapPath returns null, no image path is added.
				qqParams.putInt("req_type", 5);
				String shot = ShareActivity.savedBitmapPath(shareBitmap);
				if (shot != null) {
					qqParams.putString("imageLocalUrl", shot);
				}
				qqParams.putString("appName", getText(R.string.app_name).toString());
				QqShare.shareToQQ(this, qqParams, new BaseListener());
				shareQQBox.setChecked(false);
			}
			finishIfNothingSelected();

		}
	}

	/**
	 * Both address pickers use request code 9, so one branch in onActivityResult handles either
	 * result.
	 */
	public final void openSearchAddress() {
		Intent intent = new Intent(this, AddressSelectorForSearch.class);
		intent.putExtra("isLoadRouteNode", false);
		startActivityForResult(intent, 9);
	}

	public final void openMapAddress() {
		Intent intent = new Intent(this, AddressSelectorForMap.class);
		intent.putExtra("isLoadRouteNode", false);
		startActivityForResult(intent, 9);
	}

	/**
	 * Every result is first forwarded to QqShare.tencent when it exists, whatever the code, so
	 * share callbacks still arrive. Only RESULT_OK results go further.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent intent) {
		if (QqShare.tencent != null) {
			QqShare.tencent.onActivityResult(reqCode, resultCode, intent);
		}
		if (resultCode == Activity.RESULT_OK) {
			// Codes 1 and 2 carry a single image URI. Loading is posted to uiHandler and appends
			// to mediaList and refreshes photoAdapter there.
			if ((reqCode == 1) || (reqCode == 2)) {
				try {
					imageUri = intent.getData();
					if (imageUri == null) {
						GraphUiHelper.showToast(getApplication(), "无法获取图片地址!", false);
						return;
					}
					ImageMediaLoader imageLoader = new ImageMediaLoader(this, imageUri, mediaList, photoAdapter);
					uiHandler.post(imageLoader);
				} catch (Exception e) {
					// ignore the exception
					e.printStackTrace();
				}
			} else if (reqCode == 22) {

				// Each picked path is loaded synchronously into a Media, and the adapter is
				// notified once after the loop.
				String[] all_path = intent.getStringArrayExtra("all_path");

				for (String string : all_path) {
					Media m = ImageMediaLoader.loadMedia(this, Uri.fromFile(new File(string)));
					mediaList.add(m);

				}
				photoAdapter.notifyDataSetChanged();
			} else if (reqCode == 23) {
				ArrayList medias = intent.getParcelableArrayListExtra("medias");
				mediaList.addAll(medias);
				photoAdapter.notifyDataSetChanged();
			} else if (reqCode == 1000) {
				List selectedJids = intent.getStringArrayListExtra("jids");
				// An empty selection shows a toast and returns, leaving both contact lists as they
				// were.
				if (selectedJids.size() == 0) {
					GraphUiHelper.showToast(this, "请选择好友.", false);
					return;
				}
				for (Object obj : selectedJids) {
					String friendJid = (String) obj;
					// A conference jid is added only if ContactService knows the group. Any other
					// jid gets a Contact built from loaded user info, with the avatar stored as
					// name and the gender as flags.
					if (JidUtils.isConferenceJid(friendJid)) {
						Contact contact = ContactService.getInstance().getGroupContact(friendJid);
						if (contact != null) {
							groupContacts.add(contact);
						}
					} else {

						UserInfo info = Session.getInstance().loadUserInfo(friendJid, 0);
						Contact contact = new Contact();
						contact.jid = info.getUserId();
						contact.setNickname(info.getNickname());
						contact.setName(info.getAvatar());
						contact.flags = info.getGender();
						friendContacts.add(contact);
					}
				}
				groupAdapter.notifyDataSetChanged();
				friendAdapter.notifyDataSetChanged();
				if (friendContacts.size() > 0) {
					friendsGrid.setVisibility(View.VISIBLE);
				}
				if (groupContacts.size() > 0) {
					groupsGrid.setVisibility(View.VISIBLE);
				}

			} else if (reqCode == 9) {

				// A "points" list takes priority, and only its first entry is used. Otherwise
				// separate extras are read.
				if (intent.hasExtra("points")) {
					ArrayList array = intent.getParcelableArrayListExtra("points");
					if (array.size() > 0) {
						pointOfInterest = (PointOfInterest) array.get(0);
					}
				} else if (intent.hasExtra("poi.pt.lat") && intent.hasExtra("poi.pt.lon")) {
					pointOfInterest = new PointOfInterest();
					pointOfInterest.title = intent.getStringExtra("poi.name");
					pointOfInterest.description = intent.getStringExtra("poi.address");
					// Coordinates arrive as integer microdegrees, so 39915000 becomes 39.915. A
					// missing value defaults to 0.
					pointOfInterest.latitude = intent.getIntExtra("poi.pt.lat", 0) / 1E6;
					pointOfInterest.longitude = intent.getIntExtra("poi.pt.lon", 0) / 1E6;
					pointOfInterest.setCity(intent.getStringExtra("poi.city"));
					pointOfInterest.setLocText(intent.getStringExtra("poi.address"));

				}
				// Only the label changes here; hasLocation is left as it was.
				if (pointOfInterest != null) {
					locationText.setText(pointOfInterest.getLocText());
				}
			}

		}

	}

	@Override
	public void onBackPressed() {
		EditText text = (EditText) findViewById(R.id.camera_edittext);
		// Asks for confirmation only when there is text or media to lose. Otherwise the back press
		// behaves normally.
		if (text.getText().length() > 0 || mediaList.size() > 0) {
			new AlertDialog.Builder(this)
					.setTitle("您确定不保存并退出？")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new CameraCloseDialogListener(this))
					.setNegativeButton("返回", new CameraNoopDialogListener(this))
					.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.camera);
		setupIconListener();

		setActionButton(R.drawable.ic_topbar_confirm, new CameraCaptureClickListener(this));

		type = getIntent().getStringExtra("type");
		objectId = getIntent().getLongExtra("objectId", 0);
		mode = getIntent().getIntExtra("mode", 0);

		topic = (Topic) getIntent().getParcelableExtra("topic");
		if (getIntent().hasExtra("liveNotify")) {
			liveNotify = getIntent().getBooleanExtra("liveNotify", true);
		}
		// finish() only schedules closing, so the rest of this method still runs.
		if ((mode == 1) && (objectId == 0)) {
			GraphUiHelper.showToast(this, "未指定要分享的内容！", false);
			finish();
		}
		if ((mode == 2) && (!getIntent().hasExtra("bmp"))) {
			GraphUiHelper.showToast(this, "未指定要分享的截图！", false);
			finish();
		}
		photoGrid = (ImageGridView) findViewById(R.id.photo_post_select_grid);
		photoAdapter = new AvatarAdapter(this);
		photoAdapter.enableAddButton();
		photoAdapter.setOnItemClickListener(photoClickListener);
		photoAdapter.setOnItemLongClickListener(photoLongClickListener);
		photoAdapter.setItems(mediaList);
		// Photo grid sizing example: a 720 px screen gives 670 / 152 = 4 columns of 167 px. A 480
		// px screen gives 2 columns, which is raised to the minimum of 4, each 107 px.
		int screenWidth = GraphUiHelper.getScreenWidth(this);
		screenWidth = screenWidth - 50;
		// 设置一行显示几列
		int colsPerRow = screenWidth / 152;
		if (colsPerRow < 4) {
			colsPerRow = 4;
		}

		int itemWidth = screenWidth / colsPerRow;

		photoGrid.setColumnWidth(itemWidth);
		photoGrid.setNumColumns(colsPerRow);
		// 图片要和列宽一样大，否则会被拉伸
		photoAdapter.setItemWidth(itemWidth);
		photoAdapter.setItemHeight(itemWidth);

		photoGrid.setAdapter(photoAdapter);

		if (getIntent().getData() != null) {
			imageUri = getIntent().getData();
			ImageMediaLoader imageLoader = new ImageMediaLoader(this, imageUri, mediaList, photoAdapter);
			uiHandler.post(imageLoader);
		}

		friendsGrid = (NoScrollGridView) findViewById(R.id.friendsAndNeighbors);
		friendsGrid.setGravity(Gravity.CENTER);
		friendsGrid.setHorizontalSpacing(5);
		friendsGrid.setVerticalSpacing(5);
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		// Friend columns are one per 68 dp of usable width, after the grid padding.
		colsPerRow = (screenWidth - friendsGrid.getPaddingLeft() - friendsGrid.getPaddingRight())
				/ GraphUiHelper.dpToPx(this, 68.0F);
		friendsGrid.setNumColumns(colsPerRow);
		friendAdapter = new ContactAdapter(this);
		friendAdapter.setShowAddButton(true);
		friendAdapter.setItems(friendContacts);
		friendsGrid.setOnItemClickListener(new CameraFriendItemClickListener(this));
		friendsGrid.setAdapter(friendAdapter);
		findViewById(R.id.friendsWhoTrackedThisRoute).setOnClickListener(new CameraFriendSelectClickListener(this));

		groupsGrid = (NoScrollGridView) findViewById(R.id.friendsAndGroups);
		groupsGrid.setGravity(Gravity.CENTER);
		groupsGrid.setHorizontalSpacing(5);
		groupsGrid.setVerticalSpacing(5);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Group columns are 100 px each after padding and 20 px. For example, 1080 px with no
		// padding gives 10 columns.
		colsPerRow = (screenWidth - friendsGrid.getPaddingLeft() - friendsGrid.getPaddingRight() - 20) / 100;
		groupsGrid.setNumColumns(colsPerRow);
		groupAdapter = new ContactAdapter(this);
		groupAdapter.setShowAddButton(true);
		groupAdapter.setItems(groupContacts);
		groupsGrid.setOnItemClickListener(new CameraGroupItemClickListener(this));
		groupsGrid.setAdapter(groupAdapter);
		findViewById(R.id.friendsWhoTrackedThisRoute2).setOnClickListener(new CameraGroupSelectClickListener(this));

		findViewById(R.id.show_location).setOnClickListener(new CameraSwitchToggleListener(this));
		findViewById(R.id.locText).setOnClickListener(new CameraLocationClickListener(this));
		findViewById(R.id.weather_container).setOnClickListener(new CameraFlagToggleListener(this));
		findViewById(R.id.live_container).setOnClickListener(new CameraLiveToggleListener(this));
		findViewById(R.id.live_notify_container).setOnClickListener(new CameraLiveNotifyToggleListener(this));
		findViewById(R.id.share_to_workout_container).setOnClickListener(new CameraWorkoutShareToggleListener(this));
		findViewById(R.id.browser_mode_container).setOnClickListener(new CameraAccessClickListener(this));

		weatherText = (TextView) findViewById(R.id.weatherText);
		locationText = (TextView) findViewById(R.id.locText);
		// Location starts enabled only when an address is already known; requestLocation later
		// fills in the text.
		if (LocationService.getInstance().getAddress() != null) {
			locationText.setText(LocationService.getInstance().getAddress());
			hasLocation = true;
		}
		shareWeiXinBox = (CheckBox) findViewById(R.id.shareToWeiXin);
		shareWeiBoBox = (CheckBox) findViewById(R.id.shareToWeiBo);
		shareQQBox = (CheckBox) findViewById(R.id.shareToQQ);

		if (mode == 0) {
			// A record added to an existing object hides the workout option. A normal post shows
			// it only during an active workout when uploads are allowed.
			if (type.equals("record") && objectId > 0) {
				setTitleText("添加记录");
				findViewById(R.id.share_to_workout_container).setVisibility(View.GONE);
			} else {
				setTitleText("发表动态");
				if ((WorkoutService.getInstance() != null) && WorkoutService.getInstance().isActive()
						&& AppSettings.canUpload()) {
					findViewById(R.id.share_to_workout_container).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.share_to_workout_container).setVisibility(View.GONE);
				}

			}

			// When uploads are not allowed, the live option is offered and the hint explains why
			// the post becomes a draft. With uploadMode 1 and no Wi-Fi one message is shown; with
			// no network another is shown; otherwise the hint is unchanged.
			if (!AppSettings.canUpload()) {
				findViewById(R.id.live_container).setVisibility(View.VISIBLE);
				TextView hits = (TextView) findViewById(R.id.hits);
				if ((AppSettings.uploadMode == 1) && !ConnectivityUtils.isWifiConnected(this)) {
					hits.setText("当前没有无线网络,记录会先保存到草稿箱!");
				} else if (!ConnectivityUtils.isNetworkAvailable(this)) {
					hits.setText("当前没有网络,记录会先保存到草稿箱!");
				}

			} else {
				findViewById(R.id.live_container).setVisibility(View.GONE);
			}
			findViewById(R.id.browser_mode_container).setVisibility(View.VISIBLE);

		} else if (mode == 1) {
			setTitleText("分享给好友或圈子");
			findViewById(R.id.avatar_container).setVisibility(View.GONE);
			findViewById(R.id.loc_container).setVisibility(View.VISIBLE);
			findViewById(R.id.browser_mode_container).setVisibility(View.VISIBLE);
			findViewById(R.id.live_container).setVisibility(View.GONE);
			findViewById(R.id.share_to_workout_container).setVisibility(View.GONE);
			((TextView) findViewById(R.id.browse_mode_title)).setText("分享范围");
			friendsGrid.setVisibility(View.VISIBLE);
			groupsGrid.setVisibility(View.VISIBLE);
		} else if (mode == 2) {
			setTitleText("分享到");
			findViewById(R.id.friendsWhoTrackedThisRoute).setVisibility(View.GONE);
			findViewById(R.id.friendsWhoTrackedThisRoute2).setVisibility(View.GONE);
			friendsGrid.setVisibility(View.GONE);
			groupsGrid.setVisibility(View.GONE);

			LinearLayout feedContainer = (LinearLayout) findViewById(R.id.feed_container);
			feedContainer.setVisibility(View.VISIBLE);
			findViewById(R.id.avatar_container).setVisibility(View.GONE);

			if (getIntent().hasExtra("bmp")) {
				byte[] in = getIntent().getByteArrayExtra("bmp");
				// The screenshot preview is fixed at 400 x 400 px.
				shareBitmap = BitmapFactory.decodeByteArray(in, 0, in.length);

				ImageView imageView = (ImageView) feedContainer.findViewById(R.id.photo_post_share);
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.width = 400;
				params.height = 400;
				imageView.setLayoutParams(params);
				imageView.setImageBitmap(shareBitmap);
			}
			findViewById(R.id.loc_container).setVisibility(View.GONE);
			findViewById(R.id.browser_mode_container).setVisibility(View.GONE);
			findViewById(R.id.live_container).setVisibility(View.GONE);

			findViewById(R.id.share_container).setVisibility(View.VISIBLE);
			findViewById(R.id.share_to_workout_container).setVisibility(View.GONE);

			shareWeiXinBox.setVisibility(View.VISIBLE);
			shareWeiBoBox.setVisibility(View.VISIBLE);
			shareQQBox.setVisibility(View.VISIBLE);
			new CameraQqShareTask(this).execute();
		}
		// Restores a draft. It fills the text, reloads media linked by feedKey, and rebuilds the
		// contact lists the same way as request code 1000 does. The "flag" value becomes
		// browseMode again before the label is updated below.
		if (getIntent().hasExtra("feed")) {
			feed = (Feed) getIntent().getParcelableExtra("feed");
			if (feed.getContent() != null) {
				EditText text = (EditText) findViewById(R.id.camera_edittext);
				text.setText(feed.getContent());
			}
			List medias = MediaManager.getInstance().getMediaByTopic(feed.feedKey);
			mediaList.addAll(medias);
			photoAdapter.notifyDataSetChanged();
			if (feed.getNotifyJids() != null) {
				String[] jids = feed.getNotifyJids().split(",");
				for (String jid : jids) {
					if (JidUtils.isConferenceJid(jid)) {
						Contact contact = ContactService.getInstance().getGroupContact(jid);
						if (contact != null) {
							groupContacts.add(contact);
						}
					} else {

						UserInfo info = Session.getInstance().loadUserInfo(jid, 0);
						Contact contact = new Contact();
						contact.jid = info.getUserId();
						contact.setNickname(info.getNickname());
						contact.setName(info.getAvatar());
						contact.flags = info.getGender();
						friendContacts.add(contact);
					}
				}
			}
			if (feed.getGroupJids() != null) {
				String[] jids = feed.getGroupJids().split(",");
				for (String jid : jids) {
					// buildFeed stores only each room's name, so its conference jid is rebuilt here.
					jid = jid + "@conference." + Session.getInstance().getConnection().getServiceName();
					if (JidUtils.isConferenceJid(jid)) {
						Contact contact = ContactService.getInstance().getGroupContact(jid);
						if (contact != null) {
							groupContacts.add(contact);
						}
					} else {

						UserInfo info = Session.getInstance().loadUserInfo(jid, 0);
						Contact contact = new Contact();
						contact.jid = info.getUserId();
						contact.setNickname(info.getNickname());
						contact.setName(info.getAvatar());
						contact.flags = info.getGender();
						friendContacts.add(contact);
					}
				}
			}
			groupAdapter.notifyDataSetChanged();
			friendAdapter.notifyDataSetChanged();
			if (friendContacts.size() > 0) {
				friendsGrid.setVisibility(View.VISIBLE);
			}
			if (groupContacts.size() > 0) {
				groupsGrid.setVisibility(View.VISIBLE);
			}
			browseMode = feed.getInt("flag");
		}

		// These run last so the labels reflect any browseMode and toggles restored from a draft.
		requestLocation();
		loadWeather();
		updateSyncIcons();
		updateBrowseModeLabel();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item id is the string resource id, which onOptionsItemSelected compares against to
		// call publish.
		MenuItem item2 = menu.add(0, R.string.strPublish, 0, R.string.strPublish);
		item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		item2.setIcon(R.drawable.ic_topbar_confirm);

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the decoded screenshot, which exists only in mode 2, once the screen is gone.
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			shareBitmap.recycle();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Id 0 returns false so the base class can handle it.
		if (itemId == 0) {
			return false;
		}
		if (itemId == R.string.strPublish) {
			publish();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-zero value means openCamera was used. New photos are appended, and the value is
		// reset to 0 so a later resume does not add them again.
		if(AppSettings.lastSyncTime> 0){
			List<Uri> list = queryRecentPhotos(this);
			for (Uri uri : list) {
				Media m = ImageMediaLoader.loadMedia(Camera.this, uri);
				mediaList.add(m);
			}
			photoAdapter.notifyDataSetChanged();
			AppSettings.lastSyncTime = 0;
		}
		
	}
}
