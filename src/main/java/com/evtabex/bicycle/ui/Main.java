package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ChatManager;
import com.evtabex.bicycle.service.SoftwareUpdater;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;

public class Main extends MyFragmentActivity implements CompoundButton.OnCheckedChangeListener {

	private static Main s_instance = null;
	TabHost tabHost;
	MainTabHelper tabHelper;
	RadioButton tabHomeButton;
	RadioButton tabContactButton;
	RadioButton tabActivityButton;
	RadioButton tabSettingsButton;
	private TextView unreadTextView;
	TextView settingNewTextView;
	private final MainServiceEventListener serviceListener = new MainServiceEventListener(this, (byte) 0);

	public static Main getInstance() {
		return s_instance;
	}

	//the time interval for tapping back to exit twice.
	long exitTipInterval = 3000L;
	//the last time when the user pushes the back key
	long lastBackPressTime = 0;

	Handler handler = new Handler();
	
	int unreadCount = 0;

	// shows the "new" badge on the settings tab when an update is available
	static void updateNewVersionBadge(Main main) {
		if (SoftwareUpdater.updateAvailable) {
			main.settingNewTextView.setVisibility(View.VISIBLE);
			main.settingNewTextView.setText("new");
			Toast.makeText(main, "检查到可以升级的新版本.", Toast.LENGTH_LONG).show();
		} else {
			main.settingNewTextView.setVisibility(View.INVISIBLE);
		}
	}

	final void updateUnreadBadge() {

		if( unreadCount > 0 )  {
			unreadTextView.setVisibility(View.VISIBLE);
			unreadTextView.setText( String.valueOf( unreadCount) );
		}else{
			unreadCount = 0;
			unreadTextView.setVisibility(View.INVISIBLE);			
		}
	}
	
	private void confirmExit(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (WorkoutService.getInstance() != null && WorkoutService.getInstance().isActive()) {	
			PopupMenuHelper.showStopWorkoutDialog(this);
		}
		else {
			stopServicesAndExit();
		}
	}
	
	@Override
	protected final void onBeemSessionStart() {
		try {
			if (!BicycleService.getInstance().isConnected()) {
				if (service != null && !service.isReady()) {
					service.start();					
				}
			}
			if (ChatManager.getInstance() != null) {
				ChatManager.getInstance().addEventListener(serviceListener);
				unreadCount = ChatManager.getInstance().getUnreadCount();
				updateUnreadBadge();
			}
		}
		catch (Exception ex) {
			ex.getMessage();
		}
	}
	
	
	@Override
	protected final void showNetworkWarning(String text,
			android.view.View.OnClickListener onClickListener) {
		super.showNetworkWarning(text, onClickListener);
	}

	@Override
	protected final void onServiceUnbound() {
		try {
			ChatManager.getInstance().removeEventListener(serviceListener);
		}
		catch(Exception ex) {
			ex.getMessage();
		}
	}
	
	
	@Override
	public final void onNoNetwork() {
		super.onNoNetwork();
	}
	
	public void goMyRecord(View view){
		Intent intent = new Intent(this, WorkoutListActivity.class);
		intent.putExtra("mode", 0);
		startActivity(intent);
	}
	
	public void goMyTopic(View view){
		Intent intent = new Intent(this, MyRecordActivity.class);
		startActivity(intent);
	}
	
	public void goSetting(){
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}

	@Override
	public final void onServerFailed() {
		super.onServerFailed();
	}

	@Override
	protected final void hideNetworkWarning() {
		super.hideNetworkWarning();
	}

	public final void stopServicesAndExit() {

		if (WorkoutService.getInstance() != null && WorkoutService.getInstance().isActive()) {			
			AppSettings.extraFlagA = true;
			WorkoutService.sendStop();
		}
		else {
			if (WorkoutService.getInstance() != null) {
				WorkoutService.getInstance().shutdown();
			}
			else {
				stopService(new Intent(this, WorkoutService.class));
			}
			
			if (BicycleService.getInstance() != null) {
				BicycleService.getInstance().shutdown();
			}
			else {
				stopService(new Intent(this, BicycleService.class));
			}
			handler.postDelayed(new MainKillProcessTask(this), 2000L);
			finish();
		}
	
	}

	@Override
	public final void onServiceFailed() {
		super.onServiceFailed();
	}
	
	@Override
	public final void onConnecting() {
		super.onConnecting();
	}

	@Override
	public final void onNetworkRestored() {
		super.onNetworkRestored();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String packageName = getClass().getName();
		String message = "请求代码:" + requestCode + " 返回代码:" + resultCode;

		TabInfo tab = (TabInfo) tabHelper.tabs.get(tabHost.getCurrentTabTag());

		String cn = tab.fragment.getClass().toString();
		if( tab.fragment instanceof BaseNetFragment ) {
			((BaseNetFragment)tab.fragment).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			switch (buttonView.getId()) {
				case R.id.main_tab_home:
					tabHost.setCurrentTabByTag("home");
					tabHomeButton.setChecked(true);
					tabContactButton.setChecked(false);
					tabActivityButton.setChecked(false);
					tabSettingsButton.setChecked(false);
					break;
				case R.id.main_tab_contact:
					tabHost.setCurrentTabByTag("contact");
					tabHomeButton.setChecked(false);
					tabContactButton.setChecked(true);
					tabActivityButton.setChecked(false);
					tabSettingsButton.setChecked(false);
					break;
				case R.id.main_tab_activity:
					tabHost.setCurrentTabByTag("activity");
					tabHomeButton.setChecked(false);
					tabContactButton.setChecked(false);
					tabActivityButton.setChecked(true);
					tabSettingsButton.setChecked(false);
					break;
				case R.id.main_tab_settings:
					tabHost.setCurrentTabByTag("settings");
					tabHomeButton.setChecked(false);
					tabContactButton.setChecked(false);
					tabActivityButton.setChecked(false);
					tabSettingsButton.setChecked(true);
					break;
			}
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		s_instance = this;
		// 底端, 4个Tab
		tabHomeButton = (RadioButton) findViewById(R.id.main_tab_home);
		tabContactButton = (RadioButton) findViewById(R.id.main_tab_contact);
		tabActivityButton = (RadioButton) findViewById(R.id.main_tab_activity);
		tabSettingsButton = (RadioButton) findViewById(R.id.main_tab_settings);
		tabHomeButton.setOnCheckedChangeListener(this);
		tabContactButton.setOnCheckedChangeListener(this);
		tabActivityButton.setOnCheckedChangeListener(this);
		tabSettingsButton.setOnCheckedChangeListener(this);
		unreadTextView = (TextView) findViewById(R.id.main_tab_unread_tv);

		settingNewTextView = (TextView) findViewById(R.id.main_tab_setting_new_tv);

		// 注册Tab
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHelper = new MainTabHelper(this, tabHost);

		// 增加TAB页定义
		tabHelper.addTab(tabHost.newTabSpec("home").setIndicator(getString(R.string.tab_menu_home)),
				WorkoutFragment.class);
		tabHelper.addTab(tabHost.newTabSpec("contact").setIndicator(getString(R.string.tab_main_contact)),
				ContactList.class);
		tabActivityButton.setText(R.string.tab_main_applist);
		tabHelper.addTab(tabHost.newTabSpec("activity").setIndicator(getString(R.string.tab_main_applist)),
				AppMainFragment.class);
		tabHelper.addTab(tabHost.newTabSpec("settings").setIndicator(getString(R.string.tab_main_setting)),
				SettingsFragment.class);

		// 延迟30秒后执行
		handler.postDelayed(new MainSyncRunnable(this), 30*1000L);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, R.string.strFindAddFriend, 0, R.string.strFindAddFriend).setIcon(R.drawable.menu_addfriend);
		menu.add(0, R.string.strMenuWritePlan, 0, R.string.strMenuWritePlan).setIcon(R.drawable.travel_album_create);
		menu.add(0, R.string.strMenuWriteNotes, 0, R.string.strMenuWriteNotes).setIcon(R.drawable.travel_album_create);
		menu.add(0, R.string.strDraftBox, 0, R.string.strDraftBox).setIcon(R.drawable.action_manual_entry);
		menu.add(0, R.string.strMenuMyTopic, 0, R.string.strSettingsMyRecord).setIcon(R.drawable.city_ic_note_selected);

		menu.add(0, R.string.app_exit, 0, R.string.app_exit).setIcon(R.drawable.menu_exit_icon);

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabInfo tabInfo = (TabInfo) tabHelper.tabs.get(tabHost.getCurrentTabTag());
			String packageName = tabInfo.fragment.getClass().toString();
			if( tabInfo.fragment instanceof BaseNetFragment ) {
				if (((BaseNetFragment)tabInfo.fragment).shouldSkipNetCheck()) {
					return true;
				}
			}
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

			//if the bike ride is active, then we do not exit,
			//we just move the activity to back;
			//otherwise we use the traditional way to exit.
			if ((WorkoutService.getInstance() != null && WorkoutService.getInstance().isActive())
					|| prefs.getBoolean("setting.backpressed.keep", false/*defValue*/)) {
				moveTaskToBack(true);
				return true;
			}
			else{
				long now = System.currentTimeMillis();
				if( now - lastBackPressTime >= exitTipInterval  ){
					Toast.makeText(this, R.string.strExitTip, Toast.LENGTH_SHORT).show();
					lastBackPressTime = now;
					return true;
				}
				confirmExit();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		if (BicycleApplication.getInstance() == null || BicycleApplication.getInstance().getUserInfo() == null) {
			Intent loginIntent = new Intent(this, Login.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(loginIntent);
			finish();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch( item.getItemId() ) {
		case R.string.app_exit:
			confirmExit();
			break;
		case R.string.strFindAddFriend:
			Intent intent = new Intent(this, AddContactMainActivity.class);
			startActivity(intent);
			break;
		case R.string.strMenuSettings:
			goSetting();
			break;
		case R.string.strMenuWriteNotes:
			writeTravels(item.getActionView());
			break;
		case R.string.strMenuWritePlan:
			writePlans(item.getActionView());
			break;
		case R.string.strMenuMyWorkout:
			goMyRecord(item.getActionView());
			break;
		case R.string.strMenuMyTopic:
			goMyTopic(item.getActionView());
			break;
		case R.string.strDraftBox:
			Intent intent2 = new Intent(this, MyRecordActivity.class);
			intent2.putExtra("type", 1);
			startActivity(intent2);
			break;

		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if( BicycleApplication.getInstance()== null || BicycleApplication.getInstance().getUserInfo() == null) {
			Toast.makeText(this, R.string.strErrorExitTip, Toast.LENGTH_SHORT).show();
			confirmExit();
			return;
		}
		if (BicycleService.getInstance() == null) {
			Toast.makeText(this, R.string.strErrorExitTip, Toast.LENGTH_SHORT).show();
			confirmExit();
			return;
		}
		try {
			if (!BicycleService.getInstance().isConnected()) {
				if (service != null && !service.isReady()) {
					service.start();
				}
			}
		}
		catch(Exception ex) {
			
		}

		if( AppSettings.lastSyncTime > 0 && Camera.queryRecentPhotos(this).size() > 0 ) {
			Intent intent = new Intent();
			intent.putExtra("objectId", 0L);
			intent.putExtra("type", "record");
			intent.putExtra("mode", 0);
			intent.setClass(this, Camera.class);
			startActivityForResult(intent, 0);		
		}
		
		if (WorkoutService.getInstance() != null) {
			WorkoutService.sendTick();
		}
	}

	public void writeFeed(View view){

		Intent intent = new Intent();
		intent.putExtra("objectId", 0L);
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
