/*
 * Shows a pull-to-refresh topic list for picking, with auto-load and load-more turned on. Both
 * load paths build a fresh LocalListTask on the shared list view and adapter, and each is skipped
 * while the previous task is still running.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

/**
 * Lists the "myTopic" topics for picking. Loads go through LocalListTask in mode 2 for more and
 * mode 1 for refresh.
 */
public class TopicSelector extends MyActivity implements PullDownListener {

	private PullToRefreshListView listView;
	TopicListAdapter listAdapter;
	private LayoutInflater inflater;
	/**
	 * goalType starts at 0, but onCreate replaces it with the intent value, -1 when absent.
	 */
	private int goalType = 0, type = 0;
	
	@Override
	public final void refresh() {
		// The intent's type goes in as the page index and goalType as the sort field; a new task
		// is needed per load since an AsyncTask instance executes only once.
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new LocalListTask(this, listView, listAdapter, 1);
			loadTask.setListType("myTopic");
			loadTask.setPageIndex(type);
			loadTask.setSortField(goalType);
			loadTask.execute();
		}
	}
	@Override
	public final void loadMore() {
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new LocalListTask(this, listView, listAdapter, 2);
			loadTask.setListType("myTopic");
			loadTask.setPageIndex(type);
			loadTask.setSortField(goalType);
			loadTask.execute();
		}
	}
	private LocalListTask loadTask = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setContentView(R.layout.activity_nearby);
		setupIconListener();
		
		// type defaults to 2 and also picks the title label when no title extra is given.
		this.type = getIntent().getIntExtra("type", 2);
		if (getIntent().hasExtra("title")) {
			setTitleText(getIntent().getStringExtra("title"));
		} else {
			setTitleText(this.getText(Topic.getTypeLabelRes(type)).toString());
		}
		this.goalType = getIntent().getIntExtra("goalType", -1);

		listView = (PullToRefreshListView) findViewById(R.id.ListView);
		listView.enableAutoLoad(true, 3);
		listView.setLoadMoreEnabled(true);
		listView.getListView().setOnItemClickListener(new TopicSelectListener(this));
		listAdapter = new TopicListAdapter(this, 1);
		listView.getListView().setAdapter(listAdapter);
		listView.setOnPullDownListener(this);
		// Called last, once the item listener, adapter and pull-down listener are attached.
		listView.startLoad();
	}
}
