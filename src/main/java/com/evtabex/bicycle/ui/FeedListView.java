/*
 * Pull-to-refresh feed list for one user, with an inline comment bar and a smiley panel. The
 * constructor wires the list, the adapter and the helper listener classes, each of which holds
 * this view and reads or writes its package-private fields. FeedOperationListener sets feed,
 * SendCommentListener reads it, and AutoRefreshTask stamps lastRefreshTime. Every load runs
 * through a FeedListLoader kept in loadTask, and the constructor, refresh and loadMore start a new
 * one only when none is RUNNING, so their loads never overlap.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class FeedListView extends FrameLayout implements AdapterView.OnItemClickListener, PullDownListener {
	PullToRefreshListView listView;
	/**
	 * The last loader started. Its status decides whether a new load may begin.
	 */
	FeedListLoader loadTask;
	FeedListAdapter feedAdapter = null;
	private String type;
	private long userId = 0;
	private Callback operationListener = new FeedOperationListener(this);
	private Handler handler = new Handler();
	private boolean firstLoad = true;
	private SmileyPanel smileyPanel;
	LinearLayout bottomPanel;
	EditText inputEdit;
	Button sendButton;
	Feed feed;
	View inputBar;
	View.OnClickListener smileyClickListener = new SmileyInsertListener(this);
	long lastRefreshTime = System.currentTimeMillis();

	public FeedListView(Activity context, long uid) {
		super(context);
		
		this.activity = context;
		this.type = "other";
		this.userId = uid;

		this.feedAdapter = new FeedListAdapter(getActivity());

		View view = View.inflate(getContext(), R.layout.feedlist, this);
		listView = (PullToRefreshListView) view.findViewById(R.id.ListView);
		listView.setAutoLoadMore(true, 3);
		listView.getListView().setOnItemClickListener(this);
		listView.setOnPullDownListener(this);
		listView.getListView().setDividerHeight(0);
		listView.getListView().setCacheColorHint(0);

		if (this.operationListener != null) {
			this.feedAdapter.setActionListener(operationListener);
		}

		listView.getListView().setAdapter(this.feedAdapter);
		// Pauses Universal Image Loader requests while the list scrolls or flings.
		listView.getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		inputBar = findViewById(R.id.bottomEidtCommentBarLayout);
		inputBar.setVisibility(View.GONE);
		inputEdit = (EditText) findViewById(R.id.input);
		inputEdit.setTextColor(getResources().getColor(R.color.black));
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(new SendCommentListener(this));
		inputEdit.addTextChangedListener(new CommentTextWatcher(this));

		bottomPanel = (LinearLayout) view.findViewById(R.id.chatting_bottom_panel);
		smileyPanel = (SmileyPanel) view.findViewById(R.id.chatting_smiley_panel);
		smileyPanel.setMode(1);
		smileyPanel.setItemOnClickListener(smileyClickListener);
		view.findViewById(R.id.switchButton).setOnClickListener(new BottomPanelToggleListener(this));

		// loadTask is still null here, so the initial mode-0 load depends only on the syncing flag
		// or an empty adapter. Otherwise the list's loading state is turned off.
		if ((FeedManager.getInstance().isSyncing() || this.feedAdapter.getCount() == 0)
				&& (this.loadTask == null || this.loadTask.getStatus()!= AsyncTask.Status.RUNNING)) {
			this.loadTask = new FeedListLoader(this.getActivity(), this.listView, this.feedAdapter, 0);
			this.loadTask.setFeedType(this.type);
			this.loadTask.setSinceTime(this.userId);
			this.loadTask.execute();
		} else {
			listView.setLoading(false);
		}
		// firstLoad is still true at this point, so the delayed refresh is always posted from the
		// constructor. The other clauses are dirty or unread feeds while not syncing, or more than
		// ten minutes (600000 ms) since lastRefreshTime.
		if ((!FeedManager.getInstance().isSyncing() && (FeedManager.getInstance().isDirty() || FeedManager
				.getInstance().getUnreadCount() > 0))
				|| firstLoad
				|| (System.currentTimeMillis() - lastRefreshTime > 600000L)) {
			// Runs on this view's handler after 3000 ms. If the initial loader is still RUNNING
			// then, AutoRefreshTask only stamps the time.
			handler.postDelayed(new AutoRefreshTask(this), 3000);
		}

		firstLoad = false;
		// Dirty and syncing are cleared only after the decision above has read them.
		FeedManager.getInstance().clearDirty();
		FeedManager.getInstance().setSyncing(false);
	}

	private Activity activity;

	final Activity getActivity() {
		return activity;
	}

	@Override
	public final void loadMore() {
		// Mode-2 loader for the next page. A call made while a load runs is dropped rather than
		// queued.
		if (this.loadTask == null || this.loadTask.getStatus()!= AsyncTask.Status.RUNNING) {
			this.loadTask = new FeedListLoader(this.getActivity(), this.listView, this.feedAdapter, 2);
			this.loadTask.setFeedType(this.type);
			this.loadTask.setSinceTime(this.userId);
			this.loadTask.execute();
		}
	}

	/**
	 * Called from FeedOperationListener.onFinished to start the list's refresh. It does nothing
	 * while listView is null.
	 */
	public final void onRefreshComplete() {
		if (this.listView != null) {
			this.listView.startRefresh();
		}
	}

	@Override
	public final void refresh() {
		// Mode-1 loader. The unread count is reset only when a load actually starts, so a refresh
		// that meets a running load keeps the count.
		if (this.loadTask == null || this.loadTask.getStatus()!= AsyncTask.Status.RUNNING) {
			this.loadTask = new FeedListLoader(this.getActivity(), this.listView, this.feedAdapter, 1);
			this.loadTask.setFeedType(this.type);
			this.loadTask.setSinceTime(this.userId);
			this.loadTask.execute();
			FeedManager.getInstance().resetUnreadCount();
		}
	}

	public final FeedListAdapter getFeedAdapter() {
		return this.feedAdapter;
	}

	public final String getType() {
		return this.type;
	}

	@Override
	public final void onItemClick(AdapterView arg0, View view, int position, long id) {
		// 位置需要减去列表的 header 数量
		Object object = feedAdapter.getItem(position - listView.getListView().getHeaderViewsCount());

		// Challenge opens for any user, while workout, topic and other types open only when userId
		// is 0. Example: with userId 42 a workout item matches no branch and the click does
		// nothing.
		if ((object != null) && (object instanceof Feed)) {
			Feed feeder = (Feed) object;
			if ((userId == 0l) && (feeder.getType().equals("workout"))) {
				GraphUiHelper.openWorkoutDetail(getActivity(), feeder.getTimestamp());
			} else if (feeder.getType().equals("challenge")) {
				GraphUiHelper.openChallenge(getActivity(), feeder.getTimestamp());
			} else if ((userId == 0) && (feeder.getType().equals("topic"))) {
				GraphUiHelper.openTopicDetail(getActivity(), feeder.getTimestamp());
			} else if (userId == 0) {
				Intent intent = new Intent(getActivity(), FeedDetail.class);
				intent.putExtra("feed", (Feed) object);
				getActivity().startActivity(intent);
			}

		}
	}

	/**
	 * Only replaces the field. The list view keeps the adapter attached in the constructor, while
	 * later loaders are built with this one.
	 */
	public final void setFeedAdapter(FeedListAdapter feedAdapter) {
		this.feedAdapter = feedAdapter;
	}

	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * Stores the listener and hands it to the current adapter, replacing the default
	 * FeedOperationListener for later actions.
	 */
	public final void setmOperationListener(Callback mOperationListener) {
		this.operationListener = mOperationListener;
		if (this.feedAdapter != null) {
			this.feedAdapter.setActionListener(mOperationListener);
		}
	}
}
