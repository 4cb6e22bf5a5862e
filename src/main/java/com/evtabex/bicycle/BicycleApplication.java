/*
 * Sets up process-wide state when the application is created. onCreate fills static style and
 * config holders with resource ids, derives loggedIn from the stored credentials, loads the cached
 * user, registers AccountPrefListener, configures the image loader and the XMPP library, and
 * finally publishes the singleton. startServices brings up the map manager, location tracking,
 * sound and the two background services, skipping anything that already exists. shutdown tears
 * these down and nulls their references so a later startServices can rebuild them. Two other
 * classes write shared flags here: AccountPrefListener writes loggedIn, and
 * NaviEngineInitForwarder writes naviEngineReady.
 */
package com.evtabex.bicycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.util.verify.BNKeyVerifyListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.share.WxHelper;
import com.evtabex.bicycle.service.AdStatReporter;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.ui.DashboardStyle;
import com.evtabex.bicycle.ui.DrawableIds;
import com.evtabex.bicycle.ui.StateConstants;
import com.evtabex.bicycle.ui.GradientValues;
import com.evtabex.bicycle.ui.ListStyleValues;
import com.evtabex.bicycle.ui.ResIdsHeader;
import com.evtabex.bicycle.ui.SoundPlayer;
import com.evtabex.bicycle.ui.TextStyleValues;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.AppConfig;
import com.evtabex.bicycle.utils.JidUtils;

import org.jivesoftware.smack.SmackAndroid;

public class BicycleApplication extends Application {
	/**
	 * This is set near the end of onCreate and cleared at the end of shutdown, so getInstance
	 * returns null outside that window.
	 */
	private static BicycleApplication instance;

	public static int maxHeartRate = 220;
	/**
	 * The static block below fills in an explicit component, so this intent names BicycleService
	 * without needing a Context.
	 */
	public static final Intent serviceIntent = new Intent();
	/**
	 * This is created lazily by initBaiduMap and set back to null by shutdown, so the next
	 * initBaiduMap builds a fresh manager.
	 */
	public static BMapManager mapManager = null;

	/**
	 * Only NaviEngineInitForwarder.engineInitSuccess sets this, and only to true; shutdown
	 * uninitializes the navigation engine only while it is true.
	 */
	static boolean naviEngineReady = false;
	private static String naviAppKey = "YOUR_NAVI_APP_KEY";
	private static String naviSecretKey = "YOUR_NAVI_SECRET_KEY";
	private static BNKeyVerifyListener keyVerifyListener = new NaviKeyVerifyListener();

	/**
	 * This is true only when both the stored username and password are non-empty; onCreate
	 * computes it, and AccountPrefListener recomputes it on edits.
	 */
	boolean loggedIn;
	/**
	 * MapGeneralListener sets this to false when the map reports permission error 300.
	 */
	public boolean permissionGranted = true;
	private boolean active, needsRefresh;
	SharedPreferences prefs;
	/**
	 * Held in a field so the registered listener stays reachable, and so shutdown can unregister
	 * this same instance.
	 */
	private final AccountPrefListener accountPrefListener = new AccountPrefListener(this);
	private UserInfo userInfo;
	private LocationService trackingManager;
	private XmppFacade sessionState;

	static {
		serviceIntent.setComponent(new ComponentName(
				"com.evtabex.bicycle",
				"com.evtabex.bicycle.BicycleService"));
	}

	public static BicycleApplication getInstance() {
		return instance;
	}

	public static void initNaviEngine(Activity activity,
			BNaviEngineManager.NaviEngineInitListener listener) {
		// Stays null when external storage is not mounted, and is passed to initEngine as is.
		String sdcardDir = null;
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED))
			sdcardDir = Environment.getExternalStorageDirectory().toString();

		// The caller's listener, which may be null, is wrapped so that a successful init also sets
		// naviEngineReady before the caller hears of it.
		BaiduNaviManager.getInstance().initEngine(activity, sdcardDir,
				new NaviEngineInitForwarder(listener), naviAppKey,
				keyVerifyListener);
	}

	/**
	 * The null check makes this run once until shutdown clears mapManager. If init returns false,
	 * a toast is shown but mapManager stays non-null, so later calls do not retry.
	 */
	private static synchronized void initBaiduMap(Context context) {
		if (mapManager == null) {
			mapManager = new BMapManager(context);

			if (!mapManager.init(new MapGeneralListener())) {
				Toast.makeText(context, "地图初始化错误!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Does nothing unless the user is logged in and no user is cached yet. This makes the calls
	 * from both onCreate and startServices cheap after the first successful load. The stored
	 * username is passed through JidUtils.parseJidUsername before the database lookup.
	 */
	private synchronized void loadSavedUser() {
		if (!loggedIn || userInfo != null)
			return;
		final String username = prefs.getString("account_username", "");
		final WorkoutDatabase db = new WorkoutDatabase(this);
		userInfo = db.getUserInfo(JidUtils.parseJidUsername(username));
		db.close();
	}

	public final void setUserInfo(UserInfo userInfo_) {
		userInfo = userInfo_;
	}

	public final void setSessionState(XmppFacade sessionState_) {
		sessionState = sessionState_;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Every step is guarded by a null or instance check, so calling this repeatedly does not start
	 * a second location tracker or duplicate services.
	 */
	public final synchronized void startServices() {
		loadSavedUser();
		// 初始化地图API
		initBaiduMap(this);
		// 启动定位服务
		if (trackingManager == null) {
			trackingManager = LocationService.getInstance(this);
			trackingManager.startLocation();
		}
		// Called for its side effect of creating the shared player; the returned instance is not
		// kept.
		SoundPlayer.getInstance(this);

		// Each service is started only when its static instance is null, meaning it is not already
		// running in this process.
		if (BicycleService.getInstance() == null)
			startService(new Intent(this, BicycleService.class));

		if (WorkoutService.getInstance() == null)
			startService(new Intent(this, WorkoutService.class));
	}

	/**
	 * The preference listener is unregistered first, so later account edits no longer change
	 * loggedIn. trackingManager and mapManager are nulled after being stopped so that
	 * startServices and initBaiduMap will create them again.
	 */
	public final void shutdown() {
		prefs.unregisterOnSharedPreferenceChangeListener(accountPrefListener);
		AdStatReporter.cancel();
		// 结束定位服务
		if (trackingManager != null) {
			trackingManager.stopLocation();
			trackingManager = null;
		}
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		// 结束导航相关服务
		if (naviEngineReady)
			BaiduNaviManager.getInstance().uninitEngine(this);

		SoundPlayer.getInstance(this).release();
		AppSettings.unregisterListener();
		AppSettings.saveSocialSettings();

		ImageLoader.getInstance().destroy();
		WxHelper.release();

		// Cleared last, so getInstance keeps returning this object while the teardown calls above
		// run.
		BicycleApplication.instance = null;
	}

	public final boolean getActive() {
		return active;
	}

	public final UserInfo getUserInfo() {
		return userInfo;
	}

	public final boolean getLoggedIn() {
		return loggedIn;
	}

	/** Online mode: the service's XMPP session is connected and authenticated. */
	public final boolean isOnline() {
		return BicycleService.getInstance() != null && BicycleService.getInstance().isOnline();
	}

	public final void clearRefreshFlag() {
		needsRefresh = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// Force the AsyncTask class to load
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// Plain static writes into the ui holders; any code in this process that reads these
		// fields after onCreate sees these resource ids.
		TextStyleValues.textFlags = R.color.icon_text_button_color;

		GradientValues.gradientStartX = R.layout.title_oneline;
		GradientValues.gradientStartY = R.layout.title_oneline_onebutton;
		GradientValues.gradientEndX = R.layout.title_twoline;
		GradientValues.gradientEndY = R.layout.title_twoline_onebutton;
		GradientValues.gradientEnabled = false;
		GradientValues.gradientColors = null;
		GradientValues.gradientPositions = null;
		GradientValues.gradientTileMode = null;

		ListStyleValues.dividerDrawableRes = R.drawable.htc_two_color_list_divider;
		ListStyleValues.dividerHeight = 0;
		ListStyleValues.selectorRes = R.drawable.endo_listselector;
		ListStyleValues.drawSelectorOnTop = true;
		ListStyleValues.dividerRes = R.color.white;
		ListStyleValues.cacheColorRes = R.color.Transparant;
		ListStyleValues.colorListRes = R.color.Transparant;

		ResIdsHeader.headerSpacer = R.layout.buttonbar_one_button;
		ResIdsHeader.headerPadding = R.layout.buttonbar_two_buttons;

		DashboardStyle.dashboardEnabled = true;
		DashboardStyle.audioOffRes = R.drawable.audio_off;
		DashboardStyle.audioOnRes = R.drawable.audio_on;
		DashboardStyle.musicNoteRes = R.drawable.music_note;
		DashboardStyle.showBorderFlag = true;
		DashboardStyle.dashboardSelectorRes = R.drawable.dashboard_selector;
		DashboardStyle.showCounterFlag = true;
		DashboardStyle.showMapFlag = false;
		DashboardStyle.hideLabelsFlag = false;
		DashboardStyle.startButtonRes = R.drawable.dashboard_button_start;
		DashboardStyle.pauseButtonRes = R.drawable.dashboard_button_pause;
		DashboardStyle.startButtonAltRes = R.drawable.dashboard_button_start;
		DashboardStyle.stopButtonRes = R.drawable.dashboard_button_stop;
		DashboardStyle.countdownStartRes = R.drawable.dashboard_button_countdown;
		DashboardStyle.countdownStopRes = R.drawable.dashboard_button_countdown;
		DashboardStyle.restButtonRes = R.drawable.db_grey_button_rest;
		DashboardStyle.triangleGreyRes = R.drawable.triangle_grey;
		DashboardStyle.triangleGreenRes = R.drawable.triangle_green;
		DashboardStyle.labelColorRes = R.color.MainDarkFontColor;
		DashboardStyle.valueColorRes = R.color.EndoGreen;
		DashboardStyle.blackColorRes = R.color.black;
		DashboardStyle.highlightColorRes = R.color.EndoGreen;
		DashboardStyle.titleColorRes = R.color.MainDarkFontColor;
		DashboardStyle.accentColorRes = R.color.EndoGreen;
		DashboardStyle.subLabelColorRes = R.color.MainDarkFontColor;
		DashboardStyle.subAccentColorRes = R.color.EndoGreen;
		DashboardStyle.secondaryLabelColorRes = R.color.MainDarkFontColor;
		DashboardStyle.secondaryAccentColorRes = R.color.EndoGreen;
		DashboardStyle.tertiaryLabelColorRes = R.color.MainDarkFontColor;
		DashboardStyle.tertiaryAccentColorRes = R.color.EndoGreen;

		DrawableIds.pinPoliceRes = R.drawable.motivation_icon_goal_time;
		DrawableIds.pinAccidentRes = R.drawable.motivation_icon_goal_calorie;
		DrawableIds.pinRes = R.drawable.motivation_icon_beat_yourself;
		DrawableIds.pinHazardRes = R.drawable.motivation_icon_interval_training;

		AppConfig.notifyEnabled = false;
		AppConfig.showLocation = true;
		AppConfig.proFlag = true;
		AppConfig.storeFeatureState = StateConstants.HIDDEN;
		AppConfig.debugMode = true;
		AppConfig.apiVersion = "10";
		AppConfig.cloudFeatureState = StateConstants.AVAILABLE;
		AppConfig.adsFeatureState = StateConstants.AVAILABLE;
		AppConfig.defaultFeature = StateConstants.AVAILABLE;
		AppConfig.mediaFeatureState = StateConstants.AVAILABLE;
		AppConfig.sharedFeatureState = StateConstants.AVAILABLE;
		AppConfig.offlineFeatureState = StateConstants.AVAILABLE;
		AppConfig.trialFeatureState = StateConstants.AVAILABLE;
		AppConfig.freeFeatureState = StateConstants.AVAILABLE;
		AppConfig.vipFlag = true;
		AppConfig.forumFeatureState = StateConstants.AVAILABLE;
		AppConfig.locationFeatureState = StateConstants.AVAILABLE;
		AppConfig.allowComments = true;
		AppConfig.allowImages = false;
		AppConfig.allowVideo = true;
		AppConfig.showBanner = true;
		AppConfig.showAds = true;
		AppConfig.offlineEnabled = false;
		AppConfig.autoRefresh = false;
		AppConfig.bleEnabled = false;
		AppConfig.gpsEnabled = true;
		AppConfig.loggingEnabled = true;
		AppConfig.defaultLevel = R.string.strEmptyString;
		AppConfig.minSpeed = 0;
		AppConfig.maxSpeed = 1;
		AppConfig.cadenceLimit = 9;
		AppConfig.heartRateLimit = 4;
		AppConfig.maxRetries = 0;
		AppConfig.pageSize = 1;
		AppConfig.paidFeatureState = StateConstants.AVAILABLE;

		// The directory name depends on AppSettings.isQnx(): "BB10Pro" when it returns true,
		// otherwise "M-Pro". It is set before initPaths is called below.
		AppConfig.storageDir = (AppSettings.isQnx() ? "BB10Pro" : "M-Pro");
		AppConfig.defaultPlan = StateConstants.AVAILABLE;

		AppConfig.initPaths(this);

		// If a settings singleton already exists in this process, only its handlers are cleared;
		// otherwise it is created from the base context.
		if (AppSettings.getInstance() != null) {
			AppSettings.clearHandlers();
		} else {
			AppSettings.getInstance(getBaseContext());
		}

		// prefs and loggedIn must be set before loadSavedUser, which reads both. For example, a
		// username "a@b" with an empty password gives loggedIn false, so loadSavedUser returns at
		// once.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		final String username = prefs.getString("account_username", "");
		final String currentPassword = prefs.getString("account_password", "");

		loggedIn = !"".equals(username) && !"".equals(currentPassword);
		loadSavedUser();

		// Registered after the initial read, so from here on only edits to the account keys
		// recompute loggedIn.
		prefs.registerOnSharedPreferenceChangeListener(accountPrefListener);

		if (Build.VERSION.SDK_INT >= 5) {
			ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
			am.getMemoryClass();
		}

		// Loads run on threads of priority 3, only one size of each image is kept in memory, disc
		// cache files get MD5-derived names, and queued tasks run most-recent-first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

		instance = this;

		// A failure in either call is caught here, so onCreate still goes on to load fonts and
		// compute the density bucket.
		try {
			SmackAndroid.init(this);
			AdStatReporter.start();
		} catch (Exception e) {
		}

		GraphUiHelper.loadFonts(this);
		GraphUiHelper.computeDensityBucket(this);
	}

	/**
	 * This cancels the ad reporter as shutdown does; the other teardown steps are left to
	 * shutdown.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		AdStatReporter.cancel();
	}
}
