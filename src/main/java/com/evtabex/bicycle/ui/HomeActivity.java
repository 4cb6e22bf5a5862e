/*
 * Hosts the app's home screen: a profile header, weather and location text, the online status
 * label, unread and update badges, and a view flipper that slides a workout dashboard in over the
 * launch pad. onResume registers the connection broadcast receiver, binds the chat service, and
 * adds location and workout observers; onPause removes them in the same try block, so one failure
 * skips the later steps. pageDepth counts the pages on the flipper stack, and back presses unwind
 * it before the exit logic runs. Helper classes receive this activity and call back into its
 * static refresh methods and package-private fields.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.SoftwareUpdater;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.utils.SlideAnimations;
import com.evtabex.bicycle.utils.BeemBroadcastReceiver;
import com.evtabex.bicycle.utils.WeatherLoader;

public class HomeActivity extends Activity implements NetworkStateListener {

	private ImageView bgImage, localCoverPic;

	// Members of the main layout
	private AvatarImageView userIcon;
	/**
	 * Shows the female or male icon from UserInfo; it keeps its layout default when neither flag
	 * is set.
	 */
	private ImageView userGender;
	private TextView userName, userIntro;
	TextView weather;
	TextView myLocation;
	private TextView loginState;

	private ViewFlipper flipper;

	private SharedPreferences prefs;

	private View homeView, launchPad;

	/**
	 * Dashboard shown as the flipper's second page; it receives workout events and follows this
	 * activity's pause and resume.
	 */
	private WorkoutDashboard homePageHelper;

	static final String TAG = HomeActivity.class.getName();

	/**
	 * Chat service facade, checked in refreshLoginState and onResume; either null or
	 * unauthenticated counts as offline.
	 */
	protected XmppFacade chatConnection;
	/**
	 * True while bindService has succeeded and unbind has not run yet, so the service is bound at
	 * most once.
	 */
	protected boolean serviceBound;
	private final BeemBroadcastReceiver beemReceiver = new BeemBroadcastReceiver(
			this);

	final HomeUnreadCountListener connectionListener = new HomeUnreadCountListener(this);

	/**
	 * Number of pages on the flipper stack, where 1 means the launch pad alone; showNextPage
	 * raises it and onBackPressed lowers it.
	 */
	private int pageDepth = 0;
	private HomeEventForwarder serviceListener = new HomeEventForwarder(this);
	Handler handler = new Handler();

	TextView unreadText, settingNewText;

	/**
	 * Badge count read by refreshUnreadCount; any value of zero or less hides the badge.
	 */
	int unreadCount = 0;

	// Connection with xmppservice
	private final ServiceConnection serviceConnection = new HomeServiceConnection(this);
	/**
	 * Registered as a WorkoutService observer in onResume and removed again in onPause.
	 */
	final Handler workoutHandler = new HomeEventHandler(this);

	/**
	 * goDashboard is 1 when reached from the exit menu item and 0 when reached from the back key.
	 * The checks run in order: an active workout always asks to stop first, then the keep
	 * preference, then the exit-confirmation preference, which defaults to true. onBackPressed
	 * only calls this when the keep preference is false, so the second branch is reached only from
	 * the menu.
	 */
	private void handleBack(int goDashboard) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

		if (WorkoutService.getInstance() != null && WorkoutService.getInstance().isActive()) {
			PopupMenuHelper.showStopWorkoutDialog(this);
		} else if (goDashboard != 0 && sp.getBoolean("setting.backpressed.keep", false)) {
			stopServicesAndFinish();
		} else if (sp.getBoolean("setting.backpressed.tip", true)) {
			// ask before exiting
			new PopupMenuHelper(this).createDialog(19).show();
		} else {
			stopServicesAndFinish();
		}
	}

	/**
	 * Needs both province and city from LocationService. Without them it registers a one-off
	 * location listener and shows a waiting text instead. With force false, cached weather created
	 * under 3,600,000 ms ago (one hour) is reused; for example, a 30-minute-old cache is shown
	 * without loading. Otherwise a WeatherLoader fetches new weather and HomeWeatherCallback
	 * receives the result.
	 */
	static void refreshWeather(HomeActivity activity, boolean force) {
		if (LocationService.getInstance().getProvince() != null
				&& LocationService.getInstance().getCity() != null) {
			if (LocationService.getInstance().getCity() != null) {
				activity.myLocation.setText(activity.getResources().getString(
						R.string.home_i_am_in, LocationService.getInstance().getCity()));
			}
			// use the cached weather if it is less than an hour old
			if (!force && WeatherLoader.getCachedWeather(activity) != null
					&& System.currentTimeMillis() - WeatherLoader.cachedWeather.createdAt < 60 * 60 * 1000) {
				activity.weather.setText(WeatherLoader.cachedWeather.toString());
			} else {
				new WeatherLoader(activity, LocationService.getInstance().getProvince(),
						LocationService.getInstance().getCity(),
						new HomeWeatherCallback(activity)).execute();
			}
		} else {
			LocationService.getInstance().addLocationListener(new HomeLocationListener(activity));
			activity.weather.setText("正在获取位置信息...");
		}
	}

	static void refreshUnreadCount(HomeActivity activity) {
		// A count of 0 or below is normalized to 0 and the badge is hidden, so a count made
		// negative by decrements does not persist.
		if (activity.unreadCount > 0) {
			activity.unreadText.setVisibility(View.VISIBLE);
			activity.unreadText.setText(String.valueOf(activity.unreadCount));
		} else {
			activity.unreadCount = 0;
			activity.unreadText.setVisibility(View.INVISIBLE);
		}
	}

	static void refreshNewVersionFlag(HomeActivity activity) {
		// Reads the static flag kept by SoftwareUpdater; a toast is shown on every call while an
		// update is available.
		if (SoftwareUpdater.updateAvailable) {
			activity.settingNewText.setVisibility(View.VISIBLE);
			activity.settingNewText.setText("new");
			Toast.makeText(activity, "检查到可以升级的新版本.", Toast.LENGTH_LONG).show();
		} else {
			activity.settingNewText.setVisibility(View.INVISIBLE);
		}
	}

	public final void onEndoEvent(EndoEvent event) {
		try {
			// Any exception thrown by the dashboard is swallowed, so a bad event cannot crash the
			// home screen.
			homePageHelper.onEvent(event);
		} catch (Exception err) {
			// ignored
		}
	}

	/**
	 * Returns false and sets the offline label when there is no facade, or when it is
	 * unauthenticated or disconnected. A remote exception shows the service-down tip in the
	 * network warning view if the layout has one, and in a toast if not.
	 */
	protected final boolean refreshLoginState() {
		boolean connected = true;

		try {
			if (chatConnection == null) {
				loginState.setText("[离线]");
				return false;
			} else if (chatConnection != null
					&& chatConnection.isAuthenticated() == false) {
				loginState.setText("[离线]");
				return false;
			} else if (chatConnection != null
					&& chatConnection.isConnected() == false) {
				loginState.setText("[离线]");
				return false;
			} else {
				loginState.setText("[在线]");
				connected = true;
			}
		} catch (Exception e) {
			String text = getString(R.string.net_warn_service_down_tip);
			View view = findViewById(R.id.nwview);
			if (view != null) {
				TextView tv = (TextView) view.findViewById(R.id.nw_detail);
				tv.setText(text);
				view.setVisibility(View.VISIBLE);
			} else
				Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			connected = false;
		}

		return connected;
	}

	@Override
	public final void onNoNetwork() {
		// Each connection callback below only rewrites the status label; none of them change
		// chatConnection or serviceBound.
		loginState.setText("[离线]");

	}

	public void goActivity(View view) {
		Intent intent = new Intent(this, TopicListActivity.class);
		intent.putExtra("type", 2);
		startActivity(intent);
	}

	public void goAlbum(View view) {
		Intent intent = new Intent(this, PublisherTopic.class);
		intent.putExtra("type", 10);
		startActivity(intent);
	}

	public void goContacts(View view) {
		startActivity(new Intent(this, ContactListActivity.class));
	}

	public void goFeed(View view) {
		Intent intent = new Intent(this, FeedListActivity.class);
		intent.putExtra("type", "friendfeed");
		startActivity(intent);

	}

	public void goFleaMarket(View view) {
		startActivity(new Intent(this, FleaMarket.class));
	}

	public void goGroup(View view) {
		Intent intent = new Intent(this, NearbyUserActivity.class);
		intent.putExtra("category", "group");
		intent.putExtra("title", "圈子");
		intent.putExtra("canCreate", 1);
		startActivity(intent);
	}

	public void goGuide(View view) {
		Intent intent = new Intent(this, TopicListActivity.class);
		intent.putExtra("type", 4);
		startActivity(intent);
	}

	public void goMyRecord(View view) {
		Intent intent = new Intent(this, WorkoutListActivity.class);
		intent.putExtra("mode", 0);
		startActivity(intent);
	}

	public void goMyTopic(View view) {
		Intent intent = new Intent(this, MyRecordActivity.class);
		startActivity(intent);
	}

	public void goNearbyGroup(View view) {
		Intent intent = new Intent(this, NearbyUserActivity.class);
		intent.putExtra("category", "group");
		intent.putExtra("title", "附近的圈子");
		startActivity(intent);
	}

	public void goNearbyRoute(View view) {
		Intent intent = new Intent(this, TopicListActivity.class);
		intent.putExtra("type", 3);
		intent.putExtra("title", "附近的线路");
		intent.putExtra("canCreate", 1);
		startActivity(intent);
	}

	public void goNearbyUser(View view) {
		Intent intent = new Intent(this, NearbyUserActivity.class);
		intent.putExtra("category", "user");
		startActivity(intent);
	}

	public void goRoute(View view) {
		Intent intent = new Intent(this, TopicListActivity.class);
		intent.putExtra("type", 3);
		startActivity(intent);
	}

	public void goSetting(View view) {
		startActivity(new Intent(this, SettingsActivity.class));
	}

	public void goShop(View view) {
		Intent intent = new Intent(this, JifenShop.class);
		intent.putExtra("mode", 0);
		startActivity(intent);
	}

	@Override
	public final void onServerFailed() {
		loginState.setText("[离线]");
	}

	@Override
	public final void onServiceFailed() {
		loginState.setText("[离线]");
	}

	@Override
	public final void onConnecting() {
		loginState.setText("[登录中...]");
	}

	@Override
	public final void onNetworkRestored() {
		loginState.setText("[在线]");
	}

	@Override
	public final void onConnectionClosed() {
		loginState.setText("[离线]");
	}

	@Override
	public void onBackPressed() {
		final View current = flipper.getCurrentView();
		// Worked example: after one showNextPage, pageDepth is 2. Back lowers it to 1, so the
		// previous page slides in and the dashboard view is removed. The next back lowers it to 0,
		// which resets it to 1 and takes the exit path.
		pageDepth--;
		if (pageDepth <= 0) {
			pageDepth = 1;
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			if (sp.getBoolean("setting.backpressed.keep", false)) {
				// With the keep preference set, the task moves to the background instead of
				// finishing, and services keep running.
				moveTaskToBack(true);
			} else {
				handleBack(0);
			}
			overridePendingTransition(0, 0);
			return;
		}
		flipper.setInAnimation(SlideAnimations.inFromLeft());
		flipper.setOutAnimation(SlideAnimations.outToRight());
		flipper.showPrevious();

		// The view is removed after showPrevious so that the next showNextPage can add homeView to
		// the flipper again.
		flipper.removeView(current);
	}

	/**
	 * Method called when the activity is created for the first time
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Display the UI
		setContentView(R.layout.activity_home);

		bgImage = (ImageView) findViewById(R.id.bg_homepage);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		launchPad = findViewById(R.id.launch_pad_ll);

		// Created before pageDepth is set to 1, so showNextPage can reuse homeView without
		// building the dashboard again.
		homePageHelper = new WorkoutDashboard(this);
		homeView = homePageHelper.getView();
		pageDepth = 1;

		userIcon = (AvatarImageView) findViewById(R.id.user_icon);
		userGender = (ImageView) findViewById(R.id.user_gender);
		userName = (TextView) findViewById(R.id.user_name);
		userIntro = (TextView) findViewById(R.id.user_intro);
		weather = (TextView) findViewById(R.id.weather);
		weather.setClickable(true);
		weather.setOnClickListener(new HomeRefreshClickListener(this));

		myLocation = (TextView) findViewById(R.id.my_location);
		loginState = (TextView) findViewById(R.id.login_state);
		localCoverPic = (ImageView) findViewById(R.id.local_cover_pic);

		unreadText = (TextView) findViewById(R.id.main_tab_unread_tv);
		settingNewText = (TextView) findViewById(R.id.main_tab_setting_new_tv);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// init user info
		if ((BicycleApplication.getInstance() == null)
				|| (BicycleApplication.getInstance().getUserInfo() == null)) {
			Intent intent = new Intent(this, EndoSplash.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			UserInfo info = BicycleApplication.getInstance().getUserInfo();

			if (info.getNickname() != null) {
				userIcon.setAvatar(info.getNickname());
			} else {
				userIcon.setImageResource(R.drawable.default_avatar);
			}

			if (info.getAvatar() != null) {
				userName.setText(info.getAvatar());
			} else
				userName.setText(info.getUsername());

			if (info.getMotto() != null)
				userIntro.setText(info.getMotto());
			else
				userIntro.setText("");

			if (info.isFemale())
				userGender.setImageResource(R.drawable.myhome_sex_female);
			else if (info.isMale())
				userGender.setImageResource(R.drawable.myhome_sex_male);
		}

		// A load task is scheduled 30 seconds after creation on the main-thread handler.
		handler.postDelayed(new HomeLoadRunnable(this), 30 * 1000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Each item's id is its own string resource id, which lets onOptionsItemSelected switch on
		// the same constants.
		menu.add(0, R.string.strFindAddFriend, Menu.NONE,
				R.string.strFindAddFriend)
				.setIcon(R.drawable.menu_addfriend);

		menu.add(0, R.string.strMenuWritePlan, Menu.NONE,
				R.string.strMenuWritePlan)
				.setIcon(R.drawable.travel_album_create);

		menu.add(0, R.string.strMenuWriteNotes, Menu.NONE,
				R.string.strMenuWriteNotes)
				.setIcon(R.drawable.travel_album_create);

		menu.add(0, R.string.strMenuMyWorkout, Menu.NONE,
				R.string.strMenuMyWorkout)
				.setIcon(R.drawable.ab_icon_routes_white);

		// This item's id is strMenuMyTopic while its title comes from strSettingsMyRecord; the
		// switch matches on the id.
		menu.add(0, R.string.strMenuMyTopic, Menu.NONE,
				R.string.strSettingsMyRecord)
				.setIcon(R.drawable.city_ic_note_selected);

		menu.add(0, R.string.app_exit, Menu.NONE, R.string.app_exit).setIcon(R.drawable.menu_exit_icon);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		switch (item.getItemId()) {
		case R.string.app_exit:
			// Passes 1 so that handleBack can finish at once when the keep preference is set.
			handleBack(1);
			break;
		case R.string.strMenuSettings:
			goSetting(null);
			break;
		case R.string.strFindAddFriend:
			startActivity(new Intent(this, AddContactMainActivity.class));
			break;
		case R.string.strMenuWriteNotes:
			writeTravels(null);
			break;
		case R.string.strMenuWritePlan:
			writePlans(null);
			break;
		case R.string.strMenuMyWorkout:
			goMyRecord(null);
			break;
		case R.string.strMenuMyTopic:
			goMyTopic(null);
			break;
		default:
			// Returning false lets the framework handle any item id not matched here.
			ret = false;
		}

		return ret;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Undoes what onResume registered; any exception silently ends the remaining cleanup
		// steps.
		try {
			LocationService.getInstance().removeLocationListener(serviceListener);
			WorkoutService.removeObserver(workoutHandler);
			homePageHelper.onPause();

			unregisterReceiver(beemReceiver);
			if (serviceBound) {
				getApplicationContext().unbindService(serviceConnection);
				serviceBound = false;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if ((BicycleApplication.getInstance() == null)
				|| (BicycleApplication.getInstance().getUserInfo() == null)) {
			Intent intent = new Intent(this, EndoSplash.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}

		try {
			registerReceiver(beemReceiver, new IntentFilter(
					"BeemConnectionClosed"));
			registerReceiver(beemReceiver, new IntentFilter(
					"BeemConnectionFailed"));
			registerReceiver(beemReceiver, new IntentFilter(
					"BeemLoginSuccessful"));
			registerReceiver(beemReceiver, new IntentFilter(
					"BeemReconnecting"));
			registerReceiver(beemReceiver, new IntentFilter(
					"BeemReconnectionFailed"));

			if (!serviceBound) {
				// Bound on the application context, so the binding is not tied to this activity's
				// context; onPause unbinds through the same context.
				serviceBound = getApplicationContext().bindService(BicycleApplication.serviceIntent,
						serviceConnection, Context.BIND_AUTO_CREATE);
			}

			// Restarts the chat connection if the facade exists but has not authenticated.
			if (!(chatConnection == null)
					&& chatConnection.isAuthenticated() == false) {
				chatConnection.start();
			}

			LocationService.getInstance().addLocationListener(serviceListener);
			WorkoutService.addObserver(workoutHandler);
			homePageHelper.onResume();
			// Same one-hour freshness rule as refreshWeather. When the cache is stale, the refresh
			// is deferred by 10 seconds instead of running during resume.
			if (WeatherLoader.cachedWeather != null
					&& System.currentTimeMillis() - WeatherLoader.cachedWeather.createdAt < 60 * 60 * 1000) {
				weather.setText(WeatherLoader.cachedWeather.toString());
			} else {
				handler.postDelayed(new HomeRefreshRunnable(this), 10 * 1000);
			}
			if (LocationService.getInstance() != null &&
					LocationService.getInstance().getCity() != null) {

				myLocation.setText(getResources().getString(
						R.string.home_i_am_in, LocationService.getInstance().getCity()));
				LocationService.getInstance().getCity();

				ImageLoader.getInstance()
						.displayImage(
								"http://hiphotos.baidu.com/lvpics/pic/item/e850352ac65c10382c96195cb2119313b17e8940.jpg",
								localCoverPic,
								new DisplayImageOptions.Builder()
										.cacheOnDisc(true)
										.build());
			}

			// If a workout is running, a tick is sent so the dashboard updates; if the service
			// exists but is idle, a save is requested instead.
			if ((WorkoutService.getInstance() != null) && WorkoutService.getInstance().isActive()) {
				WorkoutService.sendTick();
			} else
			if (WorkoutService.getInstance() != null) {
				WorkoutService.sendSave();
			}

		} catch (Exception err) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Started on every onStart so that WorkoutService keeps running beyond this activity's
		// binding.
		startService(new Intent(this, WorkoutService.class));
	}

	public void startCycling(View view) {
		showNextPage();
	}

	public void startDrive(View view) {
		showNextPage();
	}

	public void startRunning(View view) {
		showNextPage();
	}

	private void showNextPage() {
		// homeView is built again only if it is null, so a single dashboard instance is shared
		// across navigations.
		if (homeView == null) {
			homePageHelper = new WorkoutDashboard(HomeActivity.this);
			homeView = homePageHelper.getView();
		}
		View nextView = homeView;
		pageDepth++;
		flipper.addView(nextView);
		flipper.setInAnimation(SlideAnimations.inFromRight());
		flipper.setOutAnimation(SlideAnimations.outToLeft());
		flipper.showNext();
	}

	private void stopServicesAndFinish() {
		// finish comes first, then services are shut down through their singletons when they exist
		// and through stopService when they do not. The final exit task runs 2 seconds later on
		// the handler.
		finish();
		if (WorkoutService.getInstance() != null) {
			WorkoutService.getInstance().shutdown();
		} else {
			stopService(new Intent(HomeActivity.this, WorkoutService.class));
		}
		if (BicycleService.getInstance() != null) {
			BicycleService.getInstance().shutdown();
		} else {
			stopService(new Intent(HomeActivity.this, BicycleService.class));
		}

		handler.postDelayed(new ExitAppRunnable(this), 2 * 1000);
	}

	public void writeFeed(View view) {
		Intent intent = new Intent();
		// A zero objectId, together with the type and mode extras, configures the Camera screen
		// for a new record.
		intent.putExtra("objectId", 0l);
		intent.putExtra("type", "record");
		intent.putExtra("mode", 0);
		intent.setClass(this, Camera.class);
		startActivity(intent);
	}

	public void writePlans(View view) {
		Intent intent = new Intent(this, PublisherTopic.class);
		intent.putExtra("type", 2);
		startActivity(intent);
	}

	public void writeTravels(View view) {
		Intent intent = new Intent(this, PublisherTopic.class);
		intent.putExtra("type", 13);
		startActivity(intent);
	}
}
