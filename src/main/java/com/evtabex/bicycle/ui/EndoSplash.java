/*
 * Splash activity that routes the user when the app opens. A logged-out user is sent to Login. If
 * a workout is running, or user info and the bicycle service are already present, the user goes
 * straight to Main. Otherwise it shows a pulsing logo with a loading message, and each time the
 * window gains focus it schedules a service check. Back either stops a running workout or shuts
 * both services down and schedules the process kill, while onStop releases any service binding.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.ui.graph.AppSettings;

public class EndoSplash extends Activity {

	private ImageView logoImage;
	private Animation fadeAnimation;
	private Handler handler = new Handler();
	
	BicycleApplication application;
	
	@Override
	public void onBackPressed() {
		// With a workout running, back only sets AppSettings.extraFlagA and asks the workout to
		// stop. Otherwise each service is stopped through its live instance if one exists, else
		// through stopService, and a KillAppRunnable runs 2000 ms later.
		if(WorkoutService.getInstance() != null && WorkoutService.getInstance().isActive()){
			AppSettings.extraFlagA = true;
			WorkoutService.sendStop();
		}else{			
			if(WorkoutService.getInstance() != null){
				WorkoutService.getInstance().shutdown();
			}else{
				stopService(new Intent(this, WorkoutService.class));
			}
			if(BicycleService.getInstance() != null){
				BicycleService.getInstance().destroyService();
			}else{
				stopService(new Intent(this, BicycleService.class));
			}
			handler.postDelayed(new KillAppRunnable(this), 2000);
		}
		// Both branches report RESULT_CANCELED and close the splash.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatConfig.setAutoExceptionCaught(true);
		StatConfig.setEnableConcurrentProcess(true);
		StatConfig.setEnableSmartReporting(true);
		StatConfig.setEnableStatService(true);
		application = (BicycleApplication) getApplication();
		// Order matters here: login is checked first, so a logged-out user goes to Login even
		// while a workout is active. Only the first two branches call startServices; the third
		// relies on BicycleService already having an instance.
		if (!application.getLoggedIn()) {
			application.startServices();
	    	Intent intent = new Intent (this, Login.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intent);
	    	finish();
		}else if(WorkoutService.getInstance() != null && WorkoutService.getInstance().isActive()){
			application.startServices();
	    	Intent intent = new Intent (this, Main.class);
	    	startActivity(intent);
	    	finish();
		}else if(application.getUserInfo() != null && BicycleService.getInstance() != null){
	    	Intent intent = new Intent (this, Main.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intent);
	    	finish();
	    } else {
			setContentView(R.layout.login_anim);
			statusText = (TextView)findViewById(R.id.loginanim_status_text);
			logoImage = (ImageView)findViewById(R.id.loginanim_logo_anim);
			
			// Alpha goes from 0.1 to 1.0 in 1000 ms and then reverses, repeating without end, so
			// the logo pulses once every 2 s.
			fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
			fadeAnimation.setDuration(1000L);
			fadeAnimation.setRepeatCount(Animation.INFINITE);
			fadeAnimation.setRepeatMode(Animation.REVERSE);
			logoImage.startAnimation(fadeAnimation);
			
			cancelButton = (Button)findViewById(R.id.loginanim_cancel_button);
			// The cancel button starts hidden; its listener is attached now so the button works as
			// soon as it is shown.
			cancelButton.setVisibility(View.GONE);
			cancelButton.setOnClickListener(new EndoSplashCancelClickListener(this));
			
			statusText.setText("加载中...");
		}
	}

	//make it possible to go back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The task is cancelled only while it is pending or running. The key still goes to super,
		// so normal back handling follows.
		if((keyCode == KeyEvent.KEYCODE_BACK) && loginTask != null && loginTask.getStatus() != AsyncTask.Status.FINISHED){
			loginTask.cancel(true);
			setResult(Activity.RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}

	TextView statusText;
	Button cancelButton;
	
	final ServiceConnection serviceConnection = new SplashServiceConnection(this);

	AsyncTask loginTask;
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	XmppFacade serviceBinder;
	boolean bound;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		try{
			// Unbinding happens only when a binding is recorded. The fields are cleared afterwards
			// so a later onStop does not try to unbind a second time.
			if(bound){
				unbindService(serviceConnection);
				serviceBinder = null;
				bound = false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {		
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// The check runs 100 ms after each focus gain, so toggling focus can queue several
			// checks.
			handler.postDelayed(new ServiceCheckRunnable(this), 100);
		}
	}
}
