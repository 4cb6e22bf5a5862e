/*
 * Edits a list of Topic schedules passed in under "schedules" and returns it. The topicType extra
 * (default 2) picks the screen title and is forwarded to PublisherTopic, which openTopicEditor
 * starts with request code 1. onActivityResult puts the returned topic in place of editingSchedule
 * or appends it. finishWithResult returns the list under the same key with RESULT_OK when changed
 * is set, otherwise RESULT_CANCELED.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;

import java.util.ArrayList;
import java.util.List;

public class ManualScheduleListActivity extends MyActivity{
	private static final String TAG = ManualScheduleListActivity.class.getName();
	private ListView listView;
	ScheduleListAdapter adapter;
	LayoutInflater inflater;
	
	List<Topic> schedules = new ArrayList<Topic>();
	int topicType;

	static void openTopicEditor(ManualScheduleListActivity activity, Topic topic)
	{
		Intent intent = new Intent(activity, PublisherTopic.class);
		// Passes the fixed type 15 and this list's topicType; a null topic opens the editor with
		// no topic extra.
		intent.putExtra("type", 15);
		intent.putExtra("topicType", activity.topicType);
		if (topic != null){
			intent.putExtra("topic", topic);
		}
		activity.startActivityForResult(intent, 1);
	}

	static void finishWithResult(ManualScheduleListActivity activity)
	{
		if (activity.changed){
			Intent intent = new Intent();
			// The cast needs an ArrayList; both the initial list and one from
			// getParcelableArrayListExtra are.
			intent.putParcelableArrayListExtra("schedules", (ArrayList) activity.schedules);
			activity.setResult(RESULT_OK, intent);
		} else {
			activity.setResult(RESULT_CANCELED);
		}
		activity.finish();
	}

	static void markChanged(ManualScheduleListActivity activity)
	{
		activity.changed = true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode==1) {
			Topic topic = (Topic) data.getParcelableExtra("topic");
			if (topic != null){
				if (editingSchedule != null){
					// Replaces in place: the new topic is inserted at the old index, pushing the
					// old entry to index + 1, which is then removed; e.g. old at 2, new goes to 2,
					// old moves to 3 and is removed. editingSchedule must still be in the list.
					int index = schedules.indexOf(editingSchedule);
					schedules.add(index, topic);
					schedules.remove(index + 1);
				} else {
					schedules.add(topic);
				}
				
				changed = true;
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Null means the next returned topic is appended rather than replacing an entry.
	 */
	Topic editingSchedule = null;
	/**
	 * Starts true, so finishWithResult returns the list even when nothing was edited.
	 */
	boolean changed = true;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual_entry_schedules);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.topicType = getIntent().getIntExtra("topicType", 2);

		setupIconListener();
		if (this.topicType==2){
			setTitleText("行程规化");
		} else {
			setTitleText("行程目录");
		}
		
		setActionButton(R.drawable.ic_topbar_confirm, new ScheduleListClickListener(this));

		// get a listview
		listView = (ListView) findViewById(R.id.listview);
		if (getIntent().hasExtra("schedules")){
			// Assigned before the adapter is created and replaces the empty default list.
			schedules = getIntent().getParcelableArrayListExtra("schedules");
		}
		
		adapter = new ScheduleListAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ScheduleListItemClickListener(this));
		
		View button = findViewById(R.id.btAdd);
		button.setOnClickListener(new ScheduleListResetListener(this));

		button = findViewById(R.id.btDel);
		button.setOnClickListener(new ScheduleListDeleteSelectedListener(this));
	}

}
