/*
 * Shows one category of topics in a pull-to-refresh list, loading pages into a TopicListAdapter
 * with LocalListTask. onCreate reads the category that newInstance stored and builds the adapter,
 * onCreateView wires up the list, and onResume starts the first load when the adapter is empty.
 * refresh, loadMore and onResume share loadTask and start a new task only when the previous one is
 * not RUNNING. Taps open the topic detail; other actions load the topic and pass the result to
 * TopicEventCallback, and helper classes in the package read the package-private fields.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一般列表的类
 */
public final class ActivityListFragment extends BaseNetFragment implements
		AdapterView.OnItemClickListener, PullDownListener {

	@SuppressWarnings("unused")
	private static String TAG = "ActivityListFragment"; 
	private String category;
	PullToRefreshListView listView;
	TopicListAdapter adapter;
	TopicManager topicService;
	private View.OnClickListener clickListener;
	Topic selectedTopic;
	/**
	 * Private and never reassigned here, so every task gets -1 as its sort field.
	 */
	private int filter = -1;
	private int offset = 0;
	private long timestamp = 0l;
	/**
	 * Sort order for refresh and the initial load; stays -1 until showWarningResource sets it.
	 */
	private int mode = -1;
	final Handler handler = new Handler();

	/**
	 * Resource ids of the popup entries; TopicMenuOpener rebuilds this list each time the popup
	 * opens.
	 */
	List menuItems = new ArrayList();

	/**
	 * Most recent load; checked against RUNNING before starting another and also read by
	 * RefreshRunnable.
	 */
	LocalListTask loadTask = null;

	/**
	 * True only until the first onResume, which always schedules a RefreshRunnable.
	 */
	private boolean firstResume = true;

	/**
	 * The category goes into the arguments bundle under "category", and onCreate reads it back
	 * from there.
	 */
	@SuppressWarnings("deprecation")
	public static ActivityListFragment newInstance(String category) {
		ActivityListFragment f = new ActivityListFragment();

		Bundle args = new Bundle();
		args.putString("category", category);
		f.setArguments(args);

		return f;
	}

	// action: 1 查看, 2 编辑, 3 以 mode 1 打开发布页, 4 开始
	void openTopic(long topicId, int action) {

		// Action 1 needs no loading and opens TopicDetail at once; any other action loads the
		// topic first, and TopicEventCallback acts on it by the same number.
		if (action == 1) {
			Intent intent = new Intent(this.getActivity(), TopicDetail.class);
			intent.putExtra("topicId", topicId);
			this.startActivity(intent);
		} else {
			new TopicLoadTask(topicId, new TopicEventCallback(this, action))
					.execute();
		}
	}

	public final void showWarningResource(int mode) {
		this.mode = mode;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	protected final void onServiceReady() {
	}

	@Override
	protected final void onViewReady(View rootView) {

	}

	@Override
	public final void loadMore() {

		// Mode 2 task for the next page; unlike refresh and onResume, it sets no sort order.
		if (this.loadTask == null
				|| this.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			this.loadTask = new LocalListTask(this.getActivity(), listView,
					adapter, 2);
			this.loadTask.setPageIndex(this.offset);
			this.loadTask.setSortField(this.filter);
			this.loadTask.setLastId(timestamp);
			this.loadTask.setListType(category);
			this.loadTask.execute();
		}
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	public final void refresh() {

		if (this.loadTask == null
				|| this.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			// Mode 1 task; a pull while a load is running starts nothing new.
			this.loadTask = new LocalListTask(this.getActivity(), listView,
					adapter, 1);
			this.loadTask.setPageIndex(this.offset);
			this.loadTask.setSortField(this.filter);
			this.loadTask.setSortOrder(this.mode);
			this.loadTask.setLastId(timestamp);
			this.loadTask.setListType(category);
			this.loadTask.execute();
		}
	}

	@Override
	protected final void onServiceUnbound() {
		// TopicDeleteConfirmListener calls this field, so a delete after unbinding and before the
		// next onResume ends in its failure toast.
		this.topicService = null;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = this.getArguments();

		if (args != null) {
			this.category = args.getString("category");
			this.adapter = new TopicListAdapter(this.getActivity(), 1);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedBundle) {

		View view = inflater.inflate(R.layout.include_listview, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.ListView);
		listView.setOnPullDownListener(this);
		listView.getListView().setOnItemClickListener(this);

		// Only the "myTopic" list allows pull-down and loading more pages.
		if (this.category.equals("myTopic")) {
			listView.setPullMode(true, 3);
			listView.setLoadMoreEnabled(true);
		} else {
			listView.setPullMode(false, 0);
			listView.setLoadMoreEnabled(false);
		}
		// Without a supplied clickListener, each row's more button opens TopicMenuOpener's popup.
		if (this.clickListener != null) {
			this.adapter.setMoreClickListener(this.clickListener);
		} else {
			this.adapter.setMoreClickListener(new TopicMenuOpener(this));
		}
		listView.getListView().setAdapter(adapter);
		return view;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Object item = adapter.getItem(position);
		if (item instanceof Topic) {
			selectedTopic = (Topic) item;
			// The create time serves as the topic id that TopicDetail receives.
			this.openTopic(selectedTopic.getCreateTime(), 1);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		try {
			topicService = TopicManager.getInstance();

			// Mode 0 load only when nothing is shown and no load is in flight; otherwise the
			// refresh indicator is just stopped.
			if (adapter.getCount() == 0
					&& (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
				this.loadTask = new LocalListTask(this.getActivity(),
						listView, adapter, 0);
				this.loadTask.setPageIndex(this.offset);
				this.loadTask.setSortField(this.filter);
				this.loadTask.setSortOrder(this.mode);
				this.loadTask.setLastId(timestamp);
				this.loadTask.setListType(this.category);
				this.loadTask.execute();
			} else {
				listView.setRefreshing(false);
			}

			// For example, the first resume posts a RefreshRunnable after 800 ms; a later resume
			// posts one only if TopicManager reports cache-only, and that flag is then cleared.
			if (TopicManager.getInstance().isCacheOnly() || this.firstResume) {
				handler.postDelayed(new RefreshRunnable(this), 800);
			}
			this.firstResume = false;
			TopicManager.getInstance().setCacheOnly(false);
		} catch (Exception e) {
			// Failures while resuming are printed and swallowed, so onResume itself never throws.
			e.printStackTrace();
		}
	}

}
