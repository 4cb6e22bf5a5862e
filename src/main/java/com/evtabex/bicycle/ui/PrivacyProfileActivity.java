/*
 * Runs a privacy settings screen whose single page sits in an EndoFlipper, and drives it through a
 * load, busy and done cycle. onCreate builds the page and calls startLoading, which arms
 * loadTimeout on the shared handler. showSettings labels the rows and calls finishRequest(true),
 * while onRequestFailed calls finishRequest(false). showBusy and finishRequest both act on
 * whatever page the flipper currently shows, and the saving flag picks between load and save
 * wording until finishRequest resets it. Each request arms a timeout Runnable that finishRequest
 * cancels, so a request that never reaches finishRequest leaves its timeout pending.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;

public class PrivacyProfileActivity extends MyActivity {
	
	EndoFlipper flipper;
	private View containerView;
	Handler handler = new Handler();
	/**
	 * True while a save is in progress; showBusy and finishRequest read it to choose between
	 * saving and loading texts.
	 */
	boolean saving = false;
	
	// Shows the busy animation and a cancel button while a request is running
	static void showBusy(PrivacyProfileActivity activity) {
		View pageView = activity.flipper.getCurrentView();
		ImageView busyView = (ImageView) pageView.findViewById(R.id.BusyAnim);
		// Pages without the busy animation view get no busy state at all, and no busyTimeout is
		// posted.
		if (busyView == null)
			return;
		busyView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_indefinetely));
		((TextView) pageView.findViewById(R.id.SettingNoteText))
				.setText(activity.saving ? R.string.strSettingsSaving : R.string.strSettingsLoading);
		// The cancel button is rewired only when the page has the OneButton bar; finishRequest
		// later swaps it back to Save or Retry.
		if (pageView.findViewById(R.id.OneButton) != null) {
			Button cancelBtn = (Button) pageView.findViewById(R.id.OneButton).findViewById(R.id.Button);
			cancelBtn.setText(R.string.strCancel);
			cancelBtn.setOnClickListener(new SaveClickListener(activity));
		}
		pageView.findViewById(R.id.BusySpinner).setVisibility(View.VISIBLE);
		// finishRequest removes this callback, so a request that completes in time never triggers
		// it.
		activity.handler.postDelayed(activity.busyTimeout, AppConfig.busyTimeoutMillis);
	}
	
	/**
	 * bool is true on success and false on failure. Both timeouts are cancelled first, so even an
	 * early return below leaves no pending timeout.
	 */
	private void finishRequest(boolean bool) {
		handler.removeCallbacks(loadTimeout);
		handler.removeCallbacks(busyTimeout);
		if(!bool) {
			saving = false;
		}
		
		View pageView = flipper.getCurrentView();
		ImageView busyView = (ImageView) pageView.findViewById(R.id.BusyAnim);
		// Returning here skips the final reset, so after a success saving keeps its value.
		if (busyView == null)
			return;
		busyView.clearAnimation();
		
		TextView btn = (TextView) pageView.findViewById(R.id.SettingNoteText);
		if (btn == null)
			return;
		
		if(!bool) {
			btn.setText(saving ? R.string.strSettingsSaveFailed : R.string.strSettingsLoadFailed);
		} else {
			// A successful save keeps the spinner and shows the saved text; a successful load only
			// hides the spinner.
			if(saving) {
				btn.setText(R.string.strSettingsSaved);
			} else {
				View busyIconView = flipper.getCurrentView().findViewById(R.id.BusySpinner);
				if(busyIconView != null) {
					busyIconView.setVisibility(View.GONE);
				}
			}
		}
		
		final Button middleBtn = pageView.findViewById(R.id.OneButton) == null ? null
				: (Button) pageView.findViewById(R.id.OneButton).findViewById(R.id.Button);
		// After a failure saving is already false, so only bool decides: success keeps Save,
		// failure turns the button into Retry.
		if(bool || saving) {
			if(middleBtn != null) {
				middleBtn.setText(R.string.strSave);
				middleBtn.setOnClickListener(new PrivacySaveClickListener(this));
			}
		} else {
			if(middleBtn != null) {
				middleBtn.setText(R.string.strRetry);
				middleBtn.setOnClickListener(new ViewSwitchClickListener(this));
			}
		}
		saving = false;
	}
	
	// Fills in the labels of the privacy settings once they are loaded
	static void showSettings(PrivacyProfileActivity activity) {
		// Every row lookup below must find its view; a layout missing any of these ids throws
		// NullPointerException on the chained findViewById.
		View pageView = activity.flipper.getCurrentView();
		View birthdayButton = pageView.findViewById(R.id.BirthdayButton);
		View weightButton = pageView.findViewById(R.id.WeightButton);
		View heightButton = pageView.findViewById(R.id.HeightButton);
		View heartRateButton = pageView.findViewById(R.id.HeartRateButton);
		View durationButton = pageView.findViewById(R.id.DurButton);
		View bestButton = pageView.findViewById(R.id.BestButton);
		View statsButton = pageView.findViewById(R.id.StatsButton);
		View commentsButton = pageView.findViewById(R.id.CommentsButton);
		View peptalkButton = pageView.findViewById(R.id.PeptalkButton);
		View playlistButton = pageView.findViewById(R.id.PlaylistButton);
		View futureButton = pageView.findViewById(R.id.FutureButton);
		View transportButton = pageView.findViewById(R.id.TransportButton);
		View mapsButton = pageView.findViewById(R.id.MapsButton);
		View checkbox = pageView.findViewById(R.id.Checkbox);
		((TextView) birthdayButton.findViewById(R.id.Name)).setText(R.string.strSettingsBirthday);
		((TextView) weightButton.findViewById(R.id.Name)).setText(R.string.strWeight);
		((TextView) heightButton.findViewById(R.id.Name)).setText(R.string.strHeight);
		((TextView) heartRateButton.findViewById(R.id.Name)).setText(R.string.strHeartRate);
		((TextView) durationButton.findViewById(R.id.Name)).setText(R.string.strSettingsDurationSpeed);
		((TextView) bestButton.findViewById(R.id.Name)).setText(R.string.strPersonalBest);
		((TextView) statsButton.findViewById(R.id.Name)).setText(R.string.strSettingsStats);
		((TextView) commentsButton.findViewById(R.id.Name)).setText(R.string.str_Comments);
		((TextView) peptalkButton.findViewById(R.id.Name)).setText(R.string.str_Peptalks);
		((TextView) playlistButton.findViewById(R.id.Name)).setText(R.string.strSettingsPlaylist);
		((TextView) futureButton.findViewById(R.id.Name)).setText(R.string.strSettingsFutureWorkoutsVis);
		((TextView) transportButton.findViewById(R.id.Name)).setText(R.string.strSettingsTransportation);
		((TextView) mapsButton.findViewById(R.id.Name)).setText(R.string.strSettingsMaps);
		((TextView) checkbox).setText(R.string.strSettingsTheseToAll);
		birthdayButton.findViewById(R.id.Description).setVisibility(View.GONE);
		weightButton.findViewById(R.id.Description).setVisibility(View.GONE);
		heightButton.findViewById(R.id.Description).setVisibility(View.GONE);
		heartRateButton.findViewById(R.id.Description).setVisibility(View.GONE);
		durationButton.findViewById(R.id.Description).setVisibility(View.GONE);
		bestButton.findViewById(R.id.Description).setVisibility(View.GONE);
		statsButton.findViewById(R.id.Description).setVisibility(View.GONE);
		commentsButton.findViewById(R.id.Description).setVisibility(View.GONE);
		peptalkButton.findViewById(R.id.Description).setVisibility(View.GONE);
		playlistButton.findViewById(R.id.Description).setVisibility(View.GONE);
		futureButton.findViewById(R.id.Description).setVisibility(View.GONE);
		transportButton.findViewById(R.id.Description).setVisibility(View.GONE);
		mapsButton.findViewById(R.id.Description).setVisibility(View.GONE);
		// Ends the load as a success, so loadTimeout is cancelled and the spinner hidden before
		// the row buttons become visible.
		activity.finishRequest(true);
		pageView.findViewById(R.id.PrivacyButtons).setVisibility(View.VISIBLE);
	}
	
	static void onRequestFailed(PrivacyProfileActivity activity) {
		activity.finishRequest(false);
	}
	
	/**
	 * Both Runnables are built during construction with this; startLoading posts loadTimeout and
	 * showBusy posts busyTimeout.
	 */
	private Runnable loadTimeout = new PrivacyProfileInitRunnable(this);
	
	Runnable busyTimeout = new PrivacyProfileRunnable(this);
	
	/** The privacy choices stay on the page; a save ends at once as saved. */
	final void saveSettings() {
		// Example: saving is set, showBusy shows the saving text and posts busyTimeout, then
		// finishRequest(true) at once removes that timeout, shows the saved text and clears
		// saving.
		saving = true;
		showBusy(this);
		finishRequest(true);
	}
	
	/** Retry after a failed load. */
	final void switchView() {
		startLoading();
	}
	
	/**
	 * Clears saving so the loading texts apply, then arms loadTimeout after
	 * AppConfig.requestTimeoutMillis; the busy animation is not started here.
	 */
	final void startLoading() {
		saving = false;
		handler.postDelayed(loadTimeout, AppConfig.requestTimeoutMillis);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppSettings.getInstance(this);
		
		containerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.settings_sub_container, null);
		
		getSupportActionBar().hide();
		setContentView(containerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		flipper = (EndoFlipper) containerView.findViewById(R.id.flipper);
		View privacyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.settings_privacy, null);
		TextView titleView1 = (TextView) privacyView.findViewById(R.id.TitleText);
		((TextView) titleView1).setText(R.string.strSettingsShare);
		
		final Button middleBtn = (Button) privacyView.findViewById(R.id.OneButton).findViewById(R.id.Button);
		middleBtn.setText(R.string.strSave);
		// finishRequest later replaces this listener with PrivacySaveClickListener or the Retry
		// listener.
		middleBtn.setOnClickListener(new LevelCheckClickListener(this));
		
		PrivacyProfileBackClickListener backListener = new PrivacyProfileBackClickListener(this);
		final View btnView = privacyView.findViewById(R.id.EndoIconContainer);
		if (btnView != null)
			btnView.setOnClickListener(backListener);
		// The privacy page must be the flipper's root before any request, since showBusy,
		// showSettings and finishRequest read the flipper's current view.
		flipper.setRootView(privacyView);
		flipper.getCurrentView();
		startLoading();
		// Until something sets another result, the caller receives RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);
	}
}
