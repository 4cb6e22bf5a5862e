/*
 * Shows a pull-to-refresh list of feeds with a comment bar and a smiley panel beneath it.
 * newInstance stores a feed type and an objectId as arguments, and every FeedListLoader gets them
 * as its feed type and since-time. Loaders start with mode 0 on resume, 1 on refresh and 2 on
 * load-more; the loadTask field keeps a new one from starting while one is RUNNING. The
 * package-level fields are shared with the listener classes that send comments, insert smileys,
 * switch panels and finish delayed refreshes.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.SmileyPanel;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

public final class FeedListFragment extends BaseNetFragment implements AdapterView.OnItemClickListener, PullDownListener {

	PullToRefreshListView listView;

	/**
	 * May be supplied through setAdapter before onCreate; otherwise onCreate creates one.
	 */
	FeedListAdapter adapter = null;

	private String type;

	/**
	 * 0 means no particular object, and onItemClick opens workout, topic and plain feed details
	 * only in that case.
	 */
	private long objectId = 0L;

	/**
	 * The latest loader; refresh and loadMore start a new one only when this is null or not
	 * RUNNING.
	 */
	FeedListLoader loadTask;

	View rootView;

	// ====评论===
	View commentBar; // 评论条

	EditText inputField;

	Button sendButton;

	/**
	 * The feed the comment bar posts to, read by FeedCommentSendClickListener.
	 */
	Feed feed;

	private SmileyPanel smileyPanel;

	private LinearLayout bottomPanel;

	/**
	 * Given to the adapter as its action listener in onCreateView.
	 */
	private Callback uploadListener = new FeedCommentCallback(this, (byte) 0);

	/**
	 * A Handler built with no arguments uses the looper of the thread that creates the fragment,
	 * so posted refresh runnables run there.
	 */
	private Handler handler = new Handler();

	/**
	 * Forces the delayed refresh completion on the first onResume only, then is cleared.
	 */
	private boolean firstResume = true;

	/**
	 * 对应上次更新的时间（仅仅指刷新）
	 */
	long lastRefreshTime = System.currentTimeMillis();

	public FeedListFragment() {
		super();
	}

	/**
	 * Arguments survive fragment re-creation, so type and objectId are read back from them in
	 * onCreate.
	 */
	public static FeedListFragment newInstance(String type, long objectId) {
		FeedListFragment f = new FeedListFragment();
		Bundle data = new Bundle();
		data.putString("type", type);
		data.putLong("objectId", objectId);
		f.setArguments(data);
		return f;
	}

	/**
	 * 显示或隐藏底部容器，包括表情面板
	 */
	void toggleBottomPanel() {
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
		} else {
			bottomPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点击插入表情的时候，将表情符号插入到输入框中
	 */
	View.OnClickListener smileyClickListener = new FeedCommentSmileyInsertListener(this);

	@Override
	protected void onServiceReady() {

	}

	@Override
	protected void onServiceUnbound() {

	}

	@Override
	protected void onViewReady(View view) {

	}

	public void setAdapter(FeedListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keep an adapter already set through setAdapter.
		if (adapter == null) {
			adapter = new FeedListAdapter(getActivity());
		}
		Bundle data = getArguments();
		if (data != null) {
			this.type = data.getString("type");
			// A missing objectId falls back to 0.
			this.objectId = data.getLong("objectId", 0L);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feedlist, null);
		this.rootView = view;
		this.listView = (PullToRefreshListView) view.findViewById(R.id.ListView);
		this.listView.setPullMode(true, 3);
		this.listView.getListView().setOnItemClickListener(this);
		this.listView.setOnPullDownListener(this);
		this.listView.getListView().setDividerHeight(0);
		this.listView.getListView().setCacheColorHint(Color.TRANSPARENT);
		// The adapter is always set by onCreate, which runs before this.
		if (uploadListener != null) {
			adapter.setActionListener(uploadListener);
		}
		this.listView.getListView().setAdapter(this.adapter);

		// Image loading pauses while the list scrolls or flings.
		listView.getListView().setOnScrollListener(
				new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

		commentBar = rootView.findViewById(R.id.bottomEidtCommentBarLayout);
		// The comment bar starts hidden; shouldSkipNetCheck and a successful send hide it again.
		commentBar.setVisibility(View.GONE);
		inputField = (EditText) rootView.findViewById(R.id.input);
		inputField.setTextColor(getResources().getColor(R.color.black));
		sendButton = (Button) rootView.findViewById(R.id.send);
		sendButton.setOnClickListener(new FeedCommentSendClickListener(this));
		inputField.addTextChangedListener(new FeedFragmentSendWatcher(this));
		bottomPanel = (LinearLayout) view.findViewById(R.id.chatting_bottom_panel);
		smileyPanel = (SmileyPanel) view.findViewById(R.id.chatting_smiley_panel);
		smileyPanel.setMode(1);
		smileyPanel.setItemOnClickListener(smileyClickListener);
		//表情切换
		view.findViewById(R.id.switchButton).setOnClickListener(new SwitchPanelListener(this));
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position counts header views, so they are subtracted to index the adapter; with
		// one header, tapping position 3 reads item 2.
		int headerViewsCount = listView.getListView().getHeaderViewsCount();
		final Object object = adapter.getItem(position - headerViewsCount);
		if (object == null) {
			return;
		} else if (object instanceof Feed) {
			final Feed feed = (Feed) object;
			// Challenges always open. Workouts, topics and other feeds open only when objectId is
			// 0, so in a list tied to an object those taps do nothing.
			if (objectId == 0L && feed.getType().equals("workout")) {
				GraphUiHelper.openWorkoutDetail(getActivity(), feed.getTimestamp());
			} else if (feed.getType().equals("challenge")) {
				GraphUiHelper.openChallenge(getActivity(), feed.getTimestamp());
			} else if (objectId == 0L && feed.getType().equals("topic")) {
				GraphUiHelper.openTopicDetail(getActivity(), feed.getTimestamp());
			} else if (objectId == 0L) {
				final Intent feedIntent = new Intent(getActivity(), FeedDetail.class);
				feedIntent.putExtra("feed", (Feed) object);
				startActivity(feedIntent);
			}
		}
	}

	@Override
	public void loadMore() {
		// While a load is running this does nothing, so repeated requests never start parallel
		// loaders.
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new FeedListLoader(getActivity(), listView, adapter, 2);
			loadTask.setFeedType(type);
			loadTask.setSinceTime(objectId);
			loadTask.execute();
		}
	}

	public void refreshList() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void refresh() {
		// 重置未读消息
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new FeedListLoader(getActivity(), listView, adapter, 1);
			loadTask.setFeedType(type);
			loadTask.setSinceTime(objectId);
			loadTask.execute();
			// The unread count is reset only when a refresh actually starts.
			FeedManager.getInstance().resetUnreadCount();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Precedence groups this as (not syncing and adapter non-empty) or (a loader running);
			// either case starts no new load. With an empty adapter and no loader, a mode-0 load
			// starts.
			if (!FeedManager.getInstance().isSyncing() && adapter.getCount() != 0
					|| loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				this.listView.setRefreshing(false);
			} else {
				loadTask = new FeedListLoader(getActivity(), listView, adapter, 0);
				loadTask.setFeedType(type);
				loadTask.setSinceTime(objectId);
				loadTask.execute();
			}
			// This groups as (not syncing and (dirty or unread > 0)) or first resume or more than
			// ten minutes since lastRefreshTime. Any of these posts FeedRefreshCompleteRunnable
			// three seconds later. For example, resuming eleven minutes after the last stamp
			// schedules it even while syncing.
			if (!FeedManager.getInstance().isSyncing()
					&& (FeedManager.getInstance().isDirty() || FeedManager.getInstance().getUnreadCount() > 0)
					|| firstResume || System.currentTimeMillis() - lastRefreshTime > DateUtils.MINUTE_IN_MILLIS * 10) {
				handler.postDelayed(new FeedRefreshCompleteRunnable(this), DateUtils.SECOND_IN_MILLIS * 3);
			}
			firstResume = false;
			// 重置dirty标记
			FeedManager.getInstance().clearDirty();
			// The dirty and syncing flags are cleared only after the checks above have read them.
			FeedManager.getInstance().setSyncing(false);
		} catch (final Exception exception) {
			// Any exception from the block is dropped, leaving the screen as it was.
			exception.getMessage();
		}
	}

	@Override
	public boolean shouldSkipNetCheck() {
		// Each call closes one layer and reports true: first the smiley panel, then the comment
		// bar with its text cleared. Only when both are hidden does it return false.
		if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
			toggleBottomPanel();
			return true;
		} else if (commentBar != null && commentBar.getVisibility() == View.VISIBLE) {
			commentBar.setVisibility(View.GONE);
			inputField.setText("");
			return true;
		}
		return false;
	}
}
