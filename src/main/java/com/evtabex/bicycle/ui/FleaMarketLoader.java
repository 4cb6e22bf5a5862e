/*
 * Background task that loads the flea-market topic list for FleaMarket. On the first run it also
 * fills the activity's brand and category lists. It then builds a filter map from the selected
 * brand, category, page and sort, and asks TopicManager for a page of topics. onPreExecute shows a
 * cancellable progress dialog, and onPostExecute either puts the results into market.topics and
 * reports to the pull-to-refresh list, or finishes the activity on failure. The progress dialog is
 * dismissed on both completion and cancellation.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;
import com.evtabex.bicycle.service.Category;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class FleaMarketLoader extends AsyncTaskBase {
	final FleaMarket market;
	/**
	 * Stays null until a fetch succeeds. A null value makes onPostExecute skip all list updates.
	 */
	List results = null;
	/**
	 * 1 refreshes the list, and 2 appends the next page from an offset equal to the adapter count.
	 */
	int loadType = 1;

	FleaMarketLoader(FleaMarket market, int loadType) {
		this.market = market;
		this.loadType = loadType;
	}

	protected final Object doInBackground(Object... params) {
		boolean success = true;
		try {
			// Brands are fetched only while the list is empty. An entry with id 0 is put first,
			// and since only brandId > 0 is queried, choosing it applies no brand filter.
			if (market.brands == null || market.brands.size() == 0) {
				List brandList = ShopClient.getInstance().getBrands();
				market.brands = brandList;
				Brand allBrands = new Brand();
				allBrands.name = "所有品牌";
				allBrands.id = 0;
				market.brands.add(0, allBrands);
			}
			// Categories are fetched once too, and the filter popup's two-level items built from them.
			if (market.categories == null) {
				market.categories = ShopClient.getInstance().getCategories();
				LoadShopDataTask.buildCategoryItems(market.categories, market.parentCategories);
			}

			// The filter map is rebuilt on every run. brandId, categoryId and goalType are added
			// only for values above zero, while type and sort are always sent.
			HashMap query = new HashMap();
			if (market.brandId > 0) {
				int brandId = market.brandId;
				query.put("brandId", Integer.valueOf(brandId));
			}

			// Every category is scanned and the last one whose id equals categoryId decides. In
			// effect, categoryId is sent when such a category exists, and 0 is sent when none
			// does.
			if (market.categoryId > 0) {
				int parentCategoryId = 0;
				int subCategoryId = 0;
				Iterator iterator;
				if (market.categoryId > 0) {
					iterator = market.categories.iterator();
				} else {
					iterator = null;
				}

				// The loop ends by setting the iterator to null once it is exhausted, so every
				// category is visited.
				while(iterator != null) {
					if (iterator.hasNext()) {
						Category category = (Category) iterator.next();
						if (category.id == market.categoryId) {
							if (category.parentId == 0) {
								parentCategoryId = market.categoryId;
								subCategoryId = 0;
							} else {
								subCategoryId = category.id;
								parentCategoryId = category.parentId;
							}
						}
					} else {
						iterator = null;
					}
				}

				if (subCategoryId == 0) {
					query.put("categoryId", parentCategoryId);
				} else {
					int categoryId = market.categoryId;
					query.put("categoryId", categoryId);
				}
			}

			// A pageIndex of 0 sends no goalType. Any higher index is sent as is.
			if (market.pageIndex > 0) {
				int goalType = market.pageIndex;
				query.put("goalType", goalType);
			}

			// The type is fixed at 7, the same value PublishTopicClickListener puts in its "type"
			// extra.
			query.put("type", 7);
			int sort = market.sortIndex;
			query.put("sort", sort);
			TopicManager topicManager = TopicManager.getInstance();
			int type = this.loadType;
			int offset = 0;
			// Only a next-page load skips rows: it passes the count already shown as the offset.
			// Every other loadType starts at 0.
			if (type == 2) {
				offset = market.topicAdapter.getCount();
			}

			int mode = this.loadType;
			List topics = topicManager.getNearbyTopicsAll(offset, mode, query);
			this.results = topics;
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		return Boolean.valueOf(success);
	}

	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

	protected final void onPostExecute(Object result) {
		boolean defaultValue = true;
		if (((Boolean) result).booleanValue()) {
			if (this.results != null) {
				// Every loadType except 2 (next page) clears the list before adding.
				if (this.loadType != 2) {
					market.topics.clear();
				}

				market.topics.addAll(this.results);
				market.topicAdapter.notifyDataSetChanged();
				if (this.loadType == 2) {
					PullToRefreshListView listView = market.listView;
					boolean noMore;
					// noMore is true when fewer than 10 topics came back, so 7 results end paging
					// and 10 allow another page.
					if (!this.results.isEmpty() && this.results.size() >= 10) {
						noMore = false;
					} else {
						noMore = defaultValue;
					}
					listView.onLoadMoreComplete(noMore);
				} else if (this.loadType == 1) {
					PullToRefreshListView listView = market.listView;
					boolean noMore;
					if (!this.results.isEmpty() && this.results.size() >= 10) {
						noMore = false;
					} else {
						noMore = defaultValue;
					}
					listView.onRefreshComplete(noMore);
				}
			}
			// The main container becomes visible only after a successful load, even when results
			// was null.
			market.findViewById(R.id.main).setVisibility(View.VISIBLE);
		} else {
			Context context = market;
			String message = "数据加载失败.";
			// 1 is Toast.LENGTH_LONG. A failed load closes the whole activity instead of leaving
			// an empty screen.
			byte duration = 1;
			Toast toast = Toast.makeText(context, message, duration);
			toast.show();
			market.finish();
		}
		GraphUiHelper.dismissProgress();
	}

	protected final void onPreExecute() {
		FleaMarket activity = market;
		int messageId = R.string.strLoading;
		String message = activity.getString(messageId);
		// Cancelling this progress dialog closes the activity through FleaMarketLoadCancelListener.
		FleaMarketLoadCancelListener cancelListener = new FleaMarketLoadCancelListener(this);
		GraphUiHelper.showCancelableProgress(activity, message, cancelListener);
	}
}
