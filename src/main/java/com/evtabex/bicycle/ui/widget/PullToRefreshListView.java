package com.evtabex.bicycle.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header that asks its PullDownListener to refresh, and a footer that
 * asks it to load more (on a tap, or by itself near the end of the list when auto loading is on).
 * Loaders report back through the LoadListener methods; noMore turns load-more off until the next
 * refresh or first load.
 */
public class PullToRefreshListView extends LinearLayout implements LoadListener {
	private static final String PULL_TEXT = "下拉刷新";
	private static final String RELEASE_TEXT = "松开刷新";
	private static final String REFRESHING_TEXT = "正在刷新...";
	private static final String MORE_TEXT = "加载更多";
	private static final String LOADING_TEXT = "正在加载...";
	private static final String ALL_LOADED_TEXT = "全部加载完";

	private final InnerListView listView;
	private final TextView headerView;
	private final TextView footerView;
	private final int touchSlop;
	private final int refreshDistance;

	private PullDownListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean loadMoreEnabled = true;
	private boolean autoLoadMore = false;
	private int autoLoadThreshold = 0;
	private boolean showFooterOnLoadedAll = true;
	private boolean allLoaded = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private float downY = -1;
	private boolean pulling = false;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setVisibility(GONE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		listView = new InnerListView(context);
		listView.setId(View.NO_ID);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		FrameLayout footerFrame = new FrameLayout(context);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = refreshDistance / 4;
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setOnClickListener(new FooterClickListener());
		footerFrame.addView(footerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView.addFooterView(footerFrame, null, false);
		updateFooter();
	}

	public ListView getListView() {
		return listView;
	}

	public void setOnPullDownListener(PullDownListener listener) {
		this.listener = listener;
	}

	// ---- starting loads

	/** Shows the refreshing header and asks the listener to refresh. */
	public void triggerRefresh() {
		if (refreshing)
			return;
		refreshing = true;
		setHeaderVisible(true);
		if (listener != null)
			listener.refresh();
	}

	public void startRefresh() {
		triggerRefresh();
	}

	public void autoRefresh() {
		triggerRefresh();
	}

	public void startLoad() {
		triggerRefresh();
	}

	public void refresh() {
		triggerRefresh();
	}

	public void setRefreshing(boolean refreshing) {
		if (refreshing)
			triggerRefresh();
		else
			onRefreshComplete(allLoaded);
	}

	private void loadMore() {
		if (loadingMore || refreshing || allLoaded || !loadMoreEnabled)
			return;
		loadingMore = true;
		updateFooter();
		if (listener != null)
			listener.loadMore();
	}

	// ---- load results

	@Override
	public void onFirstLoadComplete(boolean noMore) {
		complete(noMore);
	}

	@Override
	public void onRefreshComplete(boolean noMore) {
		complete(noMore);
	}

	@Override
	public void onLoadMoreComplete(boolean noMore) {
		complete(noMore);
	}

	private void complete(boolean noMore) {
		refreshing = false;
		loadingMore = false;
		allLoaded = noMore;
		setHeaderVisible(false);
		updateFooter();
	}

	public void finishFirstLoad(boolean noMore) {
		onFirstLoadComplete(noMore);
	}

	public void onInitialLoadComplete(boolean noMore) {
		onFirstLoadComplete(noMore);
	}

	public void onFirstLoadFinished(boolean noMore) {
		onFirstLoadComplete(noMore);
	}

	public void setFooterVisible(boolean noMore) {
		onFirstLoadComplete(noMore);
	}

	/** Ends a refresh and keeps the current load-more state. */
	public void onRefreshComplete() {
		onRefreshComplete(allLoaded);
	}

	public void completeRefresh() {
		onRefreshComplete();
	}

	public void refreshComplete(boolean noMore) {
		onRefreshComplete(noMore);
	}

	public void onRefreshFinished(boolean noMore) {
		onRefreshComplete(noMore);
	}

	public void finishRefresh(boolean noMore) {
		onRefreshComplete(noMore);
	}

	public void setFooterVisibleOnRefresh(boolean noMore) {
		onRefreshComplete(noMore);
	}

	public void loadMoreComplete(boolean noMore) {
		onLoadMoreComplete(noMore);
	}

	public void onLoadMoreFinished(boolean noMore) {
		onLoadMoreComplete(noMore);
	}

	public void finishLoadMore(boolean noMore) {
		onLoadMoreComplete(noMore);
	}

	public void setFooterVisibleOnLoad(boolean noMore) {
		onLoadMoreComplete(noMore);
	}

	public void setNoMoreData(boolean noMore) {
		allLoaded = noMore;
		updateFooter();
	}

	public void setAllLoaded(boolean allLoaded) {
		setNoMoreData(allLoaded);
	}

	public void setLoading(boolean loading) {
		loadingMore = loading;
		updateFooter();
	}

	// ---- settings

	/** Loads more by itself once the last visible row is within threshold rows of the end. */
	public void setAutoLoadMore(boolean enabled, int threshold) {
		autoLoadMore = enabled;
		autoLoadThreshold = threshold;
	}

	public void enableAutoLoad(boolean enabled, int threshold) {
		setAutoLoadMore(enabled, threshold);
	}

	public void enableAutoFetchMore(boolean enabled, int threshold) {
		setAutoLoadMore(enabled, threshold);
	}

	public void setPullMode(boolean enabled, int threshold) {
		setAutoLoadMore(enabled, threshold);
	}

	public void configure(boolean enabled, int threshold) {
		setAutoLoadMore(enabled, threshold);
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		updateFooter();
	}

	public void setLoadMoreEnabled(boolean enabled, int threshold) {
		setLoadMoreEnabled(enabled);
		setAutoLoadMore(enabled, threshold);
	}

	public void setPullUpEnabled(boolean enabled) {
		setLoadMoreEnabled(enabled);
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setShowFooterOnLoadedAll(boolean show) {
		showFooterOnLoadedAll = show;
		updateFooter();
	}

	/** While disabled, drags do not scroll the list (taps still reach the rows). */
	public void setDisabledScroll(boolean disabled) {
		listView.scrollDisabled = disabled;
	}

	public void setHeaderVisible(boolean visible) {
		headerView.setPadding(0, refreshDistance / 4, 0, refreshDistance / 4);
		headerView.setText(REFRESHING_TEXT);
		headerView.setVisibility(visible ? VISIBLE : GONE);
	}

	private void updateFooter() {
		if (!loadMoreEnabled || (allLoaded && !showFooterOnLoadedAll)) {
			footerView.setVisibility(GONE);
			return;
		}
		footerView.setVisibility(VISIBLE);
		footerView.setText(loadingMore ? LOADING_TEXT : allLoaded ? ALL_LOADED_TEXT : MORE_TEXT);
	}

	// ---- pull gesture

	private boolean isAtTop() {
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!pullRefreshEnabled || refreshing || listView.scrollDisabled)
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = isAtTop() ? event.getY() : -1;
				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0 && event.getY() - downY > touchSlop && isAtTop())
					pulling = true;
				break;
			default:
				break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pulling)
			return super.onTouchEvent(event);
		float distance = (event.getY() - downY) / 2;
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				headerView.setVisibility(VISIBLE);
				headerView.setText(distance >= refreshDistance ? RELEASE_TEXT : PULL_TEXT);
				headerView.setPadding(0, (int) Math.max(0, distance - headerView.getLineHeight()), 0, 0);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pulling = false;
				downY = -1;
				if (event.getAction() == MotionEvent.ACTION_UP && distance >= refreshDistance)
					triggerRefresh();
				else
					setHeaderVisible(false);
				return true;
			default:
				return true;
		}
	}

	private final class FooterClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			loadMore();
		}
	}

	/** Keeps the list's own scroll listener slot free for callers while watching for the end. */
	private final class InnerListView extends ListView implements AbsListView.OnScrollListener {
		private OnScrollListener callerListener;
		boolean scrollDisabled = false;

		InnerListView(Context context) {
			super(context);
			super.setOnScrollListener(this);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			if (scrollDisabled && event.getAction() == MotionEvent.ACTION_MOVE)
				return true;
			return super.dispatchTouchEvent(event);
		}

		@Override
		public void setOnScrollListener(OnScrollListener listener) {
			callerListener = listener;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (callerListener != null)
				callerListener.onScrollStateChanged(view, scrollState);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (callerListener != null)
				callerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
			if (autoLoadMore && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - autoLoadThreshold)
				loadMore();
		}
	}
}
