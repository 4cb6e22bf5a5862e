package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.aidl.XmppFacade;

/**
 * 登录进度：绑定服务，运行 LoginTask，并把结果交回 Login。
 */
public class LoginAnim extends Activity {

	XmppFacade serviceBinder;
	boolean serviceBound;
	LoginTask loginTask;
	Button cancelButton;
	TextView statusText;
	private final ServiceConnection serviceConnection = new BicycleServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_anim);
		statusText = (TextView) findViewById(R.id.loginanim_status_text);
		ImageView logoImage = (ImageView) findViewById(R.id.loginanim_logo_anim);
		Animation fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
		fadeAnimation.setDuration(1000L);
		fadeAnimation.setRepeatCount(Animation.INFINITE);
		fadeAnimation.setRepeatMode(Animation.REVERSE);
		logoImage.startAnimation(fadeAnimation);
		cancelButton = (Button) findViewById(R.id.loginanim_cancel_button);
		cancelButton.setOnClickListener(new LoginAnimCancelListener(this));
		loginTask = new LoginTask(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!serviceBound) {
			bindService(BicycleApplication.serviceIntent, serviceConnection, BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBinder = null;
			serviceBound = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loginTask.cancel(true);
			setResult(Activity.RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}
}
