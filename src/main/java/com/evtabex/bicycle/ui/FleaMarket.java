/*
 * Lists marketplace topics filtered by brand, category and sort order, which the user picks from
 * three selector views handled by a PopupSelector. The activity is the selector's view factory, so
 * createView builds the popup content for whichever anchor was tapped. The select helpers store
 * the chosen id or index, write its name into the matching selector view (index 0 brand, 1
 * category, 2 sort) and call triggerRefresh on the list. Loads go through a FleaMarketLoader that
 * receives only the activity and a mode. brands and categories start null, so the brand and
 * category paths need them filled first.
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
import java.util.List;

public class FleaMarket extends MyActivity implements AdapterView.OnItemClickListener, PopupViewProvider, PullDownListener {
    PullToRefreshListView listView;
    PopupSelector selectorManager;

    /**
     * Raw list indexed directly by list position in onItemClick.
     */
    List topics = new ArrayList();
    List brands = null;

    List parentCategories = new ArrayList<>();
    /**
     * Flat list that selectCategory and the category branch of createView search by id.
     */
    List categories = null;
    private CategoryPopup categoryPopup;

    FleaMarketTopicAdapter topicAdapter = new FleaMarketTopicAdapter(this);
    /**
     * 0 means no category; createView searches for a parent and child only when this is above 0.
     */
    int categoryId = 0;
    int brandId = 0;
    /**
     * Index into sortOptions: 0 is the default order and 1 is newest first.
     */
    int sortIndex = 0;
    int pageIndex = 0;
    List sortOptions = new ArrayList();

    /**
     * Order matters: the helpers cast entries 0, 1 and 2 to TextView for brand, category and sort.
     */
    List selectorViews = new ArrayList();

    private FleaMarketLoader loadTask;

    /**
     * Mode 2 requests the next page. No load starts while one is running.
     */
    @Override
    public final void loadMore() {
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            // Receives only this activity and a mode.
            loadTask = new FleaMarketLoader(this, 2);

            loadTask.execute();
        }
    }

    @Override
    public final void refresh() {
        // Mode 1 request, guarded the same way against overlapping loads.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask = new FleaMarketLoader(this, 1);
            loadTask.execute();
        }
    }

    @Override
    public void onBackPressed() {
        // An open selector popup takes the back press before the activity does.
        if (selectorManager.isShowing()) {
            selectorManager.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_market);
        setupIconListener();
        setTitleText("装备");

        setActionButton(R.drawable.action_manual_entry, new PublishTopicClickListener(this));

        selectorViews.add(findViewById(R.id.groupon_selector1));
        selectorViews.add(findViewById(R.id.groupon_selector2));
        selectorViews.add(findViewById(R.id.groupon_selector3));
        selectorManager = new PopupSelector(this, selectorViews);
        // Popup content comes from createView on this activity.
        selectorManager.viewFactory = this;

        listView = (PullToRefreshListView) findViewById(R.id.ListView);
        listView.setOnPullDownListener(this);
        listView.setPullRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        listView.getListView().setDividerHeight(0);
        listView.getListView().setCacheColorHint(0);
        listView.getListView().setAdapter(topicAdapter);
        listView.getListView().setOnItemClickListener(this);

        sortOptions.add("默认排序");
        sortOptions.add("最新发布");

        // Starts the first load as soon as the screen is built.
        listView.triggerRefresh();

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position is used unchanged as the index into topics; the topic's create time is sent as
        // the "topicId" extra.
        Topic topic = (Topic) topics.get(position);
        Intent intent = new Intent(this, TopicDetail.class);
        intent.putExtra("topicId", topic.getCreateTime());
        startActivity(intent);
    }

    /**
     * Static, so it is computed once per process and shared by every instance. -1 means not yet
     * computed.
     */
    private static int maxVisibleItems = -1;

    // Caps the popup list at the popup height and shows the mask when the items don't fit
    private void adjustPopupHeight(View listView, View mask, List items) {
        int count = items.size();
        if (-1 == maxVisibleItems) {
            // Integer cast truncates; a popup height of 320 with an item height of 50 gives 6
            // visible items.
            maxVisibleItems = (int) (getResources().getDimension(R.dimen.selector_popup_height) / getResources().getDimension(R.dimen.selector_item_height));
        }
        // Longer lists are held to the popup height and show the mask; shorter ones wrap their
        // content and hide it.
        if (count > maxVisibleItems) {
            mask.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.selector_popup_height);
            listView.setLayoutParams(params);
        } else {
            mask.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(params);
        }
    }

    /**
     * brandId is stored and a refresh triggered even when no brand matches; in that case the label
     * keeps its old text.
     */
    static void selectBrand(FleaMarket market, int brandId) {
        market.brandId = brandId;
        for (Object obj : market.brands) {
            Brand brand = (Brand) obj;
            if (brand.id == brandId) {
                ((TextView) market.selectorViews.get(0)).setText(brand.name);
            }
        }
        market.listView.triggerRefresh();
    }

    static void selectSort(FleaMarket market, int sortIndex) {
        // sortIndex must be 0 or 1, the two entries of sortOptions, or the get call throws.
        market.sortIndex = sortIndex;
        ((TextView) market.selectorViews.get(2)).setText((CharSequence) market.sortOptions.get(sortIndex));
        market.listView.triggerRefresh();
    }

    static void selectCategory(FleaMarket market, int categoryId) {
        // Like selectBrand: the id is stored whether or not a category matches, and only a match
        // changes the label.
        market.categoryId = categoryId;
        TextView view = (TextView) market.selectorViews.get(1);
        for (Object obj : market.categories) {
            Category category = (Category) obj;
            if (category.id == categoryId) {
                view.setText(category.name);
            }
        }
        market.listView.triggerRefresh();
    }

    // Screen width less a 6dp margin on each side
    static int getPopupWidth(FleaMarket market) {
        return GraphUiHelper.getScreenWidth(market) - GraphUiHelper.dpToPx(market, 6.0F) * 2;
    }

    static void dismissSelector(FleaMarket market) {
        market.selectorManager.dismiss();
    }

    private View brandPopupView;

    /**
     * Builds fresh content on each call and returns null for any anchor other than the three
     * selectors.
     */
    @Override
    public final View createView(View anchor) {
        View v = null;
        if (anchor.getId() == R.id.groupon_selector1) {
            brandPopupView = View.inflate(this, R.layout.fragment_selector, null);
            ListView listView = (ListView) brandPopupView.findViewById(R.id.selector_list);
            listView.setAdapter(new FleaMarketBrandListAdapter(this));
            this.adjustPopupHeight(listView, brandPopupView.findViewById(R.id.selector_list_mask), brands);
            // A tap on the transparent area outside the list goes to FilterClickListener.
            brandPopupView.findViewById(R.id.transparent_holder).setOnClickListener(new FilterClickListener(this));

            v = brandPopupView;

        } else if (anchor.getId() == R.id.groupon_selector2) {
            // Open the category popup on the parent and child of the selected category
            int parentId = 0;
            int childId = 0;
            if (categoryId > 0) {
                for (Object obj : this.categories) {
                    Category category = (Category) obj;
                    if (category.id == categoryId) {
                        // A top-level category opens with itself as parent and no child. A
                        // category with id 12 and parentId 3 opens with parent 3 and child 12.
                        if (category.parentId == 0) {
                            parentId = categoryId;
                            childId = 0;
                        } else {
                            parentId = category.parentId;
                            childId = category.id;
                        }
                    }
                }
            }
            // A new CategoryPopup is made on each open, so the preselection always follows the
            // current categoryId.
            categoryPopup = new CategoryPopup(this, parentCategories, parentId, childId);
            categoryPopup.setListener(new FleaMarketCategoryCallback(this));
            v = categoryPopup.createView();

        } else if (anchor.getId() == R.id.groupon_selector3) {
            this.sortPopupView = View.inflate(this, R.layout.fragment_selector, null);
            ListView listView = (ListView) this.sortPopupView.findViewById(R.id.selector_list);
            listView.setAdapter(new SelectorAdapter(this));
            this.adjustPopupHeight(listView, sortPopupView.findViewById(R.id.selector_list_mask), sortOptions);
            // A tap outside the sort list goes to the dismiss listener.
            sortPopupView.findViewById(R.id.transparent_holder).setOnClickListener(new FleaMarketSelectorDismissListener(this));

            v = sortPopupView;
        }

        return v;
    }

    private View sortPopupView;

    /**
     * Empty overrides: this screen does nothing when the service unbinds or a session starts.
     */
    @Override
    protected final void onServiceUnbound() {
    }

    @Override
    protected final void onBeemSessionStart() {
    }
}
