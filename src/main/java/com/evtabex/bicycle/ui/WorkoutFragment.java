/*
 * Workout screen fragment: it builds the main-button dashboard, a drawer whose ViewFlipper holds a
 * track panel and a record panel, and a header with user details and login state. Service events
 * reach EndoEventListener, are posted to EventHandler and arrive at dispatchEvent, which passes
 * them to the dashboard and the panels. The listener and handler are registered in onResume and
 * removed in onPause. Weather comes from WeatherLoader's one-hour cache or from a new load tracked
 * by weatherLoading.
 */
package com.evtabex.bicycle.ui;

import android.util.Log;

import com.evtabex.bicycle.utils.HttpUtil;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.ButtonClickListener;
import com.evtabex.bicycle.ui.views.MotivationMainButton;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.utils.WeatherLoader;

public class WorkoutFragment extends BaseNetFragment implements ButtonClickListener {
	
	//上一次选中的侧滑菜单tab
	static int currentTab = 0;
	
	private ImageView userIcon, userGender;
	private TextView userName, userIntro, loginStateText;
	/**
	 * Package-visible so the weather callbacks can write it; onCreateView points it at the same
	 * TextView as userIntro, so the weather text and the user's intro overwrite each other.
	 */
	TextView weatherText;
	
	//侧滑菜单布局
	private LinearLayout drawerMenu;
	private DrawerLayout drawerLayout = null;
	
	//侧滑菜单内容切换
	ViewFlipper contentFlipper;
	/**
	 * Attached to contentFlipper only while the drawer is open; DrawerStateListener adds the track
	 * panel at index 0 and the record panel at index 1.
	 */
	MemberStateView recordPanel;
	PoiStateView trackPanel;
	//主按钮
	private WorkoutDashboard mainButtonsPanel;
	//锻炼Tab布局
	private View workoutLayout;
	
	private EndoEventListener endoEventReceiver = new EndoEventListener(this);
	
	/**
	 * True while a weather load runs; refreshWeather starts no new load while it is set, and
	 * WeatherTextUpdater clears it when the load ends.
	 */
	boolean weatherLoading = false;
	/**
	 * A Handler built without a looper argument binds to the looper of the thread that constructs
	 * the fragment; posted service events and the delayed weather refresh run there.
	 */
	final Handler handler = new EventHandler(this);
	
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
	   super.onCreate(savedInstanceState); 
	   setHasOptionsMenu(true);
	}
	
	
	/**
	 * 侧滑菜单Tab切换
	 * @param index
	 */
	final void selectTab(int index) {
		// Stored first so DrawerStateListener restores this tab on the next open; only 0 and 1
		// change the highlight, and any other index is stored but leaves both tabs unchanged.
		WorkoutFragment.currentTab = index;
		TextView tab1 = (TextView)drawerMenu.findViewById(R.id.tab1);
		TextView tab2 = (TextView)drawerMenu.findViewById(R.id.tab2);
		if (index == 0) {
			tab1.setSelected(true);
			tab2.setSelected(false);
		} else if (index == 1) {
			tab1.setSelected(false);
			tab2.setSelected(true);
		}
	}
	
	
	/**
	 * 刷新天气信息, 尚未定位到城市时先请求定位
	 * @param force 为true时不使用缓存的天气信息
	 */
	final void refreshWeather(boolean force) {
		//无网络连接
		if (!ConnectivityUtils.isNetworkAvailable(getActivity())) {
			// With no network nothing changes, and the weather text keeps its previous content.
			return;
		}
		//尚未定位到城市
		if (LocationService.getInstance().getProvince() == null || LocationService.getInstance().getCity() == null) {
			// LocationCallback then calls refreshWeather(true) once a province and a city are
			// known, so the follow-up skips the cache.
			LocationService.getInstance().requestOneShotLocation(new LocationCallback(this));
			weatherText.setText("正在获取位置信息...");
			return;
		}
		//天气信息
		if (!force && WeatherLoader.getCachedWeather(getActivity()) != null && (System.currentTimeMillis() - WeatherLoader.cachedWeather.createdAt < 3600000L)) {
			// Reached only when not forced and the cache is under 3600000 ms (one hour) old: a
			// cache made 59 minutes ago is shown here, while one made 61 minutes ago goes to the
			// load below.
			weatherText.setText(WeatherLoader.cachedWeather.toString());
		} else if (!weatherLoading) {
			// weatherLoading is set only after execute returns; any exception while creating or
			// starting the loader clears the flag, so a later call can try again.
			try {
				WeatherLoader wloader = new WeatherLoader(getActivity(), LocationService.getInstance().getProvince(), LocationService.getInstance().getCity(), new WeatherTextUpdater(this));
				wloader.execute();
				weatherLoading = true;
			} catch (Exception e) {
				weatherLoading = false;
			}
		}
	}
	
	
	/** Writes a debug line under this fragment's log tag. */
	final void logInfo(String message) {
		Log.i(logTag, message);
	}

	final void logError(Exception ex) {
		Log.e(logTag, String.valueOf(ex.getMessage()), ex);
	}

	//主按钮选中回调
	@Override
    public final void showWarningResource(int id) {
		// Main-button callback: button 5 opens the camera screen, and any other id saves a default
		// sport type in AppSettings and then resumes the dashboard.
		logInfo("选中的按钮:" + id);
    	if (id == 5) {
			// 语音和影像
    		Intent intent = new Intent(); 
			intent.putExtra("type", "record");
			intent.putExtra("mode", 0);
			intent.setClass(getActivity(), Camera.class);
			getActivity().startActivity(intent);
    	} else {
    		// Traced mapping: id 0 gives 18, 1 keeps 0, 2 gives 16, 3 gives 1, 4 gives 201, and
    		// any other id gives 1.
    		int sportType = 0;
    		switch (id) {
			case 0:
				sportType = 18;
				break;
			case 1:
				break;
			case 2:
				sportType = 16;
				break;
			case 3:
				sportType = 1;
				break;
			case 4:
				sportType = 201;
				break;
			default:
				sportType = 1;
				break;
			}
    		AppSettings.setDefaultSport(sportType);
        	mainButtonsPanel.onResume();
    	}
    }
	
	
    /**
     * Reached from EventHandler on the handler's thread. The dashboard gets every event first,
     * then each panel that exists; an exception is logged and skips the receivers after it.
     */
    public final void dispatchEvent(EndoEvent event) {
    	try {
    		logInfo("开始处理事件:"  + event.getEventId());
    		mainButtonsPanel.onEvent(event);
        	if (recordPanel !=null) recordPanel.onEvent(event);
        	if (trackPanel != null) trackPanel.onEvent(event);
    	} catch (Exception ex) {
    		logError(ex);
    	}
    }
    
    
    /**
     * These connection callbacks only set the login state text: offline on no network, a server or
     * service failure, or a closed connection; a logging-in text while connecting; online when the
     * network returns.
     */
    @Override
    public final void onNoNetwork() {
    	loginStateText.setText("[离线]");
    }
    
    
    public final void openAudioSettings() {
        Intent settings = new Intent(getActivity(), SettingsAudioActivity.class);
        startActivity(settings);
        getActivity().overridePendingTransition(0, 0);
    }
    
    @Override
    public final void onServerFailed() {
    	loginStateText.setText("[离线]");
    }
    
    @Override
    protected final boolean checkServiceState() {
    	// Returns true only when a Session exists and reports both online and authenticated; every
    	// other case shows offline and returns false. An exception from these calls goes to
    	// onConnectionClosed, which also shows offline.
    	boolean started = false;
		try {
			if (Session.getInstance() == null) {
				loginStateText.setText("[离线]");
			} else if (Session.getInstance() != null && (!Session.getInstance().isOnline())) {
				loginStateText.setText("[离线]");
			} else if (Session.getInstance() != null && (!Session.getInstance().isAuthenticated())) {
				loginStateText.setText("[离线]");
			} else {
				loginStateText.setText("[在线]");
				started = true;
			}
		} catch (Exception e) {
			onConnectionClosed();
		}
		return started;
    }
    
    @Override
    public final void onServiceFailed() {
    	loginStateText.setText("[离线]");
    }
    
    @Override
    public final void onConnecting() {
        loginStateText.setText("[登录中...]");
    }
    
    @Override
    public final void onNetworkRestored() {
    	loginStateText.setText("[在线]");
    }
    
    @Override
    public final void onConnectionClosed() {
		loginStateText.setText("[离线]");
    }
    
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 返回结果无需处理
	}
	
	
	@Override
    public View onCreateView(LayoutInflater inflater,  
            ViewGroup container, Bundle savedInstanceState) {  
    	View view = inflater.inflate(R.layout.fragment_workout, null);
    	
    	//侧滑菜单
    	drawerLayout = (DrawerLayout)view.findViewById(R.id.drawer_layout);
    	drawerLayout.setDrawerListener(new DrawerStateListener(this));
    	
    	//侧滑菜单Tab栏
    	drawerMenu = (LinearLayout)view.findViewById(R.id.left_drawer);
    	//侧滑菜单的ViewFlipper
    	contentFlipper = (ViewFlipper)view.findViewById(R.id.flipper);
    	//记录Panel
    	recordPanel = new MemberStateView(getActivity());
    	//轨迹Panel
    	trackPanel = new PoiStateView(getActivity());
    	
    	//选中Tab
    	TextView tab1 = (TextView)view.findViewById(R.id.tab1);
    	tab1.setOnClickListener(new WorkoutTrackTabClickListener(this));
    	TextView tab2 = (TextView)view.findViewById(R.id.tab2);
		tab2.setOnClickListener(new WorkoutRecordTabClickListener(this));
		selectTab(0);
		
		//主按钮
		mainButtonsPanel = new WorkoutDashboard(getActivity());

		//主按钮布局
		workoutLayout = view.findViewById(R.id.workout_ll);
		WorkoutDashboard.motivationButton = (MotivationMainButton)workoutLayout.findViewById(R.id.MotivationMainButton);
		WorkoutDashboard.motivationButton.setVisibility(View.VISIBLE);
		WorkoutDashboard.sportButton = (LinearLayout)workoutLayout.findViewById(R.id.SportMainButton);
		WorkoutDashboard.sportButton.setVisibility(View.VISIBLE);
		workoutLayout.findViewById(R.id.SportMainButtonSeperator).setVisibility(View.VISIBLE);
		workoutLayout.findViewById(R.id.LLMainZone).setVisibility(View.VISIBLE);
		mainButtonsPanel.rootView = workoutLayout;
		mainButtonsPanel.onResume();
		
		//音乐按钮
		view.findViewById(R.id.btnMusic).setOnClickListener(new MusicClickListener(this));
		//音频设置按钮
		view.findViewById(R.id.btnAudioSettings).setOnClickListener(new AudioSettingsClickListener(this));
		//照相按钮
		view.findViewById(R.id.btnCamera).setOnClickListener(new CameraClickListener(this));
		
		//用户信息
		userIcon = (ImageView)view.findViewById(R.id.user_icon);
		userGender = (ImageView)view.findViewById(R.id.user_gender);
		userName = (TextView)view.findViewById(R.id.user_name);
		userIntro = (TextView)view.findViewById(R.id.user_intro);
		weatherText = userIntro;
		loginStateText = (TextView)view.findViewById(R.id.login_state);
		view.findViewById(R.id.EndoIconContainer).setOnClickListener(new EndoIconClickListener(this));
    	return view;
    }  

    @Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		logInfo("onHiddenChanged:" + hidden);
	}
    
    
    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		logInfo("setUserVisibleHint:" + isVisibleToUser);
	}

	@Override
    public void onPause() {
    	super.onPause();
    	logInfo("onPause");
		// Removes the listener and handler registered in onResume, so no service events reach this
		// fragment while it is paused.
		LocationService.getInstance().removeLocationListener(endoEventReceiver);
		WorkoutService.removeObserver(handler);
		mainButtonsPanel.onPause();
    }
	
	
    @Override 
    public void onResume() { 
        super.onResume();
        logInfo("onResume");
		LocationService.getInstance().addLocationListener(endoEventReceiver);
		WorkoutService.addObserver(handler);
        mainButtonsPanel.onResume();
        
        UserInfo currentInfo = null;
		// The header is filled only when the application and its user info exist; otherwise the
		// views keep what they showed before.
		if (BicycleApplication.getInstance() != null && BicycleApplication.getInstance().getUserInfo() != null) {
			currentInfo = BicycleApplication.getInstance().getUserInfo();
			if (currentInfo.getNickname() != null) {
				// The getNickname value serves as the icon address. A value not starting with
				// http, in any letter case, is treated as a media id on the feed server with a
				// square size from 48 dp: id abc with dpToPx returning 144 gives
				// media.do?id=abc&size=144x144.
				String iconUrl = currentInfo.getNickname();
				if (!iconUrl.toLowerCase().startsWith("http")) {
					int avatarSize = GraphUiHelper.dpToPx(getActivity(), 48.0F);
					String baseUrl = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", iconUrl);
					iconUrl = baseUrl + String.format("&size=%sx%s", avatarSize, avatarSize);
				}
				ImageLoader.getInstance().displayImage(iconUrl, userIcon, Chat.avatarOptions);
			} else {
				userIcon.setImageResource(R.drawable.default_avatar);
			}
			//用户名
			if (currentInfo.getAvatar() != null)
				userName.setText(currentInfo.getAvatar());
			else
				userName.setText(currentInfo.getDefaultAvatar());
			//心情
			if (currentInfo.getHobbies() != null)
				userIntro.setText(currentInfo.getHobbies());
			else
				userIntro.setText("");
			//性别
			if (currentInfo.isMale()) {
				this.userGender.setImageResource(R.drawable.myhome_sex_male);
			} else if (currentInfo.isFemale()) {
				this.userGender.setImageResource(R.drawable.myhome_sex_female);
			}
		}
        //天气信息
        if (WeatherLoader.cachedWeather != null && (System.currentTimeMillis() - WeatherLoader.cachedWeather.createdAt < 3600000L)) {
			weatherText.setText(WeatherLoader.cachedWeather.toString());
		} else {
			if (!WeatherLoader.loading) {
				// Unless WeatherLoader reports a load in progress, a non-forced refresh is posted
				// to run 10000 ms (ten seconds) later.
				handler.postDelayed(new WeatherRefreshRunnable(this), 10000L);
			}
		}
    }
}
