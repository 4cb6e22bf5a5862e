/*
 * Builds the app's alert dialogs by numeric id and shows popup list menus anchored to a view. Each
 * dialog button gets a small listener that holds this helper and reaches back through its activity
 * field. Several of those listeners cast that activity to Main, so dialogs 17, 19 and 91 need a
 * Main activity. The most recently built dialog is kept in the dialog field. A menu is a
 * MenuAdapter over the caller's list inside a focusable PopupWindow, shown below the anchor when
 * it fits and above it otherwise.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

public final class PopupMenuHelper{
	Activity activity;
	PopupWindow popupWindow;
	Dialog dialog;
	int dialogId;
	LayoutInflater inflater;
	private View contentView;

	public PopupMenuHelper(Activity callerActivity) {
		dialog = null;
		dialogId = 0;
		activity = null;
		activity = callerActivity;
		// The activity must be non-null, because the inflater is taken from it at once;
		// MenuAdapter later inflates its rows with this inflater.
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Builds dialog 17, 19, 23, 90 or 91. Any other id returns null and skips the volume setting,
	 * so callers must check before calling show().
	 */
	public final Dialog createDialog(int id) {
		Dialog created = null;
		switch (id) {
		default:
			break;

		case 23:
			dialog = (new AlertDialog.Builder(activity)).setNegativeButton(R.string.strIgnore, null)
															.setPositiveButton(R.string.strDisableWarning, new DisableWarningClickListener(this))
															.setNeutralButton(R.string.strGpsSettings, new GpsSettingsClickListener(this))
															.setMessage(R.string.strWarningGpsDisabled).create();
			created = dialog;
			break;

		case 17:
			dialog = (new AlertDialog.Builder(activity)).setMessage(R.string.strConfirmStopWorkout)
														.setNegativeButton(R.string.strCancel, new ConfirmStopNegativeListener(this))
														.setOnCancelListener(new ConfirmStopCancelListener(this))
														.setPositiveButton(R.string.strOk, new ConfirmStopOkListener(this))
														.create();
			created = dialog;
			break;

		case 91:
			dialog = (new AlertDialog.Builder(activity)).setMessage("This beta app has expired - please uninstall and install app from Google Play again - thank you!")
															.setOnCancelListener(new ExitOnCancelListener(this))
															.setPositiveButton(R.string.strOk, new ExpiredDialogClickListener(this)).create();
			created = dialog;
			break;

		case 19:
			// The checkbox becomes the dialog's content view. Both exit buttons share it and read
			// its state when clicked.
			final CheckBox checkBox = new CheckBox(activity);
			checkBox.setText("记住此次操作，不再提示。");
			dialog = (new AlertDialog.Builder(activity)).setTitle("退出提示").setView(checkBox).setMessage(R.string.strExitConfirm)
														.setPositiveButton(R.string.strExitIgnore, new ExitIgnoreListener(this, checkBox))
														.setNeutralButton(R.string.strExitKeep, new ExitKeepBackgroundListener(this, checkBox))
														.create();
			created = dialog;
			break;

		case 90:
			dialog = (new AlertDialog.Builder(activity)).setMessage("Warning: This beta app will expire after 2 weeks - please uninstall and install app from Google Play again - thank you!")
															.setOnCancelListener(new BetaWarningCancelListener(this))
															.setPositiveButton(R.string.strOk, new BetaWarningOkListener(this)).create();
			created = dialog;
			break;
		}
		if (created != null) {
			// volume keys control the media stream while the dialog is shown
			created.setVolumeControlStream(3);
		}
		return created;
	}
	/**
	 * Uses a fresh helper for each call and shows dialog 17 at once. That id always yields a
	 * dialog, so show() is never called on null.
	 */
	public static void showStopWorkoutDialog(Activity a) {
		PopupMenuHelper helper = new PopupMenuHelper(a);
		Dialog dialog = helper.createDialog(17);
		dialog.show();
	}
	public static void showPopupMenu(Activity a, View inViewTree, List data,
			android.view.View.OnClickListener clickListener){
			PopupMenuHelper helper = new PopupMenuHelper(a);
			// The menu layout is inflated with no parent, because the PopupWindow, not a view
			// tree, will host it.
			helper.contentView = helper.inflater.inflate(R.layout.overlay_popup_menu, null);
			ListView listView = (ListView) helper.contentView.findViewById(R.id.listview);
			listView.setAdapter(new MenuAdapter(helper, data, clickListener));
			listView.setFocusableInTouchMode(true);
			// -2 is WRAP_CONTENT for both width and height. The final true makes the window
			// focusable, so the list receives touch and key input.
			helper.popupWindow = new PopupWindow(helper.contentView, -2, -2, true);
			helper.popupWindow.setBackgroundDrawable(helper.activity.getResources().getDrawable(R.drawable.transparent));
			long screenHeightPixels = GraphUiHelper.getScreenHeight(inViewTree.getContext());
			helper.contentView.measure(-2, -2);
			int measuredHeight = helper.contentView.getMeasuredHeight();
			int[] location = new int[2];
	        inViewTree.getLocationInWindow(location);
	        // y is the anchor's bottom edge in window coordinates, which is then compared against
	        // the full screen height.
	        int y = location[1] + inViewTree.getMeasuredHeight();
	        // Example: screen 1920, anchor top 1700 and height 100 give y = 1800, leaving 120 px
	        // below. A 300 px menu needs more than 350 px, so it opens above at 1700 − 300 = 1400.
	        // With 600 px below, it drops down instead.
	        long paddingBottom = screenHeightPixels - y;
			// not enough room below the anchor: show the menu above it
			if (paddingBottom <= measuredHeight + 50) {
				int[] location1 = new int[2];
		        inViewTree.getLocationOnScreen(location1);
				// Gravity 51 is TOP|LEFT, so the offsets are absolute screen coordinates and the
				// menu's bottom meets the anchor's top.
				helper.popupWindow.showAtLocation(inViewTree, 51, location1[0] , location1[1] - measuredHeight);
			} else {
				helper.popupWindow.showAsDropDown(inViewTree);
			} 
	}


}
