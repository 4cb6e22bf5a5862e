/*
 * Shows a list of feeds passed in through the "feeds" extra and hands it back to the caller. New
 * feeds come from FeedSelector (request code 2, a list) or Camera (request code 1, one feed). They
 * are appended to the same list and set feedsChanged. finishWithResult returns the list with
 * RESULT_OK only when that flag is set, and otherwise cancels.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Feed;

import java.util.ArrayList;
import java.util.List;

public class ManualRecordListActivity extends MyActivity {
	private static final String TAG = ManualRecordListActivity.class.getName();
	private ListView listView;
	FeedListAdapter adapter;
	List<Feed> feeds = new ArrayList<Feed>();
	boolean feedsChanged = false;

	/**
	 * The cast needs feeds to be an ArrayList. This holds both for the initial field value and for
	 * the list read from the intent.
	 */
	static void finishWithResult(ManualRecordListActivity activity) {
		if( activity.feedsChanged ) {
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("feeds", (ArrayList<Feed>) activity.feeds);
			activity.setResult(Activity.RESULT_OK, intent);
		}else {
			activity.setResult(Activity.RESULT_CANCELED);
		}
		activity.finish();
	}

	/**
	 * The menu item ids are the string resource ids offered by showAddMenu. The request codes
	 * chosen here must match those tested in onActivityResult.
	 */
	static void handleAddMenuItem(ManualRecordListActivity activity, int itemId) {
		if( itemId == R.string.strMenuSelectFeed ) {
			Intent intent = new Intent(activity, FeedSelector.class);
			intent.putExtra("mode", 1);
			activity.startActivityForResult(intent, 2);
		}else if( itemId == R.string.strMenuWriteFeed ) {
			Intent intent = new Intent();
			intent.putExtra("type", "record");
			intent.putExtra("mode", 0);
			intent.setClass(activity, Camera.class);
			activity.startActivityForResult(intent, 1);
		}
	}

	static void showAddMenu(ManualRecordListActivity activity, View view) {
		List<Integer> items = new ArrayList<Integer>();
		items.add(Integer.valueOf(R.string.strMenuSelectFeed));
		items.add(Integer.valueOf(R.string.strMenuWriteFeed));
		// anchor the popup at the button icon when there is one
		PopupMenuHelper.showPopupMenu(activity, view.findViewById(R.id.btn_icon) != null ? view.findViewById(R.id.btn_icon) : view, items,
				new ManualRecordTagClickListener(activity));
	}

	/**
	 * Sets the flag that makes finishWithResult return the list instead of cancelling.
	 */
	static void markFeedsChanged(ManualRecordListActivity activity) {
		activity.feedsChanged = true;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, and data is then read without a null check. A
		// missing or empty list from the selector changes nothing.
		if( resultCode == Activity.RESULT_OK ) {
			if( requestCode == 2 ) {
				List<Feed> newFeeds = data.getParcelableArrayListExtra("feeds");
				if( newFeeds != null && newFeeds.size() > 0 ) {
					feeds.addAll(newFeeds);
					adapter.notifyDataSetChanged();	
					feedsChanged = true;
				}
			}else 
			if( requestCode == 1 ) {
				Feed feed = (Feed) data.getParcelableExtra("feed");
				if( feed != null ) {
					feeds.add(feed);
					adapter.notifyDataSetChanged();
					feedsChanged = true;
				}
			}
		}
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual_entry_schedules);
		setupIconListener();
		setTitleText("行程记录");
		setActionButton(R.drawable.ic_topbar_confirm, new ManualRecordBackListener(this));

		listView = (ListView)findViewById(R.id.listview);

		// Without the extra, the empty list created with the field is used. That list is passed to
		// the adapter, and the result handlers append to it.
		if( getIntent().hasExtra("feeds")) {
			feeds = getIntent().getParcelableArrayListExtra("feeds");		
		}
		adapter = new FeedListAdapter(this, 1);
		adapter.useRelativeTime();
		adapter.setFeeds(feeds);
		adapter.setLayoutRes(R.layout.feed_item4);
		listView.setAdapter(adapter);	

		listView.setOnItemClickListener(new ManualRecordItemClickListener(this));
		View v = findViewById(R.id.btAdd);
		v.setOnClickListener(new ManualRecordActionListener(this));
		v = findViewById(R.id.btDel);
		v.setOnClickListener(new ManualRecordDeleteSelectedListener(this));
	}
}
