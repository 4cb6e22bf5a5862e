/*
 * Loads data for the GroupShop screen in the background. onPreExecute shows a cancelable progress
 * dialog. doInBackground fetches categories and brands only while the shop's lists are empty,
 * builds a query from the shop's brand, category, pageNo and sort, and fetches topics.
 * onPostExecute merges the topics into shop.topics. loadMode 2 appends the next page using the
 * adapter's count as offset; other modes replace the list, and mode 1 also ends a pull-to-refresh.
 * A failure shows a toast and finishes the activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;
import com.evtabex.bicycle.service.Category;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class LoadShopDataTask extends AsyncTaskBase {
    LoadShopDataTask(GroupShop shop, int loadMode) {
        this.shop = shop;
        this.loadMode = loadMode;
    }

    @Override
    protected final void onPreExecute() {
        // Cancelling the dialog goes to ShopLoadCancelListener, which finishes the shop.
        GraphUiHelper.showCancelableProgress(this.shop, this.shop.getString(R.string.strLoading), new ShopLoadCancelListener(this));
    }

    /**
     * Puts a synthetic "all" entry first in categories and appends one two-level selector item per
     * top-level category to items.
     */
    static void buildCategoryItems(List categories, List items) {
        Category allCategory = new Category();
        allCategory.id = 0;
        allCategory.parentId = 0;
        allCategory.name = "全部分类";
        // The list passed in is changed in place. The synthetic entry has parentId 0, so it counts
        // as top level and becomes the first selector item.
        categories.add(0, allCategory);
        ArrayList<Category> topLevel = new ArrayList<Category>();
        ArrayList<Category> children = new ArrayList<Category>();
        for (Category category : (List<Category>) categories) {
            // Only two levels are built. A category whose parent is itself a child is not attached
            // to any item.
            if (category.parentId == 0) {
                topLevel.add(category);
            } else {
                children.add(category);
            }
        }
        for (Category category : topLevel) {
            SelectorItem item = new SelectorItem();
            item.id = category.id;
            item.value = category;
            item.count = 0;
            item.title = category.name;
            item.iconResId = R.drawable.icon_category_all;
            ArrayList<SelectorItem> subItems = new ArrayList<SelectorItem>();
            for (Category child : children) {
                if (child.parentId == category.id) {
                    SelectorItem subItem = new SelectorItem();
                    subItem.id = child.id;
                    subItem.value = child;
                    subItem.count = 0;
                    subItem.title = child.name;
                    subItems.add(subItem);
                }
            }
            // A top-level category gets a leading "all" sub-item only if it has children. That
            // sub-item's id is 0 and its parentId is the parent's id, and CategorySelectListener
            // maps it back to the parent. Example: parent 5 with children 7 and 8 gives the
            // sub-items all, 7 and 8.
            if (subItems.size() > 0) {
                Category allChildren = new Category();
                allChildren.id = 0;
                allChildren.parentId = category.id;
                allChildren.name = "全部";
                SelectorItem allItem = new SelectorItem();
                allItem.value = allChildren;
                allItem.count = 0;
                allItem.title = "全部";
                allItem.iconResId = R.drawable.icon_category_all;
                subItems.add(0, allItem);
            }
            item.subItems = subItems;
            items.add(item);
        }
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject) {
        try {
            // Categories are fetched only while categoryIds, the selector item list built from
            // them, is empty, so later pages reuse them.
            if ((this.shop.categoryIds == null) || (this.shop.categoryIds.size() == 0)) {
                this.shop.categories = ShopClient.getInstance().getCategories();
                buildCategoryItems(this.shop.categories, this.shop.categoryIds);
            }
            if ((this.shop.brands == null) || (this.shop.brands.size() == 0)) {
                this.shop.brands = ShopClient.getInstance().getBrands();
                Brand allBrands = new Brand();
                allBrands.name = "所有品牌";
                allBrands.id = 0;
                // The all-brands entry has id 0, and id 0 adds no brandId filter below.
                this.shop.brands.add(0, allBrands);
            }
            HashMap query = new HashMap();
            if (this.shop.selectedBrandId > 0) {
                query.put("brandId", Integer.valueOf(this.shop.selectedBrandId));
            }
            if (this.shop.selectedCategoryId > 0) {
                int parentId;
                // If the selected id is not in categories, both values stay 0 and categoryId 0 is
                // sent. The loop has no break, so the last matching category wins.
                int childId = parentId = 0;
                if (this.shop.selectedCategoryId > 0)
                    for (Category category : (List<Category>) this.shop.categories) {
                        if (category.id == this.shop.selectedCategoryId) {
                            if (category.parentId == 0) {
                                parentId = this.shop.selectedCategoryId;
                                childId = 0;

                            } else {
                                parentId = category.parentId;
                                childId = category.id;

                            }
                        }
                    }
                // Example: selecting 5, a top-level category, sends categoryId 5. Selecting 7,
                // whose parent is 5, sends categoryId 7.
                if (childId == 0) {
                    query.put("categoryId", Integer.valueOf(parentId));
                } else {
                    query.put("categoryId", Integer.valueOf(this.shop.selectedCategoryId));

                }
            }
            if (this.shop.pageNo > 0) {
                query.put("goalType", Integer.valueOf(this.shop.pageNo));
            }
            // These use type 9, the same type that ShopTopicPublishClickListener passes when
            // publishing.
            query.put("type", Topic.getTypeName(9));
            query.put("topicType", Integer.valueOf(9));
            query.put("sort", Integer.valueOf(this.shop.selectedSortIndex));
            // The offset is the number of rows already shown when appending, for example 20 after
            // two full pages, and 0 otherwise.
            this.topics = TopicManager.getInstance().getTopicsInGroup(this.shop.topic.getCreateTime(), query, this.loadMode == 2 ? this.shop.topicAdapter.getCount() : 0, this.loadMode);
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception above makes the result false, which finishes the screen in onPostExecute.
        return Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean refreshReachedEnd = true;
        if (((Boolean) result).booleanValue()) {
            if (this.topics != null) {
                // Mode 2 (next page) appends; the other modes replace the list.
                if (this.loadMode != 2) {
                    this.shop.topics.clear();
                }
                this.shop.topics.addAll(this.topics);
                this.shop.topicAdapter.notifyDataSetChanged();
                if (this.loadMode == 2) {
                    // The page size is taken as 10. Example: 7 topics returned means no more pages
                    // remain.
                    boolean reachedEnd = (this.topics.isEmpty()) || (this.topics.size() < 10);
                    this.shop.pullListView.onLoadMoreComplete(reachedEnd);
                } else if (this.loadMode == 1) {
                    // In mode 1, 10 or more topics means more may remain. Modes other than 1 and 2
                    // replace the list but report neither state.
                    if (!this.topics.isEmpty() && this.topics.size() >= 10) {
                        refreshReachedEnd = false;
                    }
                    this.shop.pullListView.onRefreshComplete(refreshReachedEnd);
                }
            }
            // The content view is shown on every success, even when topics is null.
            this.shop.findViewById(R.id.main).setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this.shop, "数据加载失败.", Toast.LENGTH_LONG).show();
            this.shop.finish();
        }
        // The progress dialog is dismissed in both the success and the failure branch.
        GraphUiHelper.dismissProgress();
    }

    @Override
    protected final void onCancelled() {
        GraphUiHelper.dismissProgress();
    }

    /**
     * Holds the fetched page from doInBackground until onPostExecute.
     */
    List topics = null;
    final GroupShop shop;
    int loadMode = 1;
}
