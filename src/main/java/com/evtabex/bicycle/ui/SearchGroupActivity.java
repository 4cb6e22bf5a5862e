package com.evtabex.bicycle.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.evtabex.bicycle.R;

/**
 * Lists the groups whose name matches the "searchKey" extra.
 */
public class SearchGroupActivity extends MyActivity {
	String searchKey;
	TopicListAdapter groupAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_group);
		setupIconListener();
		setTitleText("查找圈子");
		searchKey = getIntent().getStringExtra("searchKey");
		groupAdapter = new TopicListAdapter(this, 0);
		ListView listView = (ListView) findViewById(R.id.ListView);
		listView.setAdapter(groupAdapter);
		listView.setOnItemClickListener(new SearchGroupItemClickListener(this));
		new SearchGroupTask(this).execute();
	}
}
