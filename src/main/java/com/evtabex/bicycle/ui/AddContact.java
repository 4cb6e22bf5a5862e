/*
 * Screen for adding a friend or a group, chosen by the "category" intent extra. A missing extra
 * counts as "user" and loads the friend layout; any other value loads the group layout and title.
 * The OK button is bound to a SearchClickListener created with this activity.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.UserInfo;

public class AddContact extends MyActivity {

	/*********************** fields ****************************/
	private Button okButton;
	private final SearchClickListener clickListener = new SearchClickListener(this);

	String category = "user";
	UserInfo userInfo = null;

	/**
	 * Returns the current text of rg_et_username, so it relies on the active layout containing
	 * that view.
	 */
	static String getUsername(AddContact contact) {
		EditText usernameInput = (EditText) contact.findViewById(R.id.rg_et_username);
		return usernameInput.getText().toString();
	}

	/*********************** service ****************************/
	@Override
	protected final void onBeemSessionStart() {
	}

	@Override
	protected final void onServiceUnbound() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		category = getIntent().getStringExtra("category");
		if (category == null)
			category = "user";
		if (category.equals("user")) {
			setContentView(R.layout.addcontact2);
			setTitleText("添加好友");
		} else {
			setContentView(R.layout.addgroup);
			setTitleText("添加圈子");
		}

		setupIconListener();

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(clickListener);

	}

	private static final Intent emptyIntent = new Intent();
}
