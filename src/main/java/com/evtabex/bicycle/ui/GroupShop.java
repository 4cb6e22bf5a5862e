/*
 * Shows a pull-to-refresh list of topics for the group passed as the "group" extra. Brand,
 * category and sort filters come from three drop-down selectors whose contents createView builds
 * when PopupSelector asks for them. Picking a value updates that selector's label and calls
 * autoRefresh. refresh and loadMore start a LoadShopDataTask in mode 1 or 2 unless one is already
 * running. filterButtons index 0, 1 and 2 map to selectors 1, 2 and 3.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;
import com.evtabex.bicycle.service.Category;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupShop extends MyActivity
	implements AdapterView.OnItemClickListener, PopupViewProvider,PullDownListener
{


	/**
	 * brands and categories stay null until loaded; the select methods and createView iterate
	 * them, so they must be filled first.
	 */
	List brands = null;
	List categoryIds = new ArrayList();
	List categories = null;

	GroupShopTopicAdapter topicAdapter = new GroupShopTopicAdapter(this);

	/**
	 * Zero means no category; createView only resolves a parent and child pair when this is above
	 * zero.
	 */
	int selectedCategoryId = 0;
	int selectedBrandId = 0;
	int selectedSortIndex = 0;

	int pageNo = 0;
	
	
	List sortLabels = new ArrayList();

	
	private CategoryPopup selectorPopup;
	

	List topics = new ArrayList();
	
	Topic topic;

	List filterButtons = new ArrayList();
	
	PullToRefreshListView pullListView;

	PopupSelector dropdownManager;
	
	private LoadShopDataTask loadTask ;
	
	private View selector1View;

	private View selector3View;
	
	
	/**
	 * Worked out once from resource dimensions and cached in a static, so all instances share it.
	 */
	private static int maxVisibleItems=-1;
	
	/**
	 * Caps the selector height. For example, a 300 px popup with 48 px items gives maxVisibleItems
	 * 6, since 6.25 is cut to 6. Seven items then fix the list at 300 px and show the mask; six or
	 * fewer let it wrap its content.
	 */
	private void updateSelectorHeight(View listView,View listViewMask,List items){
		int size=items.size();
		if(-1==maxVisibleItems){
			float listViewHeight=getResources().getDimension(R.dimen.selector_popup_height);
			float itemHeight=getResources().getDimension(R.dimen.selector_item_height);
			maxVisibleItems=(int)(listViewHeight/itemHeight);
		}
		if(size>maxVisibleItems){
			listViewMask.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams=listView.getLayoutParams();
			layoutParams.height=(int)getResources().getDimension(R.dimen.selector_popup_height);
			listView.setLayoutParams(layoutParams);
		}else{
			listViewMask.setVisibility(View.GONE);
			ViewGroup.LayoutParams layoutParams=listView.getLayoutParams();
			layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
			listView.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * If no brand matches, the first button keeps its old label but the refresh still runs with
	 * the new id.
	 */
	void selectBrand(int brandId) {
		selectedBrandId = brandId;
		for (Brand brand : (List<Brand>) brands) {
			if (brand.id == selectedBrandId) {
				((TextView) filterButtons.get(0)).setText(brand.name);
			}
		}
		pullListView.autoRefresh();
	}
	
	void selectSort(int sortIndex) {
		selectedSortIndex = sortIndex;
		((TextView) filterButtons.get(2)).setText((CharSequence) sortLabels.get(selectedSortIndex));
		pullListView.autoRefresh();
	}
	
	void selectCategory(int categoryId) {
		selectedCategoryId = categoryId;
		TextView categoryButton = (TextView) filterButtons.get(1);
		for (Category category : (List<Category>) categories) {
			if (category.id == selectedCategoryId) {
				categoryButton.setText(category.name);
			}
		}
		pullListView.autoRefresh();
	}
	
	// Screen width without a 6dp margin on each side
	int getContentWidth() {
		// For example, if dpToPx returns 18, a 1080 px screen gives 1080 - 36 = 1044.
		return GraphUiHelper.getScreenWidth(this) - GraphUiHelper.dpToPx(this, 6.0F) * 2;
	}
	
	void dismissSelector() {
		dropdownManager.dismiss();
	}
	

	@Override
	public final View createView(View parent) {
		// Each filter button id maps to its own popup content; any other id yields null.
		if (parent.getId() == R.id.groupon_selector1)
		{

			selector1View = View.inflate(this, R.layout.fragment_selector, null);
			ListView listView = (ListView)selector1View.findViewById(R.id.selector_list);
			listView.setAdapter(new BrandFilterAdapter(this));
			updateSelectorHeight(listView, selector1View.findViewById(R.id.selector_list_mask), brands);
			selector1View.findViewById(R.id.transparent_holder).setOnClickListener(new ShopRetryClickListener(this));
			return selector1View;
		}
		else if (parent.getId() == R.id.groupon_selector2)
		{
			int selectedCategoryId1 = 0;
			int selectedCategoryId2 = 0;

			// Splits the selection into top level and child ids. A category with parentId 0 is top
			// level, so id 5 gives 5 and 0. Otherwise the parent comes first: id 12 under parent 5
			// gives 5 and 12.
			if (selectedCategoryId > 0)
			{
				for (Iterator i = categories.iterator(); i.hasNext(); )
				{
					com.evtabex.bicycle.service.Category _category = (com.evtabex.bicycle.service.Category)i.next();
					if (_category.id == selectedCategoryId)
					{
						if (_category.parentId == 0)
						{
							selectedCategoryId1 = selectedCategoryId;
							selectedCategoryId2 = 0;

						}
						else
						{
							selectedCategoryId1 = _category.parentId;
							selectedCategoryId2 = _category.id;
						}
					}
				}

			}

			selectorPopup = new CategoryPopup(this, categoryIds, selectedCategoryId1, selectedCategoryId2);
			selectorPopup.setListener(new CategorySelectListener(this));
			return selectorPopup.createView();
		}
		else if (parent.getId() == R.id.groupon_selector3)
		{
			selector3View = View.inflate(this, R.layout.fragment_selector, null);
			ListView listView = (ListView)selector3View.findViewById(R.id.selector_list);
			listView.setAdapter(new SortOptionAdapter(this));
			updateSelectorHeight(listView, selector3View.findViewById(R.id.selector_list_mask), sortLabels);
			selector3View.findViewById(R.id.transparent_holder).setOnClickListener(new ShopRefreshClickListener(this));
			return selector3View;
		}
		else {
			return null;
		}
	}
	
	
	@Override
	protected final void onBeemSessionStart() {
	}

	@Override
	protected final void onServiceUnbound() {
	}
	
	@Override
	public final void loadMore(){
        // One load at a time: a pull or scroll while a load is RUNNING is ignored instead of
        // starting a second task.
        if (loadTask==null
                ||loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask=new LoadShopDataTask(this,2);
            loadTask.execute();
        }
	}
	
	@Override
	public final void refresh(){
        if (loadTask==null
                ||loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask=new LoadShopDataTask(this,1);
            loadTask.execute();
        }
	}

	@Override
	public void onBackPressed() {
		// Back closes an open selector first and leaves the screen only when none is showing.
		if (dropdownManager.isShowing())
			dropdownManager.dismiss();
		else
			super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_flea_market);

		setupIconListener();

		topic = getIntent().getParcelableExtra("group");
		
		// Without a group extra, a toast says the group cannot be found and the activity finishes;
		// return skips the rest of setup.
		if(topic==null){
	        GraphUiHelper.showToast(GroupShop.this, "找不到圈子!", true);
			finish();
			return;
		}
		
		setTitleText(topic.getCountry());
		setActionButton(R.drawable.action_manual_entry, new ShopTopicPublishClickListener(this));
		
		// Insertion order sets the indexes the select methods rely on: 0 brand, 1 category, 2
		// sort.
		filterButtons.add(findViewById(R.id.groupon_selector1));
		filterButtons.add(findViewById(R.id.groupon_selector2));
		filterButtons.add(findViewById(R.id.groupon_selector3));
		
		dropdownManager = new PopupSelector(this, filterButtons);
		// With this activity as viewFactory, PopupSelector gets each selector's content from
		// createView.
		dropdownManager.viewFactory = this;

	    pullListView=(PullToRefreshListView) findViewById(R.id.ListView);
		pullListView.setOnPullDownListener(this);
		pullListView.getListView().setDividerHeight(0);
		pullListView.getListView().setCacheColorHint(0);
		
		pullListView.getListView().setAdapter(topicAdapter);
		pullListView.getListView().setOnItemClickListener(this);

		// The labels read default order and newest published, and their positions are the values
		// of selectedSortIndex.
		sortLabels.add("默认排序");
		sortLabels.add("最新发布");
		
		// Starts the first load without waiting for the user to pull.
		pullListView.autoRefresh();

	}
	

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The click position is used directly as an index into topics.
		Topic _topic = (Topic)topics.get(position);
		
		Intent intent = new Intent(this, TopicDetail.class);
		intent.putExtra("topicId", _topic.getCreateTime());
		startActivity(intent);
	}
}
