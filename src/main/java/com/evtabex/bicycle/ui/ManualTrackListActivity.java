/*
 * Edits a list of Workout tracks passed in under "tracks" and returns it. openWorkoutPicker starts
 * WorkoutListActivity in mode 1 with request code 1. Each workout it returns is appended and sets
 * changed. finishWithResult returns the list under the same key with RESULT_OK only when changed
 * is set, otherwise RESULT_CANCELED.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.List;

public class ManualTrackListActivity extends MyActivity{
	private static final String TAG = ManualTrackListActivity.class.getName();
	private ListView listView;
	WorkoutListAdapter adapter;
	List<Workout> tracks = new ArrayList<Workout>();
	Context context = this;
	/**
	 * Starts false, so leaving without adding a workout or calling markChanged gives
	 * RESULT_CANCELED.
	 */
	boolean changed = false;

	// Screen width minus the list paddings
	static int getItemWidth(ManualTrackListActivity activity)
	{
		return GraphUiHelper.getScreenWidth(activity.context) - GraphUiHelper.dpToPx(activity.context, 20.0F)
				- GraphUiHelper.dpToPx(activity.context, 5.0F);
	}

	static void finishWithResult(ManualTrackListActivity activity)
	{
		if (activity.changed){
			Intent intent = new Intent();
			// The cast needs an ArrayList; both the initial list and one from
			// getParcelableArrayListExtra are.
			intent.putParcelableArrayListExtra("tracks", (ArrayList) activity.tracks);
			activity.setResult(RESULT_OK, intent);
		} else {
			activity.setResult(RESULT_CANCELED);
		}
		activity.finish();
	}

	static void openWorkoutPicker(ManualTrackListActivity activity)
	{
		Intent intent = new Intent(activity, WorkoutListActivity.class);
		intent.putExtra("mode", 1);
		activity.startActivityForResult(intent, 1);
	}

	static void markChanged(ManualTrackListActivity activity)
	{
		activity.changed = true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			Workout wkt = (Workout) data.getParcelableExtra("workout");
			if (wkt != null){
				// Appended without checking for duplicates, so picking the same workout twice
				// lists it twice.
				tracks.add(wkt);
				adapter.notifyDataSetChanged();
				changed = true;
			}
		}
	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual_entry_schedules);

		setupIconListener();
		setTitleText("轨迹记录");
		
		setActionButton(R.drawable.ic_topbar_confirm, new TrackListClickListener(this));

		// get a listview
		listView = (ListView) findViewById(R.id.listview);
		
		//获得intent内容
		if (getIntent().hasExtra("tracks")){
			// Replaces the empty default list before the adapter is created.
			tracks = getIntent().getParcelableArrayListExtra("tracks");
		}

		adapter = new WorkoutListAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new TrackListItemClickListener(this));
		
		View button = findViewById(R.id.btAdd);
		button.setOnClickListener(new TrackListActionListener(this));

		button = findViewById(R.id.btDel);
		button.setOnClickListener(new TrackListDeleteSelectedListener(this));
	}

}
