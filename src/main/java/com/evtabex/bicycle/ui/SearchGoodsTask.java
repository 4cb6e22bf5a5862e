/*
 * Background task that searches goods using a parameter map passed as the first execute argument.
 * On success it replaces the selector's goodsList with the results and refreshes the adapter. A
 * cancelable loading dialog is shown beforehand and dismissed afterwards, whether the call
 * succeeded, failed or was cancelled.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;
import java.util.Map;

final class SearchGoodsTask extends AsyncTaskBase
{
  List results;
  final ProductSelector selector;

  SearchGoodsTask(ProductSelector selector)
  {
    this.selector = selector;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    boolean success;
    try
    {
      this.results = ShopClient.getInstance().searchGoods((Map)paramArrayOfObject[0], 0);
      success = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      success = false;
    }
    return Boolean.valueOf(success);
  }

  @Override
  protected final void onCancelled()
  {
    GraphUiHelper.dismissProgress();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    if (((Boolean)paramObject).booleanValue())
    {
      // goodsList is cleared before addAll, so the results replace the old rows instead of being
      // appended to them.
      this.selector.goodsList.clear();
      this.selector.goodsList.addAll(this.results);
      this.selector.adapter.notifyDataSetChanged();
      this.selector.findViewById(R.id.main).setVisibility(0);
    }
    else
    {
      // On failure a long toast (length 1) is shown and the previous list is kept unchanged.
      Toast.makeText(this.selector, "查找产品请求失败.", 1).show();
    }
    GraphUiHelper.dismissProgress();
  }

  @Override
  protected final void onPreExecute()
  {
    GraphUiHelper.showCancelableProgress(this.selector, this.selector.getString(R.string.strLoading), new SearchCancelListener(this));
  }
}
