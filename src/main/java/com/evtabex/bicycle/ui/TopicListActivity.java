/*
 * Shows a pull-to-refresh list of topics for the type and optional goalType given by the launching
 * intent, with an optional search bar and create button. onCreate wires the views and listeners,
 * then starts the first load through loadMore. Loads run on a TopicListLoader in mode 2 for more
 * items and mode 1 for refresh, each given the current searchKey, and a new load starts only if
 * none is running.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class TopicListActivity extends MyActivity implements PullDownListener {
	int type, goalType;
	long topicId;
	private ImageView emptyIcon;

	PullToRefreshListView listView;
	TopicListAdapter listAdapter;
	EditText searchEditText;
	View searchClearButton, listLayout, emptyLayout;
	TextView emptyTip;

	private TopicListLoader searchTask = null;
	String searchKey = null;
	private int canCreate = 0;

	/**
	 * Only clears the key; no reload starts until refresh or loadMore is called.
	 */
	static void clearSearchKey(TopicListActivity activity) {
		activity.searchKey = null;
	}

	/**
	 * Hides the keyboard using the search field's window token.
	 */
	static void hideSoftKeyboard(TopicListActivity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
	}

	/**
	 * Replaces the key, then reloads with mode 1, the same path as a refresh.
	 */
	static void searchByInput(TopicListActivity activity) {
		activity.searchKey = activity.searchEditText.getText().toString();
		activity.refresh();
	}

	@Override
	protected final void onBeemSessionStart() {
	}
	@Override
	protected final void onServiceUnbound() {
	}

	/**
	 * Holds type always, and goalType only when the intent gives a non-negative value; the default
	 * -1 leaves it out.
	 */
	Map queryParams = new HashMap();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_topic);
		setupIconListener();

		listView = (PullToRefreshListView) findViewById(R.id.ListView);
		listAdapter = new TopicListAdapter(this, 0);
		listView.setOnPullDownListener(this);
		listView.getListView().setAdapter(listAdapter);

		// Missing extras fall back to canCreate 0, topicId 0 and type 2.
		canCreate = getIntent().getIntExtra("canCreate", 0);
		topicId = getIntent().getLongExtra("topicId", 0);
		type = getIntent().getIntExtra("type", 2);
		
		this.queryParams.put("type", type);
		goalType = getIntent().getIntExtra("goalType", -1);
		if (goalType >= 0) {
			this.queryParams.put("goalType", goalType);
		}
		// Null when the intent has no searchKey extra; the first load runs with whatever value is
		// here.
		searchKey = getIntent().getStringExtra("searchKey");
		if (getIntent().hasExtra("title")) {
			setTitleText(getIntent().getStringExtra("title"));
		} else {
			setTitleText(getResources().getString(Topic.getTypeLabelRes(type)));
		}
		
		// The create button appears only when canCreate is 1 and type is 2, 3 or 4.
		if (canCreate == 1) {
			if (type == 3 || type == 2 || type == 4) {
				setActionButton(R.drawable.action_manual_entry, new NewTopicClickListener(this));
			}
		}
		// The search bar is hidden unless the showSearch extra is non-zero.
		if (getIntent().getIntExtra("showSearch", 0) == 0) {
			this.findViewById(R.id.search_main).setVisibility(View.GONE);
		} else {
			this.findViewById(R.id.search_main).setVisibility(View.VISIBLE);
		}
		listLayout = this.findViewById(R.id.ListViewLayout);
		emptyLayout = (View) this.findViewById(R.id.empty_layout);
		emptyIcon = (ImageView)this.findViewById(R.id.empty_msg_icon);
		emptyTip = (TextView)this.findViewById(R.id.empty_msg_tip);
		this.listView.getListView().setOnItemClickListener(new TopicListItemClickListener(this));

		searchEditText = (EditText) findViewById(R.id.search_bar_et);
		searchClearButton = findViewById(R.id.search_clear_bt);
		searchClearButton.setClickable(true);
		searchClearButton.setOnClickListener(new ClearSearchClickListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText.setOnEditorActionListener(new TopicSearchActionListener(this));
		// The first load uses mode 2, the same path as loading more.
		loadMore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode != RESULT_OK) {
			return;
		}
		// Request 1 carries a workout extra; when present it is published as a topic, and a
		// missing workout is ignored.
		if (requestCode == 1) {
			Workout workout = intent.getParcelableExtra("workout");
			if (workout != null) {
				GraphUiHelper.publishWorkoutAsTopic(this, workout);
			}
		}
	}
	
	@Override
	public final void loadMore() {
		// A new loader is built each time because an AsyncTask instance can execute only once; a
		// call made while one is RUNNING is dropped, not queued.
		if (searchTask == null || searchTask.getStatus() != AsyncTask.Status.RUNNING) {
			searchTask = new TopicListLoader(this, 2);
			searchTask.execute(searchKey);
		}
	}

	@Override
	public final void refresh() {
		if (searchTask == null || searchTask.getStatus() != AsyncTask.Status.RUNNING) {
			searchTask = new TopicListLoader(this, 1);
			searchTask.execute(searchKey);
		}
	}
}
