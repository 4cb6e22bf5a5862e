/*
 * Hosts turn-by-turn navigation from the Baidu navigation SDK inside this screen. onCreate creates
 * a map view, passes it with the intent extras to the BNavigator singleton, and adds the returned
 * root view to the layout. It then registers the listener and starts navigation, installs TTS and
 * route-plan observers, and wires the toggle buttons. Back presses, configuration changes, pause
 * and resume are forwarded to BNavigator and the map controller, and onDestroy tears down the
 * navigator, the map view and the observer. updateSwitchButtons shows the setting states as button
 * images.
 */
package com.evtabex.bicycle.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.evtabex.bicycle.R;

public class BNavigatorActivity extends MyActivity {

	/**
	 * Assigned in onCreate, so updateSwitchButtons must not run before then.
	 */
	ImageButton memberSwitchButton, routeSwitchButton, shareButton, myLocationButton;
	private MapGLSurfaceView mapView;
	BNSettingManager settingManager;
	/**
	 * Built once per activity instance and registered with BNavigator in onCreate, before
	 * navigation starts.
	 */
	private IBNavigatorListener naviListener = new NavigatorListener(this);

	// Shows the pressed or normal image of each toggle button according to the current settings
	void updateSwitchButtons() {
		// Each of the three checks is independent: a true flag shows the pressed image and false
		// shows the normal one. The last check reads the ITS setting through getInstance rather
		// than the settingManager field.
		if (com.evtabex.bicycle.ui.graph.AppSettings.showLocations) {
			memberSwitchButton.setImageResource(R.drawable.members_pressed);
		} else {
			memberSwitchButton.setImageResource(R.drawable.members_normal);
		}
		if (settingManager.isTrackLocateGuide()) {
			routeSwitchButton.setImageResource(R.drawable.route_pressed);
		} else {
			routeSwitchButton.setImageResource(R.drawable.route_normal);
		}
		if (BNSettingManager.getInstance(this).isITSOnOrOff()) {
			myLocationButton.setImageResource(R.drawable.nav_pressed);
		} else {
			myLocationButton.setImageResource(R.drawable.nav_normal);
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the navigator alone decides what a back press does and the
		// activity is not finished here.
		BNavigator.getInstance().onBackPressed();
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The navigator is told about the new configuration before the activity's own handling
		// runs.
		BNavigator.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workout_map_navi);
		setupIconListener();
		setTitleText("线路导航");

		final LinearLayout mapContainer = (LinearLayout) findViewById(R.id.map_navi);
		// Must be assigned here because updateSwitchButtons reads this field.
		settingManager = BNSettingManager.getInstance(this);
		settingManager.setNaviAlwaysBright(true);
		// The map view has to exist before init, which takes it and returns the root layer added
		// to the container below.
		mapView = BaiduNaviManager.getInstance().createNMapView(this);
		View mMapViewRootLayer = BNavigator.getInstance().init(this, this.getIntent().getExtras(), mapView);
		mapContainer.addView(mMapViewRootLayer);
		// The listener is set before startNav so that events raised while starting reach it.
		BNavigator.getInstance().setListener(naviListener);
		BNavigator.getInstance().startNav();

		BNTTSPlayer.initPlayer();
		BNavigatorTTSPlayer.setTTSPlayerListener(new TtsPlayerListener(this));
		RoutePlanObserver observer = new RoutePlanObserver(this, new JumpToDownloadListener(this));
		BNRoutePlaner.getInstance().setObserver(observer);

		memberSwitchButton = (ImageButton) findViewById(R.id.btn_MemberSwitch);
		memberSwitchButton.setOnClickListener(new MembersClickListener(this));

		routeSwitchButton = (ImageButton) findViewById(R.id.btn_RoutSwitch);
		routeSwitchButton.setOnClickListener(new TrackLocateClickListener(this));

		shareButton = (ImageButton) findViewById(R.id.btn_shareTo);
		shareButton.setOnClickListener(new NaviScreenshotClickListener(this));

		View naviButton = findViewById(R.id.btn_Nav);
		// The navigate button and the right-hand button group are hidden on this screen.
		naviButton.setVisibility(View.GONE);

		myLocationButton = (ImageButton) findViewById(R.id.btn_Mylocation);
		myLocationButton.setOnClickListener(new ItsClickListener(this));
		
		View rightButtonsLayout = findViewById(R.id.rightButtonsLayout);
		rightButtonsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Teardown runs in this order: navigator, map view, route-plan observer. A throw prints
		// its trace and skips the remaining steps.
		try {
			BNavigator.destory();
			BaiduNaviManager.getInstance().destroyNMapView();
			BNRoutePlaner.getInstance().setObserver(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		try {
			// The navigator pauses before the activity and the map controller; a throw from any
			// call skips the calls after it.
			BNavigator.getInstance().pause();
			super.onPause();
			BNMapController.getInstance().onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		try {
			// Resume mirrors onPause: navigator first, then the activity, then the map controller.
			BNavigator.getInstance().resume();
			super.onResume();
			BNMapController.getInstance().onResume();
		} catch (Exception e) {

		}
	}
}
