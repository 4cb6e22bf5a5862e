/*
 * Loads a page of goods for the shop in the background, using its selected brand, category and
 * sort as search filters. Brands are fetched only when the shop has none, and a pseudo-brand with
 * id 0 is put first. Categories are fetched only when null, and the filter popup items are built
 * from them. Mode 2 uses the current list size as the offset and appends the results; any other
 * mode searches from offset 0 and replaces the list. On failure the shop closes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;
import com.evtabex.bicycle.service.Category;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class GoodsLoadTask extends AsyncTaskBase
{
  /**
   * 1 by default; 2 means append the next page, and any other value replaces the list.
   */
  int loadMode = 1;

  GoodsLoadTask(JifenShop shop, int loadMode)
  {
    this.shop = shop;
    this.loadMode = loadMode;
  }

  @Override
  protected final Object doInBackground(Object... paramArrayOfObject)
  {
    Boolean result;
    try
    {
      if ((this.shop.brands == null) || (this.shop.brands.size() == 0))
      {
        this.shop.brands = ShopClient.getInstance().getBrands();
        // Id 0 stands for all brands. Since only ids above 0 are sent, picking it drops the brand
        // filter.
        Brand allBrands = new Brand();
        allBrands.name = "所有品牌";
        allBrands.id = 0;
        this.shop.brands.add(0, allBrands);
      }
      // Categories are fetched once too, and the filter popup's two-level items built from them.
      if (this.shop.categories == null)
      {
        this.shop.categories = ShopClient.getInstance().getCategories();
        LoadShopDataTask.buildCategoryItems(this.shop.categories, this.shop.filterItems);
      }
      Map query = new HashMap();
      if (this.shop.selectedBrandId > 0)
        query.put("brandId", this.shop.selectedBrandId);
      // The loop checks every category against the selected id. A top-level match (parent 0)
      // leaves childId 0, so selecting 5 sends categoryPid=5. A match whose parent is 3 sends
      // categoryId=5. If nothing matches, categoryPid=0 is sent.
      if (this.shop.selectedCategoryId > 0)
      {
        int childId;
        int parentId;
        // a top-level category is queried by parent id, a sub-category by its own id
        if (this.shop.selectedCategoryId > 0)
        {
          Iterator iterator = this.shop.categories.iterator();
          childId = 0;
          parentId = 0;
          while (iterator.hasNext())
          {
            Category category = (Category)iterator.next();
            if (category.id == this.shop.selectedCategoryId)
            {
              if (category.parentId == 0)
              {
                parentId = this.shop.selectedCategoryId;
                childId = 0;
                continue;
              }
              parentId = category.parentId;
              childId = category.id;
            }
          }
        }
        else
        {
          childId = 0;
          parentId = 0;
        }
        if (childId == 0)
          query.put("categoryPid", parentId);
        else
          query.put("categoryId", this.shop.selectedCategoryId);
      }
      if (this.shop.selectedSortIndex > 0)
        query.put("sort", this.shop.selectedSortIndex);
      // Sort index 0 sends no sort key, and flag is always 0.
      query.put("flag", 0);
      this.goods = ShopClient.getInstance().searchGoods(query, this.loadMode == 2 ? this.shop.goodsList.size() : 0);
      result = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      result = false;
    }
    return result;
  }

  @Override
  protected final void onCancelled()
  {
    GraphUiHelper.dismissProgress();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // On success with null goods, the list is left untouched, but the main view is still shown and
    // pull-to-refresh still ends.
    if (((Boolean)result).booleanValue())
    {
      if (this.goods != null)
      {
        if (this.loadMode != 2)
          this.shop.goodsList.clear();
        this.shop.goodsList.addAll(this.goods);
        this.shop.goodsAdapter.notifyDataSetChanged();
      }
    }
    else
    {
      // A failed load closes the shop.
      Toast.makeText(this.shop, "数据加载失败.", Toast.LENGTH_LONG).show();
      this.shop.finish();
      GraphUiHelper.dismissProgress();
      return;
    }
    this.shop.findViewById(R.id.main).setVisibility(View.VISIBLE);

    this.shop.pullRefreshGrid.onRefreshComplete();
    GraphUiHelper.dismissProgress();
  }

  @Override
  protected final void onPreExecute()
  {
  }

  final JifenShop shop;
  List goods = null;
}
