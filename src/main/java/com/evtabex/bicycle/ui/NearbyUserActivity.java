/*
 * Lists users, groups or topics in a pull-to-refresh list, chosen by the "category" extra.
 * onCreate turns the intent extras into the shared params map and a title, then calls refresh.
 * refresh and loadMore each build a TopicListTask with the same params and with fetch flags
 * derived from category, passing 1 or 2 respectively. Neither starts a task while one is already
 * running. Item clicks open a topic detail for topic-like categories, or a profile for users.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class NearbyUserActivity extends MyActivity implements AdapterView.OnItemClickListener, PullDownListener {
	private PullToRefreshListView listView;
	private TopicListAdapter adapter;
	private TopicListTask loadTask = null;

	/**
	 * Replaced in onCreate by the "category" extra, and every later branch compares against it.
	 */
	private String category = "user";
	/**
	 * Filled once in onCreate from intent extras, then handed to every load task.
	 */
	private Map params;

	public NearbyUserActivity() {
		params = new HashMap();
	}

	@Override
	protected final void onBeemSessionStart() {
	}

	@Override
	public final void loadMore() {
		// A new task is built only when none exists or the last one is not RUNNING, because an
		// AsyncTask instance can be executed only once.
		if ((this.loadTask == null) || (this.loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			this.loadTask = new TopicListTask(this, listView, adapter, 2);
			this.loadTask.setParams(params);
			// For each of the four known categories exactly one of these flags is true. Any other
			// category leaves all four false.
			this.loadTask.setFetchLatest(this.category.equals("all_topic"));
			this.loadTask.setFetchPrimary(this.category.equals("topic"));
			this.loadTask.setFetchSecondary(this.category.equals("group"));
			this.loadTask.setFetchTertiary(this.category.equals("user"));
			this.loadTask.execute();
		}
	}

	@Override
	protected final void onServiceUnbound() {
	}

	@Override
	public final void refresh() {
		if ((this.loadTask == null) || (this.loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			// Same setup as loadMore except the mode argument, which is 1 here and 2 there.
			this.loadTask = new TopicListTask(this, listView, adapter, 1);
			this.loadTask.setParams(params);
			this.loadTask.setFetchLatest(this.category.equals("all_topic"));
			this.loadTask.setFetchPrimary(this.category.equals("topic"));
			this.loadTask.setFetchSecondary(this.category.equals("group"));
			this.loadTask.setFetchTertiary(this.category.equals("user"));
			this.loadTask.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		setupIconListener();

		listView = (PullToRefreshListView) findViewById(R.id.ListView);
		listView.setLoadMoreEnabled(true, 2);
		// Pauses image loading while the list scrolls or flings.
		listView.getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.getListView().setOnItemClickListener(this);
		listView.setOnPullDownListener(this);
		listView.getListView().setDividerHeight(0);
		listView.getListView().setCacheColorHint(0);
		adapter = new TopicListAdapter(this, 0);
		listView.getListView().setAdapter(adapter);

		// The category string is used directly in the comparisons below.
		this.category = getIntent().getStringExtra("category");
		if (this.category.equals("user")) {
			if (getIntent().hasExtra("words")) {
				params.put("words", getIntent().getStringExtra("words"));
			}

			if (getIntent().hasExtra("sex")) {
				params.put("sex", getIntent().getStringExtra("sex"));
			}

			if (getIntent().hasExtra("age")) {
				params.put("age", getIntent().getStringExtra("age"));
			}

			if (getIntent().hasExtra("tags")) {
				params.put("tags", getIntent().getStringExtra("tags"));
			}

			if (getIntent().hasExtra("city")) {
				params.put("city", getIntent().getStringExtra("city"));
			}

			if (getIntent().hasExtra("sort")) {
				params.put("sort", getIntent().getStringExtra("sort"));
			}

			// Any filter extra gives the search title. No filter gives the nearby title.
			if (params.size() > 0) {
				setTitleText("查找好友");
			} else {
				setTitleText("附近的人");
			}
		} else if (this.category.equals("group")) {
			// A search key takes priority over a title here. A "title" extra is still applied
			// below for every category.
			if (getIntent().hasExtra("searchkey")) {
				params.put("name", getIntent().getStringExtra("searchkey"));
			} else if (getIntent().hasExtra("title")) {
				setTitleText(getIntent().getStringExtra("title"));
			} else {
				setTitleText("附近的圈子");
				setActionButton(R.drawable.action_manual_entry, new NearbyAddClickListener(this));
			}
		} else if (this.category.equals("all_topic")) {
			// Defaults to 2. A type other than 2, 7 or 6 gets no title from this branch.
			int type = getIntent().getIntExtra("type", 2);
			params.put("type", type);

			if (type == 2) {
				setTitleText("活动主题");
			} else if (type == 7) {
				setTitleText("秀卖场");
			} else if (type == 6) {
				setTitleText("心愿墙");
			}

			setActionButton(R.drawable.action_manual_entry, new NearbyNoopClickListener(this));
		}

		// Runs last, so a "title" extra overrides any title chosen above.
		if (getIntent().hasExtra("title")) {
			setTitleText(getIntent().getStringExtra("title"));
		}

		refresh();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object item = this.adapter.getItem(position);
		if ((item instanceof Topic)) {
			Topic topic = (Topic) item;

			// Topic-like categories open the detail page, keyed by the topic's create time. For
			// other categories only items whose stage is 6 open a profile, using the name as
			// "jid". Items with any other stage do nothing.
			if ((this.category.equals("group")) || (this.category.equals("topic")) || (this.category.equals("all_topic"))) {
				Intent detailIntent = new Intent(this, TopicDetail.class);
				detailIntent.putExtra("topicId", topic.getCreateTime());
				startActivity(detailIntent);
			} else if (topic.getStage() == 6) {
				Intent profileIntent = new Intent(this, Profile.class);
				profileIntent.putExtra("jid", topic.getName());
				startActivity(profileIntent);
			}
		}
	}
}
