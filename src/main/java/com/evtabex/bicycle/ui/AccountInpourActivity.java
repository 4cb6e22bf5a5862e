/*
 * Top-up screen that only sets its layout and title and has no session or service behaviour. When
 * the application is not active, it shows a long toast and finishes before any content view is
 * set.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public class AccountInpourActivity extends MyActivity {

	/*********************** service *****************************/
	@Override
	protected final void onBeemSessionStart() {

	}

	@Override
	protected final void onServiceUnbound() {
	}

	/*********************** ui ****************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BicycleApplication app = BicycleApplication.getInstance();
		if (!app.getActive()) {
			GraphUiHelper.showToast(AccountInpourActivity.this, "离线状态无法使用该功能!.", true);
			finish();
			return;
		}
		setContentView(R.layout.settings_account_inpour);
		setupIconListener();
		setTitleText("充值");
	}
}
