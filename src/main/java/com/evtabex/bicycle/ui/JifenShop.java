/*
 * Shows a pull-to-refresh grid of goods with three filter tabs for brand, category and sort.
 * PopupSelector drives the tabs, and this activity builds each popup on demand in createView.
 * Picking an option stores the selected ID or index, relabels its tab and calls refresh. refresh
 * and loadMore each start a new GoodsLoadTask, with argument 1 or 2, only when no task is running.
 * brands, categories, filterItems and sortOptions are read when popups are built, and the tab
 * order in filterTabs is what the select methods rely on. Tapping a grid cell opens TopicDetail
 * for that goods entry.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;
import com.evtabex.bicycle.service.Category;
import com.evtabex.bicycle.service.Goods;
import com.evtabex.bicycle.ui.widget.PullDownListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JifenShop extends MyActivity
implements AdapterView.OnItemClickListener, PopupViewProvider, PullDownListener
 {
	/**
	 * Backs the grid adapter, and onItemClick indexes it by grid position.
	 */
	List goodsList = new ArrayList();
	GoodsListAdapter goodsAdapter = new GoodsListAdapter(this);
	
	private GridView gridView;
	private View emptyView;
	private GoodsLoadTask goodsLoadTask;
	private Map params = new HashMap();
	List brands = null;
	List categories = null;
	int selectedCategoryId = 0;
	int selectedBrandId = 0;
	int selectedSortIndex = 0;
	private CategoryPopup categoryPopup;
	private View brandPopupView;
	private View sortPopupView;
	List filterTabs = new ArrayList();
	PopupSelector tabController;

	List filterItems = new ArrayList();
	/**
	 * Cached once per process from dimension resources; -1 means not yet computed.
	 */
	private static int maxVisibleItems = -1;
	/**
	 * Caps a selector list at the popup height and shows the mask only when there are more items
	 * than fit.
	 */
	private void setPopupHeight(View popup, View mask, List items) {
		int itemCount = items.size();
		if (-1 == maxVisibleItems) {
			float popupHeight = this.getResources().getDimension(R.dimen.selector_popup_height);
			float itemHeight = this.getResources().getDimension(R.dimen.selector_item_height);
			// Truncates; for example a 300-unit popup with 44-unit items allows 6 visible items.
			maxVisibleItems = (int)(popupHeight / itemHeight);
		}
		// For example, 8 items exceed 6, so the list gets the fixed height and the mask appears; 3
		// items wrap their content.
		if (itemCount > maxVisibleItems) {
			mask.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams lp = popup.getLayoutParams();
			lp.height = (int)this.getResources().getDimension(R.dimen.selector_popup_height);
			popup.setLayoutParams(lp);
		} else {
			mask.setVisibility(View.GONE);
			ViewGroup.LayoutParams lp = popup.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			popup.setLayoutParams(lp);
		}
	}

	/**
	 * Brand tab is index 0. With no matching brand the label stays as it was, but the list is
	 * still reloaded.
	 */
	static void selectBrand(JifenShop shop, int brandId) {
		shop.selectedBrandId = brandId;
		for (Brand brand : (List<Brand>)shop.brands) {
			if (brand.id == brandId) {
				((TextView)shop.filterTabs.get(0)).setText(brand.name);
			}
		}
		shop.refresh();
	}

	/**
	 * Sort tab is index 2; sortIndex must index into sortOptions (0 to 2).
	 */
	static void selectSort(JifenShop shop, int sortIndex) {
		shop.selectedSortIndex = sortIndex;
		((TextView)shop.filterTabs.get(2)).setText((CharSequence)shop.sortOptions.get(sortIndex));
		shop.refresh();
	}

	/**
	 * Category tab is index 1; like brands, an unmatched ID still triggers a reload.
	 */
	static void selectCategory(JifenShop shop, int categoryId) {
		shop.selectedCategoryId = categoryId;
		TextView tab = (TextView)shop.filterTabs.get(1);
		for (Category category : (List<Category>)shop.categories) {
			if (category.id == categoryId) {
				tab.setText(category.name);
			}
		}
		shop.refresh();
	}

	static void dismissSelector(JifenShop shop) {
		shop.tabController.dismiss();
	}

	PullToRefreshGridView pullRefreshGrid;
	@Override
	public final View createView(View anchor) {
		View popup = null;
		if (anchor.getId() == R.id.groupon_selector1) {
			this.brandPopupView = View.inflate(this, R.layout.fragment_selector, null);
			ListView list = (ListView)this.brandPopupView.findViewById(R.id.selector_list);
			list.setAdapter(new JifenShopBrandListAdapter(this));
			setPopupHeight(list, this.brandPopupView.findViewById(R.id.selector_list_mask) ,brands);
			brandPopupView.findViewById(R.id.transparent_holder).setOnClickListener(new BrandPopupDismissListener(this));
			popup = brandPopupView;
		} else if (anchor.getId() == R.id.groupon_selector2) {
			// Works out what the category popup should preselect. A top-level category (parentId
			// 0) gives parent = that ID and no child. A child, say ID 12 under parent 3, gives
			// parent 3 and child 12. With nothing selected both stay 0.
			int parentId = 0;
			int categoryId = 0;
			if (selectedCategoryId > 0) {
				for (Category c : (List<Category>)categories) {
					if (c.id == selectedCategoryId) {
						if (c.parentId == 0) {
							parentId = selectedCategoryId;
							categoryId = 0;
						} else {
							parentId = c.parentId;
							categoryId = c.id;
						}
					}
				}
			}
			// A new CategoryPopup is made on every open so it reflects the current selection.
			categoryPopup = new CategoryPopup(this, filterItems, parentId, categoryId);
			categoryPopup.setListener(new CategorySelectionRefresher(this));
			popup = categoryPopup.createView();
		} else if (anchor.getId() == R.id.groupon_selector3) {
			this.sortPopupView = View.inflate(this, R.layout.fragment_selector, null);
			ListView list = (ListView)this.sortPopupView.findViewById(R.id.selector_list);
			list.setAdapter(new JifenSortOptionAdapter(this));
			setPopupHeight(list, this.sortPopupView.findViewById(R.id.selector_list_mask) ,sortOptions);
			sortPopupView.findViewById(R.id.transparent_holder).setOnClickListener(new SortPopupDismissListener(this));
			popup = sortPopupView;
		}
		return popup;
	}

	/**
	 * Its order defines selectedSortIndex values; it is filled in onCreate.
	 */
	List sortOptions = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jifen_shop);
		setupIconListener();
		setTitleText("积分商城");
		
		// Tab order is fixed here: brand, category, sort, matching the indices the select methods
		// use.
		this.filterTabs = new ArrayList();
		this.filterTabs.add(findViewById(R.id.groupon_selector1));
		this.filterTabs.add(findViewById(R.id.groupon_selector2));
		this.filterTabs.add(findViewById(R.id.groupon_selector3));
		tabController = new PopupSelector(this, this.filterTabs);
		// Assigns this activity as the selector's view factory; createView is the
		// PopupViewProvider method it implements.
		tabController.viewFactory = this;
		
		pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		pullRefreshGrid.setOnRefreshListener(new JifenShopRefreshListener(this));
				
		gridView = pullRefreshGrid.getRefreshableView();
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(goodsAdapter);
		
	    sortOptions.add("默认排序");
	    sortOptions.add("最新上架");
	    sortOptions.add("销量最高");
	    
	    emptyView = this.findViewById(R.id.list_empty_ll);
		gridView.setEmptyView(emptyView);
		
		// Loads the first page as soon as the screen is set up.
		refresh();
	}

	@Override
	protected final void onBeemSessionStart() {
		
	}

	@Override
	protected final void onServiceUnbound() {
		
	}

	@Override
	public final void refresh() {
		// A running task blocks a new request; a pending or finished one is replaced.
		if (goodsLoadTask == null || goodsLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
			goodsLoadTask = new GoodsLoadTask(this, 1);
			goodsLoadTask.execute();
		}
	}

	@Override
	public final void loadMore() {
		if (goodsLoadTask == null || goodsLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
			goodsLoadTask = new GoodsLoadTask(this, 2);
			goodsLoadTask.execute();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The goods ID is passed as a boxed Long extra.
		Goods goods = (Goods)goodsList.get(position);
    	Intent intent = new Intent(this, TopicDetail.class);
    	intent.putExtra("goodsId", Long.valueOf(goods.id));
    	this.startActivity(intent);
	}

}
