/*
 * Builds the main settings menu and opens one sub-screen for each menu row. onCreate inflates a
 * detached main view and fills each row's Name, Description and Icon children. It attaches a
 * listener object, built with this activity, to each row, then pushes the finished view onto the
 * SettingsFlipper. Each public method that takes a View opens one target screen, mostly by
 * startActivityForResult with request code 0 and a slide-in transition. onBeemSessionStart later
 * writes the first account's balance into the account row, so it depends on onCreate having
 * already stored accountButton.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Account;
import com.evtabex.bicycle.service.SoftwareUpdater;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public class SettingsActivity extends MyActivity {

    /**
     * Set once in onCreate and used there only, to inflate the main menu view.
     */
    private LayoutInflater inflater;
    /**
     * Container that receives the fully built main view through pushView at the end of onCreate.
     */
    private SettingsFlipper flipper;
    /**
     * One-shot flag read by handlePersonalProfile; when it is true, the next open of the personal
     * profile screen carries the HideLogout extra, and the flag is cleared so later opens do not.
     */
    private boolean hideLogout = false;
    /**
     * Kept as fields because other methods need these rows after onCreate: onBeemSessionStart
     * rewrites accountButton's description with the current balance.
     */
    SettingsButton accountButton, fundButton;

    /**
     * A single listener instance for the title-bar icon container, created with this activity at
     * construction time.
     */
    private View.OnClickListener iconClickListener = new SettingsBackListener(this);
    
	/**
	 * Replaces the account row's static description with the balance of account index 0 from the
	 * Session singleton. If any step throws, for example no session, no account at that index, or
	 * accountButton not yet assigned, the exception is printed and caught, and the row keeps the
	 * text set in onCreate.
	 */
	@Override
    protected final void onBeemSessionStart() {
        try{
            Account account = Session.getInstance().getAccount(0);
            // The balance is cast to float and passed as the format argument of the strCashHint
            // resource; the resource's format pattern decides how it is rendered.
            String balance = getResources().getString(R.string.strCashHint, (float) account.balance);
            ((TextView) accountButton.findViewById(R.id.Description)).setText(balance);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Each navigation handler follows the same order: build an explicit Intent, start it for
     * result with request code 0, then call overridePendingTransition. The transition call must
     * come right after starting the activity, or it does not apply to this transition.
     */
    public void handleAbout(View waHomeContainer) {
		Intent waIntent = new Intent(SettingsActivity.this, About.class);
		startActivityForResult(waIntent, 0);
		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}

    public void handleAccountProfile(View waHomeContainer) {
        Intent waIntent = new Intent(SettingsActivity.this, AccountProfileActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }
    public void handleConnectProfile(View waHomeContainer) {
        Intent waIntent = new Intent(SettingsActivity.this, NetProfileActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    public void handleDeviceProfile(View waHomeContainer) {
        Intent waIntent = new Intent(SettingsActivity.this, DevicesProfileActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    public void handleFundProfile(View waHomeContainer) {
        Intent waIntent = new Intent(SettingsActivity.this, FundActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    public void handleGPS(View waHomeContainer) {
        // Opens no screen of its own; the location settings flow is handed to GraphUiHelper with
        // the true flag.
        GraphUiHelper.openLocationSettings(this, true);
    }

    public void handleGeneralProfile(View waHomeContainer) {
        Intent waIntent = new Intent(SettingsActivity.this, NotifictionProfileActivity.class);
        // The target screen is configured by its caller: "xml" carries the preference resource id
        // and "title" carries an already resolved string, not a resource id.
        waIntent.putExtra("xml", R.xml.setting_general);
        waIntent.putExtra("title", getString(R.string.strSettingsGeneral));
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }



    public void handleLocMap(View waHomeContainer) {
        Intent waIntent = new Intent(SettingsActivity.this, LocMapActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    public void handleMyRecord(View waHomeContainer) {
        Intent waIntent = new Intent(SettingsActivity.this, MyRecordActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    public void handleMyTopic(View waHomeContainer) {
        Intent waIntent = new Intent(SettingsActivity.this, MyTopicListActivity.class);
        // The "mode" extra set to 1 selects how MyTopicListActivity behaves for this entry.
        waIntent.putExtra("mode", 1);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    public void handleNotificationProfile(View waHomeContainer) {
        Intent waIntent = new Intent(SettingsActivity.this, NotificationSettingsActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    public void handlePersonalProfile(View waHomeContainer) {
        Intent waIntent = new Intent(SettingsActivity.this, PersonalProfileActivity.class);
        // The extra is added only while the flag is set, and resetting it here makes the hidden
        // logout apply to this one launch alone.
        if(hideLogout){
            waIntent.putExtra("HideLogout", true);
            hideLogout = false;
        }
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    public void handlePrivacyProfile(View waHomeContainer) {
        // Unlike the other handlers, the Intent is built from the base context rather than the
        // activity. For an explicit component this still resolves to PrivacyProfileActivity.
        final Intent waIntent = new Intent(getBaseContext(), PrivacyProfileActivity.class);
        startActivityForResult(waIntent, 0);
        overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

    /**
     * Order matters: setContentView must run before the flipper lookup. All row lookups use
     * waMainView rather than the activity, because the main view is not part of the activity's
     * hierarchy until pushView at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setContentView(R.layout.settings_container);

        // waFlipper is a local alias of the field, used for the final pushView.
        flipper = (SettingsFlipper) super.findViewById(R.id.flipper);
        SettingsFlipper waFlipper = flipper;

        // Inflated with a null parent, so the view stays detached while its rows are configured.
        View waMainView = inflater.inflate(R.layout.settings_main_view, null);
        TextView waTitleField = (TextView) waMainView.findViewById(R.id.TitleText);
        if (waTitleField != null) {
            waTitleField.setText(R.string.strMenuSettings);
        }
        // The title-bar icon, if the layout has one, gets the shared back listener.
        View waIconContainer = waMainView.findViewById(R.id.EndoIconContainer);
        if (waIconContainer != null) {
            waIconContainer.setOnClickListener(iconClickListener);
        }

        ImageView personalIcon = (ImageView) waMainView.findViewById(R.id.PersonalSettingsButton).findViewById(R.id.Icon);
        View waPersonalSettingsButton;
        if (waMainView != null) {
            waPersonalSettingsButton = waMainView.findViewById(R.id.PersonalSettingsButton);
            if (waPersonalSettingsButton != null) {
                ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strSettingsAccount);
                ImageView imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
                ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strSettingsAccountDetails);
                imgIcon.setImageResource(R.drawable.setting_account);
                imgIcon.setVisibility(View.VISIBLE);
            }
        }
        personalIcon.setVisibility(View.VISIBLE);
        // Each row's listener is built with this activity; the listener decides which of the
        // public methods above it triggers.
        waMainView.findViewById(R.id.PersonalSettingsButton).setOnClickListener(new SettingsPersonalProfileListener(this));

        // waPersonalSettingsButton is reused for every following row. Each block sets Name and
        // Description, makes the Icon visible with a drawable, and then attaches the row's click
        // listener.
        waPersonalSettingsButton = waMainView.findViewById(R.id.SpaceSettingsButton);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText("我的主页");
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText("设置自己主页封面和管理动态记录");
        ImageView imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.setting_privacy);
        waMainView.findViewById(R.id.SpaceSettingsButton).setOnClickListener(new SettingsProfileListener(this));

        waPersonalSettingsButton = waMainView.findViewById(R.id.DeviceSettingsButton2);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strAccessoriesSettingsTitle);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strSettingsDeviceDetails);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.setting_devices);
        // Attaching to the local variable is the same as looking up DeviceSettingsButton2 again,
        // since both refer to one view.
        waPersonalSettingsButton.setOnClickListener(new SettingsAccSettingsListener(this));

        waPersonalSettingsButton = waMainView.findViewById(R.id.WorkoutSettingsButton);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strWorkoutSettings);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strSettingsWorkoutDesc);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setImageResource(R.drawable.ab_icon_settings);
        imgIcon.setVisibility(View.VISIBLE);
        waPersonalSettingsButton.setOnClickListener(new SettingsWorkoutListener(this));

        waPersonalSettingsButton = waMainView.findViewById(R.id.AudioSettingsButton);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strAudioSettings);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strSettingsAudioDesc);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setImageResource(R.drawable.setting_audio);
        imgIcon.setVisibility(View.VISIBLE);
        waPersonalSettingsButton.setOnClickListener(new SettingsAudioListener(this));

        waPersonalSettingsButton = waMainView.findViewById(R.id.DeviceSettingsButton);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strSettingsDevices);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strSettingsDevicesDetails);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.setting_devices);
        waMainView.findViewById(R.id.DeviceSettingsButton).setOnClickListener(new SettingsDeviceProfileListener(this));

        waPersonalSettingsButton = waMainView.findViewById(R.id.MyCyclingSettingsButton);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strSettingsRecord);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strSettingsMyRecordDesc);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.sport_triathlon);
        waMainView.findViewById(R.id.MyCyclingSettingsButton).setOnClickListener(new SettingsMyRecordListener(this));

        waPersonalSettingsButton = waMainView.findViewById(R.id.MyTopicSettingsButton);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strSettingsMyTopic);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strSettingsMyTopicDesc);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.ab_icon_routes);
        waMainView.findViewById(R.id.MyTopicSettingsButton).setOnClickListener(new SettingsMyTopicListener(this));
        // The row is still fully configured and wired, but GONE removes it from layout and from
        // touch handling; showing it again needs only a visibility change.
        waPersonalSettingsButton.setVisibility(View.GONE);

        waPersonalSettingsButton = waMainView.findViewById(R.id.GeneralSettingsButton);
        // Hidden before its texts are set; the order does not matter, because GONE only affects
        // layout and input.
        waPersonalSettingsButton.setVisibility(View.GONE);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strSettingsGeneral);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strSettingsGeneralDetails);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.ab_icon_settings);
        waMainView.findViewById(R.id.GeneralSettingsButton).setOnClickListener(new SettingsGeneralProfileListener(this));


        waPersonalSettingsButton = waMainView.findViewById(R.id.NotificationSettingsButton);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strSettingsNotification);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strSettingsNotificationDetails);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.setting_notification);
        waMainView.findViewById(R.id.NotificationSettingsButton).setOnClickListener(new SettingsNotificationProfileListener(this));

        waPersonalSettingsButton = waMainView.findViewById(R.id.ConnectSettingsButton);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strSettingsConnect);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strSettingsConnectDetails);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.setting_connect);
        waMainView.findViewById(R.id.ConnectSettingsButton).setOnClickListener(new SettingsConnectProfileListener(this));
        // The connect row is wired and then hidden, like the topic and general rows.
        waPersonalSettingsButton.setVisibility(View.GONE);

        // Cast to SettingsButton so the field can be stored. A ClassCastException here would abort
        // onCreate, so the layout must declare this id with that view type.
        accountButton = (SettingsButton) waMainView.findViewById(R.id.AccountSettingsButton);
        ((TextView) accountButton.findViewById(R.id.Name)).setText(R.string.strSettingsAccount2);
        ((TextView) accountButton.findViewById(R.id.Description)).setText(R.string.strSettingsAccount2Details);
        imgIcon = ((ImageView) accountButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.tab_bar_asset_normal);
        waMainView.findViewById(R.id.AccountSettingsButton).setOnClickListener(new SettingsAccountProfileListener(this));

        // Stored as a field like accountButton. It reuses the setting_connect drawable that the
        // hidden connect row also uses.
        fundButton = (SettingsButton) waMainView.findViewById(R.id.FundSettingsButton);
        ((TextView) fundButton.findViewById(R.id.Name)).setText(R.string.strSettingsFund);
        ((TextView) fundButton.findViewById(R.id.Description)).setText(R.string.strSettingsFundDetails);
        imgIcon = ((ImageView) fundButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.setting_connect);
        waMainView.findViewById(R.id.FundSettingsButton).setOnClickListener(new SettingsFundProfileListener(this));

        waPersonalSettingsButton = waMainView.findViewById(R.id.PrivacySettingsButton);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strSettingsPrivacy);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strSettingsPrivacyDetails);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.setting_privacy);
        waMainView.findViewById(R.id.PrivacySettingsButton).setOnClickListener(new SettingsPrivacyProfileListener(this));


        waPersonalSettingsButton = waMainView.findViewById(R.id.LocMapSettingsButton);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strLocMap);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strLocMapDesc);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.map_menu_localmap);
        waMainView.findViewById(R.id.LocMapSettingsButton).setOnClickListener(new SettingsLocMapListener(this));

        waPersonalSettingsButton = waMainView.findViewById(R.id.GPSSettingsButton);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Name)).setText(R.string.strGpsSettings);
        ((TextView) waPersonalSettingsButton.findViewById(R.id.Description)).setText(R.string.strGpsSettingsShortcut);
        imgIcon = ((ImageView) waPersonalSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.setting_gps);
        waMainView.findViewById(R.id.GPSSettingsButton).setOnClickListener(new SettingsGpsListener(this));

        SettingsButton waAboutSettingsButton = (SettingsButton) waMainView.findViewById(R.id.AboutSettingsButton);
        ((TextView) waAboutSettingsButton.findViewById(R.id.Name)).setText(R.string.strAbout);
        ((TextView) waAboutSettingsButton.findViewById(R.id.Description)).setText(R.string.strAboutDesc);

        // The static flag is read only once, at creation, so an update that becomes available
        // while this screen is open shows no tip until the activity is created again.
        if(SoftwareUpdater.updateAvailable){
            waAboutSettingsButton.setTip("有升级");
        }

        imgIcon = ((ImageView) waAboutSettingsButton.findViewById(R.id.Icon));
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.setImageResource(R.drawable.setting_about);
        waMainView.findViewById(R.id.AboutSettingsButton).setOnClickListener(new SettingsAboutListener(this));

        // The exit button has no Name or Description to fill; it only gets the logout listener.
        waMainView.findViewById(R.id.btn_exit).setOnClickListener(new SettingsLogoutListener(this));

        // After this push, the main view joins the activity's hierarchy, so the activity-level
        // findViewById calls that follow can return views from either the container or the main
        // view. The first view in the hierarchy with a matching id is the one changed.
        waFlipper.pushView(waMainView);

        ((TextView) findViewById(R.id.TitleText)).setText("设置");
        ((ImageView) findViewById(R.id.EndoIconContainer)).setImageResource(R.drawable.ab_icon_settings_white);

    }


    /**
     * Opens LocalSettingsActivity with section value 4 under its settingExtra key;
     * startWorkoutSettings opens the same activity with 2, so this value alone tells the two
     * entries apart.
     */
    public void startAccSettings(View waHomeContainer) {
		final Intent waSettingsIntent = new Intent(getBaseContext(), LocalSettingsActivity.class);
		waSettingsIntent.putExtra(LocalSettingsActivity.settingExtra, 4);
		startActivityForResult(waSettingsIntent, 0);
		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}

	
	/**
	 * Opens the audio settings screen with no extras, using the same request code and transition
	 * as the other entries.
	 */
	public void startAudioSettings(View waHomeContainer) {
		
		this.startActivityForResult(new Intent(getBaseContext(), SettingsAudioActivity.class), 0);
		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}
	
	/**
	 * Same target as startAccSettings, but with the value 2.
	 */
	public void startWorkoutSettings(View waHomeContainer) {
		final Intent waSettingsIntent = new Intent(getBaseContext(), LocalSettingsActivity.class);
		waSettingsIntent.putExtra(LocalSettingsActivity.settingExtra, 2);
		startActivityForResult(waSettingsIntent, 0);
		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}
}
