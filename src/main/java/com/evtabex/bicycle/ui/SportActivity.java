/*
 * Shows a list of sports, inflated from a layout, and hands item clicks to a listener that shares
 * the list's adapter. The result is set to cancelled during creation. The action bar's home button
 * closes the screen through finish(), which turns off the exit animation.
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

public class SportActivity extends MyActivity {

	@Override
	public void finish() {
		super.finish();

		// 去除activity进出动画效果
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Only the call's side effect is used; its return value is dropped.
		AppSettings.getInstance(this);

		// While this screen is in front, the hardware volume keys change the music stream.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// 显示返回键
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(
				ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
						| ActionBar.DISPLAY_HOME_AS_UP
						| ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setTitle(R.string.strSelectSport);

		// load activity view from layout xml
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated with no parent, so the root's XML layout params are not applied;
		// setContentView below supplies FILL_PARENT params instead.
		View view = inflater.inflate(R.layout.sport_select_view, null);

		// create list item adapter
		SportListAdapter adapter = new SportListAdapter(this);

		// 设置 listview 的 style
		ListView lvSportSelect = (ListView) view.findViewById(R.id.SportList);
		ListViewStyler.applyListStyle(this, lvSportSelect);

		lvSportSelect.setAdapter(adapter);
		// The listener is given the same adapter that backs the list, so it can resolve clicked
		// positions against it.
		lvSportSelect.setOnItemClickListener(new SportItemClickListener(this,
				adapter));

		// set view
		setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// Unless something later calls setResult again, the caller sees RESULT_CANCELED, including
		// when the user leaves through back or home.
		this.setResult(RESULT_CANCELED);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		// Home finishes the screen and reports the event as handled (true); every other id goes to
		// the superclass, and its return value is passed through.
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;

		default:
			retval = super.onOptionsItemSelected(item);
		}
		return retval;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
