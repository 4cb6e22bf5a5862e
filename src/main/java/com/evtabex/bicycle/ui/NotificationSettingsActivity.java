/*
 * Builds a screen of notification toggles, each tied to a boolean in the shared SettingsStore
 * preferences. onCreate first makes sure the SettingsStore singleton exists. It then reads each
 * toggle's key, defaulting to true when the key is unset, and attaches a listener that is given
 * the store and the toggle so changes are written back through it. Some toggles are wired up and
 * then hidden with GONE, so they keep their state and listener without taking space. The action
 * bar's home button closes the screen.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;

public class NotificationSettingsActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setTitle(R.string.strSettingsNotifications);
		
		setContentView(R.layout.notification_settings_activity);
		
		// The store is a lazily created process-wide singleton. Creating it here lets this screen
		// open even when nothing before it has set one up, and every toggle below reads from that
		// same instance.
		if (SettingsStore.instance == null) {
			SettingsStore.instance = new SettingsStore(this);
		}
		
		SettingsStore settingsStore = SettingsStore.instance;

		// Each toggle shows its stored value and saves changes through its listener
		SettingsToggleButton tbPush = (SettingsToggleButton)findViewById(R.id.push);
		// Every key defaults to true, so all toggles show on until the user turns one off. Each
		// listener gets the store and its own toggle, which it needs to persist the new checked
		// state.
		tbPush.setChecked(settingsStore.preferences.getBoolean("setting.backpressed.keep", true));
		tbPush.setOnCheckedChangedListener(new BackPressedSettingListener(this, settingsStore, tbPush));

		SettingsToggleButton tbIcon = (SettingsToggleButton)findViewById(R.id.icon);
		tbIcon.setChecked(settingsStore.preferences.getBoolean("setting_notification_baricon", true));
		tbIcon.setOnCheckedChangedListener(new BarIconSettingListener(this, settingsStore, tbIcon));
		
		SettingsToggleButton tbSound = (SettingsToggleButton)findViewById(R.id.sound);
		tbSound.setChecked(settingsStore.preferences.getBoolean("setting_notification_voice", true));
		tbSound.setOnCheckedChangedListener(new VoiceSettingListener(this, settingsStore, tbSound));
		
		SettingsToggleButton tbVibrate = (SettingsToggleButton)findViewById(R.id.vibrate);
		tbVibrate.setChecked(settingsStore.preferences.getBoolean("setting_nofification_vibrate", true));
		tbVibrate.setOnCheckedChangedListener(new VibrateSettingListener(this, settingsStore, tbVibrate));
		
		SettingsToggleButton tbCommentOwn = (SettingsToggleButton)findViewById(R.id.commentOwn);
		tbCommentOwn.setChecked(settingsStore.preferences.getBoolean("commentOnOwnKey", true));
		tbCommentOwn.setOnCheckedChangedListener(new CommentOnOwnSettingListener(this, settingsStore, tbCommentOwn));
		
		SettingsToggleButton tbLikeOwn = (SettingsToggleButton)findViewById(R.id.likeOwn);
		tbLikeOwn.setChecked(settingsStore.preferences.getBoolean("likeOwnKey", true));
		tbLikeOwn.setOnCheckedChangedListener(new LikeOwnSettingListener(this, settingsStore, tbLikeOwn));
		
		SettingsToggleButton tbCommentAfter = (SettingsToggleButton)findViewById(R.id.commentAfter);
		tbCommentAfter.setChecked(settingsStore.preferences.getBoolean("commentAfterKey", true));
		tbCommentAfter.setOnCheckedChangedListener(new CommentAfterSettingListener(this, settingsStore, tbCommentAfter));

		SettingsToggleButton tbFriends = (SettingsToggleButton)findViewById(R.id.requestFriends);
		tbFriends.setChecked(settingsStore.preferences.getBoolean("requestFriendKey", true));
		tbFriends.setOnCheckedChangedListener(new RequestFriendSettingListener(this, settingsStore, tbFriends));
		
		SettingsToggleButton tbChallenge = (SettingsToggleButton)findViewById(R.id.requestChallenge);
		tbChallenge.setChecked(settingsStore.preferences.getBoolean("requestChallengeKey", true));
		tbChallenge.setOnCheckedChangedListener(new RequestChallengeSettingListener(this, settingsStore, tbChallenge));

		SettingsToggleButton tbTeam = (SettingsToggleButton)findViewById(R.id.requestTeam);
		tbTeam.setChecked(settingsStore.preferences.getBoolean("requestTeamKey", true));
		tbTeam.setOnCheckedChangedListener(new RequestTeamKeySettingListener(this, settingsStore, tbTeam));

		SettingsToggleButton tbEvent = (SettingsToggleButton)findViewById(R.id.requestEvent);
		tbEvent.setChecked(settingsStore.preferences.getBoolean("requestEventKey", true));
		tbEvent.setOnCheckedChangedListener(new RequestEventKeySettingListener(this, settingsStore,tbEvent));
		
		// Visibility is applied after all toggles are wired. The hidden ones (likes, friend,
		// challenge, event and team requests) therefore still carry their stored value and
		// listener, and switching one back to VISIBLE needs no other change.
		findViewById(R.id.sound).setVisibility(View.VISIBLE);
		findViewById(R.id.icon).setVisibility(View.VISIBLE);
		findViewById(R.id.vibrate).setVisibility(View.VISIBLE);
		findViewById(R.id.commentOwn).setVisibility(View.VISIBLE);
		findViewById(R.id.likeOwn).setVisibility(View.GONE);
		findViewById(R.id.commentAfter).setVisibility(View.VISIBLE);
		findViewById(R.id.requestFriends).setVisibility(View.GONE);
		findViewById(R.id.requestChallenge).setVisibility(View.GONE);
		findViewById(R.id.requestEvent).setVisibility(View.GONE);
		findViewById(R.id.requestTeam).setVisibility(View.GONE);

		ActionBar actionBar = getSupportActionBar();
		
		if (actionBar != null) {
			// With home-as-up set, tapping the logo arrives in onOptionsItemSelected as
			// android.R.id.home.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
					| ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean consumed = false;

		// The home item simply finishes this activity. Every other item is passed to the
		// superclass, and its result is returned unchanged.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			consumed = true;
		} else {
			consumed = super.onOptionsItemSelected(item);
		}

		return consumed;
	}
}
