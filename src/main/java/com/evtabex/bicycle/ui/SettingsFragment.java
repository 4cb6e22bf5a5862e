/*
 * Builds the settings menu screen and launches the screen behind each row. onCreateView inflates a
 * container that holds a SettingsFlipper, then inflates the main menu view. For each row it sets a
 * name, a description and an icon, and attaches a small listener class that calls back one open or
 * toggle method here. The finished menu is handed to the flipper as its root. Most of those
 * methods start a sub-activity with request code 0 and a left-slide transition. When a Session
 * with an Account exists, the account and fund rows show balances instead of their static
 * descriptions.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Account;
import com.evtabex.bicycle.service.SoftwareUpdater;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public class SettingsFragment extends BaseNetFragment {

	/**
	 * Kept from onCreateView and used there to inflate the main menu view.
	 */
	private LayoutInflater inflater;
	private View rootView;
	/**
	 * Receives the fully built menu view through setRootView.
	 */
	private SettingsFlipper flipper;

	/**
	 * Kept as a field so the balance text can replace this row's description after the row is set
	 * up.
	 */
	SettingsButton accountButton;

	/**
	 * One-shot flag: the next openPersonalProfile adds the HideLogout extra and resets the flag,
	 * so it affects a single launch only.
	 */
	private boolean hideLogoutFlag = false;

	/**
	 * Created with the fragment and attached to the back icon container only if the main layout
	 * has one.
	 */
	private View.OnClickListener backClickListener = new SettingsFragmentBackClickListener(this);

	/**
	 * Kept as a field so the fund balance text can replace this row's description after the row is
	 * set up.
	 */
	SettingsButton fundButton;

	/**
	 * Called at the end of onCreateView with the container root, and puts a hard-coded title
	 * string on its TitleText. The cast result is used without a null check, so the view passed in
	 * must contain a TitleText.
	 */
	@Override
	protected final void onViewReady(View rootView2) {
		TextView title = (TextView) rootView2.findViewById(R.id.TitleText);
		String str = "设置";
		title.setText(str);
	}

	/**
	 * Reads and clears hideLogoutFlag before the launch, so a second call without setting the flag
	 * again omits the extra.
	 */
	public final void openPersonalProfile() {
		Intent intent = new Intent(getActivity(), PersonalProfileActivity.class);
		if (hideLogoutFlag) {
			intent.putExtra("HideLogout", true);
			hideLogoutFlag = false;
		}
		// Every launch in this class uses request code 0, so results from different rows cannot be
		// told apart by request code alone.
		startActivityForResult(intent, 0);
		// overridePendingTransition applies to the transition just started, so it must follow the
		// start call directly.
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	/**
	 * Delegates to GraphUiHelper with true and starts nothing itself, so no activity result or
	 * slide animation applies.
	 */
	public final void toggleGpsSetting() {
		GraphUiHelper.openLocationSettings(getSherlockActivity(), true);
	}

	public final void openLocMap() {
		Intent intent = new Intent(getActivity(), LocMapActivity.class);
		startActivityForResult(intent, 0);
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	public final void openDevices() {
		Intent intent = new Intent(getActivity(), MyDevicesProfileActivity.class);
		startActivityForResult(intent, 0);
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	public final void openRecords() {
		Intent intent = new Intent(getActivity(), MyRecordActivity.class);
		startActivityForResult(intent, 0);
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	/**
	 * Tells the topic list which mode to open in through the integer extra "mode" set to 1.
	 */
	public final void openTopics() {
		Intent intent = new Intent(getActivity(), MyTopicListActivity.class);
		intent.putExtra("mode", 1);
		startActivityForResult(intent, 0);
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	/**
	 * Builds the menu in a fixed order: container and flipper, then each row's labels, icon and
	 * listener, then flipper.setRootView, onViewReady and the balance overrides. The balance
	 * overrides must run after the rows' static descriptions are set, or the static text would
	 * overwrite them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.inflater = inflater;
		// Inflated with a null parent, so layout parameters declared on the layout's root are not
		// applied here; the framework attaches the returned view.
		rootView = inflater.inflate(R.layout.settings_container, null);
		flipper = (SettingsFlipper) rootView.findViewById(R.id.flipper);

		View view = this.inflater.inflate(R.layout.settings_main_view, null);

		TextView title = (TextView) view.findViewById(R.id.TitleText);
		if (title != null) {
			title.setText(R.string.strMenuSettings);
		}

		// Title and back container are null-checked because the main layout need not contain them.
		View back = view.findViewById(R.id.EndoIconContainer);
		if (back != null) {
			back.setOnClickListener(backClickListener);
		}

		// Same Icon view that the block below fetches as img. 0 is View.VISIBLE, so both paths
		// leave this icon shown.
		ImageView view2 = (ImageView) view.findViewById(
				R.id.PersonalSettingsButton).findViewById(R.id.Icon);

		if (view != null) {
			View personalButton = view.findViewById(R.id.PersonalSettingsButton);
			if (personalButton != null) {
				TextView vv = (TextView) personalButton.findViewById(R.id.Name);
				vv.setText(R.string.strSettingsAccount);

				ImageView img = (ImageView) personalButton.findViewById(R.id.Icon);
				vv = (TextView) personalButton.findViewById(R.id.Description);
				vv.setText(R.string.strSettingsAccountDetails);
				img.setImageResource(R.drawable.setting_account);
				img.setVisibility(0);
			}
		}
		view2.setVisibility(0);
		view.findViewById(R.id.PersonalSettingsButton).setOnClickListener(
				new PersonalProfileClickListener(this));

		// Unlike the other rows, this one takes its name and description from hard-coded strings
		// rather than resources. Its click opens the user's own profile.
		View btn = view.findViewById(R.id.SpaceSettingsButton);
		String str = "我的主页";
		((TextView) btn.findViewById(R.id.Name)).setText(str);
		str = "设置自己主页封面和管理动态记录";
		TextView descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(str);

		ImageView view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_privacy);
		view.findViewById(R.id.SpaceSettingsButton).setOnClickListener(
				new OwnProfileClickListener(this));

		// Second device row. It opens LocalSettingsActivity with setting value 4 through
		// openAccessories, while DeviceSettingsButton opens the devices screen.
		btn = view.findViewById(R.id.DeviceSettingsButton2);
		((TextView) btn.findViewById(R.id.Name))
				.setText(R.string.strAccessoriesSettingsTitle);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strSettingsDeviceDetails);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_devices);
		btn.setOnClickListener(new AccessoriesClickListener(this));

		btn = view.findViewById(R.id.WorkoutSettingsButton);
		((TextView) btn.findViewById(R.id.Name))
				.setText(R.string.strWorkoutSettings);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strSettingsWorkoutDesc);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setImageResource(R.drawable.setting_workout);
		view8.setVisibility(0);
		btn.setOnClickListener(new WorkoutClickListener(this));

		btn = view.findViewById(R.id.AudioSettingsButton);
		((TextView) btn.findViewById(R.id.Name)).setText(R.string.strAudioSettings);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strSettingsAudioDesc);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setImageResource(R.drawable.setting_audio);
		view8.setVisibility(0);
		btn.setOnClickListener(new AudioClickListener(this));

		// Uses the same setting_devices icon as DeviceSettingsButton2 but is wired to openDevices.
		btn = view.findViewById(R.id.DeviceSettingsButton);
		((TextView) btn.findViewById(R.id.Name)).setText(R.string.strSettingsDevices);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strSettingsDevicesDetails);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_devices);

		view.findViewById(R.id.DeviceSettingsButton).setOnClickListener(
				new DevicesClickListener(this));

		btn = view.findViewById(R.id.MyCyclingSettingsButton);
		((TextView) btn.findViewById(R.id.Name)).setText(R.string.strSettingsRecord);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strSettingsMyRecordDesc);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_records);
		view.findViewById(R.id.MyCyclingSettingsButton).setOnClickListener(
				new RecordsClickListener(this));

		btn = view.findViewById(R.id.MyTopicSettingsButton);
		((TextView) btn.findViewById(R.id.Name))
				.setText(R.string.strSettingsMyTopic);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strSettingsMyTopicDesc);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.ab_icon_routes);
		view.findViewById(R.id.MyTopicSettingsButton).setOnClickListener(
				new TopicsClickListener(this));

		// 8 is View.GONE, so the topics row keeps its labels and listener but is not shown and
		// takes no space.
		btn.setVisibility(8);

		btn = view.findViewById(R.id.GeneralSettingsButton);
		// The general settings row is hidden before it is filled, which leaves it fully wired but
		// invisible.
		btn.setVisibility(8);
		((TextView) btn.findViewById(R.id.Name))
				.setText(R.string.strSettingsGeneral);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strSettingsGeneralDetails);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.ab_icon_settings);
		view.findViewById(R.id.GeneralSettingsButton).setOnClickListener(
				new GeneralSettingsClickListener(this));

		btn = view.findViewById(R.id.NotificationSettingsButton);
		((TextView) btn.findViewById(R.id.Name))
				.setText(R.string.strSettingsNotification);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strSettingsNotificationDetails);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_audio);
		view.findViewById(R.id.NotificationSettingsButton).setOnClickListener(
				new NotificationSettingsClickListener(this));

		btn = view.findViewById(R.id.ConnectSettingsButton);
		((TextView) btn.findViewById(R.id.Name))
				.setText(R.string.strSettingsConnect);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strSettingsConnectDetails);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_connect);
		view.findViewById(R.id.ConnectSettingsButton).setOnClickListener(
				new NetProfileClickListener(this));

		// The connect row is hidden the same way, after its listener is attached.
		btn.setVisibility(8);

		// The layout must declare this id as a SettingsButton, or the cast throws
		// ClassCastException.
		accountButton = (SettingsButton) view
				.findViewById(R.id.AccountSettingsButton);
		((TextView) accountButton.findViewById(R.id.Name))
				.setText(R.string.strSettingsAccount2);
		((TextView) accountButton.findViewById(R.id.Description))
				.setText(R.string.strSettingsAccount2Details);

		view8 = (ImageView) accountButton.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_point);
		view.findViewById(R.id.AccountSettingsButton).setOnClickListener(
				new AccountClickListener(this));

		fundButton = (SettingsButton) view.findViewById(R.id.FundSettingsButton);
		((TextView) fundButton.findViewById(R.id.Name))
				.setText(R.string.strSettingsFund);
		((TextView) fundButton.findViewById(R.id.Description))
				.setText(R.string.strSettingsFundDetails);

		view8 = (ImageView) fundButton.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_fund);
		view.findViewById(R.id.FundSettingsButton).setOnClickListener(
				new FundClickListener(this));

		btn = view.findViewById(R.id.PrivacySettingsButton);
		((TextView) btn.findViewById(R.id.Name))
				.setText(R.string.strSettingsPrivacy);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strSettingsPrivacyDetails);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_privacy);
		view.findViewById(R.id.PrivacySettingsButton).setOnClickListener(
				new PrivacyClickListener(this));

		btn = view.findViewById(R.id.LocMapSettingsButton);
		((TextView) btn.findViewById(R.id.Name)).setText(R.string.strLocMap);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strLocMapDesc);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_locmap);
		view.findViewById(R.id.LocMapSettingsButton).setOnClickListener(
				new LocMapClickListener(this));

		btn = view.findViewById(R.id.GPSSettingsButton);
		((TextView) btn.findViewById(R.id.Name))
				.setText(R.string.strGpsSettings);
		descView3 = (TextView) btn.findViewById(R.id.Description);
		descView3.setText(R.string.strGpsSettingsShortcut);

		view8 = (ImageView) btn.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_gps);
		view.findViewById(R.id.GPSSettingsButton).setOnClickListener(
				new GpsClickListener(this));

		SettingsButton aboutButton = (SettingsButton) view.findViewById(R.id.AboutSettingsButton);
		((TextView) aboutButton.findViewById(R.id.Name)).setText(R.string.strAbout);
		descView3 = (TextView) aboutButton.findViewById(R.id.Description);
		descView3.setText(R.string.strAboutDesc);

		// The static update flag is read only while the view is built. A tip set here is not
		// removed later, and no tip is added if the flag turns true afterwards.
		if (SoftwareUpdater.updateAvailable) {
			aboutButton.setTip("有升级");
		}
		view8 = (ImageView) aboutButton.findViewById(R.id.Icon);
		view8.setVisibility(0);
		view8.setImageResource(R.drawable.setting_about);
		view.findViewById(R.id.AboutSettingsButton).setOnClickListener(
				new AboutClickListener(this));

		// The exit button is the only control here that logs out; LogoutClickListener also
		// finishes the hosting activity.
		view.findViewById(R.id.btn_exit).setOnClickListener(
				new LogoutClickListener(this));
		// The menu view is not added to rootView directly; the flipper receives it as its root
		// view.
		flipper.setRootView(view);

		// Runs after the flipper has its root view, so the title lookup happens on the finished
		// hierarchy.
		onViewReady(rootView);

		// Show the current balances in the account and fund descriptions
		if (Session.getInstance() != null) {
			// With no Session or no Account, both rows keep the static descriptions set above.
			Account acc = Session.getInstance().getAccount();
			if (acc != null) {

				// acc.balance fills the format argument of strCashHint. strFundHint gets acc.fundBalance the
				// same way.
				String txt = getResources().getString(R.string.strCashHint,
						acc.balance);
				((TextView) accountButton.findViewById(R.id.Description))
						.setText(txt);

				// The fund text is set inside the same branch, so the account and fund
				// descriptions switch to balances together or not at all.
				txt = getResources().getString(R.string.strFundHint,
						acc.fundBalance);
				((TextView) fundButton.findViewById(R.id.Description))
						.setText(txt);

			}
		}
		// Returns the container, not the menu view; the menu reaches the screen only through the
		// flipper.
		return rootView;
	}

	/**
	 * Opens the network profile screen with the shared request code and slide transition.
	 */
	public final void openNetProfile() {
		startActivityForResult(
				new Intent(getActivity(), NetProfileActivity.class), 0);
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	/**
	 * Sends the setting_general XML resource id and the localized general title as extras, so the
	 * target activity gets both from the intent.
	 */
	public final void openGeneralSettings() {
		Intent intent = new Intent(getActivity(),
				NotifictionProfileActivity.class);
		intent.putExtra("xml", R.xml.setting_general);
		intent.putExtra("title", getString(R.string.strSettingsGeneral));
		startActivityForResult(intent, 0);
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	/**
	 * Opens the notification settings screen with the shared request code and slide transition.
	 */
	public final void openNotificationSettings() {
		Intent intent = new Intent(getActivity(),
				NotificationSettingsActivity.class);
		startActivityForResult(intent, 0);
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	/**
	 * Opens the privacy screen with the shared request code and slide transition.
	 */
	public final void openPrivacy() {
		Intent intent = new Intent(getActivity(), PrivacyProfileActivity.class);
		startActivityForResult(intent, 0);
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	/**
	 * Opens the fund screen; reached from fundButton, whose description may show the fund balance.
	 */
	public final void openFund() {
		Intent intent = new Intent(getActivity(), FundActivity.class);
		startActivityForResult(intent, 0);
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	/**
	 * Opens the account screen; reached from accountButton, whose description may show the cash
	 * balance.
	 */
	public final void openAccount() {
		Intent intent = new Intent(getActivity(), AccountProfileActivity.class);
		startActivityForResult(intent, 0);
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	/**
	 * Opens the about screen, whose row may carry the update tip set in onCreateView.
	 */
	public final void openAbout() {
		Intent intent = new Intent(getActivity(), About.class);
		startActivityForResult(intent, 0);
		getSherlockActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	/**
	 * Shares LocalSettingsActivity with openAccessories; only the settingExtra value differs, 2
	 * here and 4 there.
	 */
	public final void openWorkoutSettings() {
		Intent intent = new Intent(getActivity(), LocalSettingsActivity.class);
		intent.putExtra(LocalSettingsActivity.settingExtra, 2);
		startActivityForResult(intent, 0);
		// Uses getActivity() for the transition, where most other methods use
		// getSherlockActivity(); the animation resources are the same.
		getActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	public final void openAccessories() {
		Intent intent = new Intent(getActivity(), LocalSettingsActivity.class);
		intent.putExtra(LocalSettingsActivity.settingExtra, 4);
		startActivityForResult(intent, 0);
		getActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}

	/**
	 * Opens the audio settings screen with the shared request code and the same slide animations.
	 */
	public final void openAudioSettings() {
		Intent intent = new Intent(getActivity(), SettingsAudioActivity.class);
		startActivityForResult(intent, 0);
		getActivity().overridePendingTransition(R.anim.enter_left,
				R.anim.exit_left);
	}
}
