/*
 * Lets the user pick a zone for one slot of the main or map screen. The zoneIdKey extra, read in
 * onCreate, chooses the slot. ZoneAdapter fills the list and ZoneItemClickListener handles taps,
 * while applyZone stores the chosen zone's id in AppSettings. The result starts as 0, and finish
 * drops the exit transition.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;

/**
 * Screen that lets the user select a zone.
 */
public class ZoneActivity extends MyActivity {

	/**
	 * Slot number from the zoneIdKey extra, or 0 when the intent has no extras.
	 */
	int zoneId;

	/**
	 * Stores the chosen zone for the zone kind this screen was opened with.
	 */
	void applyZone(ZoneItem zone) {
		// Slots 0 to 4 map to main UI zones 0 to 4, and slots 5 and 6 map to map UI zones 1 and 2;
		// any other value stores nothing. Example: zoneId 5 calls setMapUIZone1 with zone.id.
		switch (zoneId) {
			case 0:
				AppSettings.setMainUIZone0(zone.id);
				break;
			case 1:
				AppSettings.setMainUIZone1(zone.id);
				break;
			case 2:
				AppSettings.setMainUIZone2(zone.id);
				break;
			case 3:
				AppSettings.setMainUIZone3(zone.id);
				break;
			case 4:
				AppSettings.setMainUIZone4(zone.id);
				break;
			case 5:
				AppSettings.setMapUIZone1(zone.id);
				break;
			case 6:
				AppSettings.setMapUIZone2(zone.id);
				break;
			default:
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();

		// 屏蔽切换动画
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hardware volume keys adjust the media stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			zoneId = bundle.getInt("zoneIdKey");
		}

		ActionBar bar = getSupportActionBar();

		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_USE_LOGO);

		bar.setTitle(R.string.strMainZoneDialogTitle);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.zone_select_view, null);

		ZoneAdapter adapter = new ZoneAdapter(this);
		ListView zoneList = (ListView) view.findViewById(R.id.ZoneList);

		ListViewStyler.applyListStyle(this, zoneList);
		zoneList.setAdapter(adapter);
		zoneList.setOnItemClickListener(new ZoneItemClickListener(this, adapter));
		setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// 0 equals RESULT_CANCELED, which is the result reported unless another call changes it
		// before finishing.
		setResult(0);
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean bRet = true;
		int itemId = item.getItemId();

		// The action bar's home-as-up button closes the screen through the overridden finish, so
		// no transition animation plays.
		if (itemId == android.R.id.home) {
			finish();
		} else {
			bRet = super.onOptionsItemSelected(item);
		}

		return bRet;
	}
}
