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

/**
 * Loads categories and brands once, then one page of shop topics. loadMode 2 continues from the
 * current list length; other modes start at offset 0.
 */
final class LoadShopDataTask extends AsyncTaskBase {
    LoadShopDataTask(GroupShop paramGroupShop, int paramInt) {
        this.shop = paramGroupShop;
        this.loadMode = paramInt;
    }

    @Override
    protected final void onPreExecute() {
        GraphUiHelper.showCancelableProgress(this.shop, this.shop.getString(R.string.strLoading), new ShopLoadCancelListener(this));
    }

    /**
     * Puts a synthetic "all" entry first in categories and appends one two-level selector item per
     * top-level category to items.
     */
    static void buildCategoryItems(List categories, List items) {
        Category localCategory1 = new Category();
        localCategory1.id = 0;
        localCategory1.parentId = 0;
        localCategory1.name = "全部分类";
        // A synthetic top-level entry with id 0 and parent 0 goes first; its id 0 means no
        // category filter.
        categories.add(0, localCategory1);
        ArrayList<Category> localArrayList1 = new ArrayList<Category>();
        ArrayList<Category> localArrayList2 = new ArrayList<Category>();
        for (Category localCategory2 : (List<Category>) categories) {
            if (localCategory2.parentId == 0) {
                localArrayList1.add(localCategory2);
            } else {
                localArrayList2.add(localCategory2);
            }
        }
        for (Category localCategory2 : localArrayList1) {
            SelectorItem localSelectorItem1 = new SelectorItem();
            localSelectorItem1.id = localCategory2.id;
            localSelectorItem1.value = localCategory2;
            localSelectorItem1.count = 0;
            localSelectorItem1.title = localCategory2.name;
            localSelectorItem1.iconResId = R.drawable.icon_category_all;
            ArrayList<SelectorItem> localArrayList3 = new ArrayList<SelectorItem>();
            for (Category localCategory3 : localArrayList2) {
                if (localCategory3.parentId == localCategory2.id) {
                    SelectorItem localSelectorItem2 = new SelectorItem();
                    localSelectorItem2.id = localCategory3.id;
                    localSelectorItem2.value = localCategory3;
                    localSelectorItem2.count = 0;
                    localSelectorItem2.title = localCategory3.name;
                    localArrayList3.add(localSelectorItem2);
                }
            }
            // Parents with children get a leading "all" child with id 0 and the parent's
            // id as parentId. Selecting it filters by the parent, e.g. parent 5 gives 5.
            if (localArrayList3.size() > 0) {
                Category localCategory4 = new Category();
                localCategory4.id = 0;
                localCategory4.parentId = localCategory2.id;
                localCategory4.name = "全部";
                SelectorItem localSelectorItem3 = new SelectorItem();
                localSelectorItem3.value = localCategory4;
                localSelectorItem3.count = 0;
                localSelectorItem3.title = "全部";
                localSelectorItem3.iconResId = R.drawable.icon_category_all;
                localArrayList3.add(0, localSelectorItem3);
            }
            localSelectorItem1.subItems = localArrayList3;
            items.add(localSelectorItem1);
        }
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject) {
        try {
            // The tree is built only while categoryIds is empty. Entries are appended to it, so it
            // must already exist.
            if ((this.shop.categoryIds == null) || (this.shop.categoryIds.size() == 0)) {
                this.shop.categories = ShopClient.getInstance().getCategories();
                buildCategoryItems(this.shop.categories, this.shop.categoryIds);
            }
            if ((this.shop.brands == null) || (this.shop.brands.size() == 0)) {
                this.shop.brands = ShopClient.getInstance().getBrands();
                // Brand id 0 at index 0 stands for all brands; only ids above 0 are sent as
                // brandId.
                Brand localBrand = new Brand();
                localBrand.name = "所有品牌";
                localBrand.id = 0;
                this.shop.brands.add(0, localBrand);
            }
            HashMap localHashMap = new HashMap();
            if (this.shop.selectedBrandId > 0) {
                localHashMap.put("brandId", Integer.valueOf(this.shop.selectedBrandId));
            }
            if (this.shop.selectedCategoryId > 0) {
                int i;
                int j = i = 0;
                // Looks up the selected id in categories. A top-level id or a child id is sent as
                // is, e.g. 5 stays 5 and child 12 of 5 stays 12. An id not found sends 0.
                if (this.shop.selectedCategoryId > 0)
                    for (Category localCategory5 : (List<Category>) this.shop.categories) {
                        if (localCategory5.id == this.shop.selectedCategoryId) {
                            if (localCategory5.parentId == 0) {
                                i = this.shop.selectedCategoryId;
                                j = 0;

                            } else {
                                i = localCategory5.parentId;
                                j = localCategory5.id;

                            }
                        }
                    }
                if (j == 0) {
                    localHashMap.put("categoryId", Integer.valueOf(i));
                } else {
                    localHashMap.put("categoryId", Integer.valueOf(this.shop.selectedCategoryId));

                }
            }
            // pageNo goes out under the key goalType, and only when above 0.
            if (this.shop.pageNo > 0) {
                localHashMap.put("goalType", Integer.valueOf(this.shop.pageNo));
            }
            localHashMap.put("type", Topic.getTypeName(9));
            localHashMap.put("topicType", Integer.valueOf(9));
            localHashMap.put("sort", Integer.valueOf(this.shop.selectedSortIndex));
            // The shop topic's create time is the first argument. The offset is the adapter count
            // in mode 2, e.g. 20 loaded rows give offset 20.
            this.topics = TopicManager.getInstance().getTopicsInGroup(this.shop.topic.getCreateTime(), localHashMap, this.loadMode == 2 ? this.shop.topicAdapter.getCount() : 0, this.loadMode);
            Boolean bool = Boolean.TRUE;
            return bool;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        boolean bool1 = true;
        if (((Boolean) paramObject).booleanValue()) {
            if (this.topics != null) {
                // Mode 2 (next page) appends; the other modes replace the list.
                if (this.loadMode != 2) {
                    this.shop.topics.clear();
                }
                this.shop.topics.addAll(this.topics);
                this.shop.topicAdapter.notifyDataSetChanged();
                // A result of under 10 rows tells the list view the end is reached.
                if (this.loadMode == 2) {
                    boolean bool2 = (this.topics.isEmpty()) || (this.topics.size() < 10) ? true : false;
                    this.shop.pullListView.onLoadMoreComplete(bool2);
                } else if (this.loadMode == 1) {
                    if (!this.topics.isEmpty() && this.topics.size() >= 10) {
                        bool1 = false;
                    }
                    this.shop.pullListView.onRefreshComplete(bool1);
                }
            }
            this.shop.findViewById(R.id.main).setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this.shop, "数据加载失败.", Toast.LENGTH_LONG).show();
            this.shop.finish();
        }
        // The progress dialog is dismissed on both outcomes, and in onCancelled too.
        GraphUiHelper.dismissProgress();
    }

    @Override
    protected final void onCancelled() {
        GraphUiHelper.dismissProgress();
    }

    List topics = null;
    final GroupShop shop;
    int loadMode = 1;
}
