/*
 * Background task that fetches the brand list from ShopClient for the product selector.
 * onPreExecute shows a cancelable loading dialog, and doInBackground stores the list in a field
 * and returns whether the call succeeded. onPostExecute then fills the brand spinner or reports
 * failure, and dismisses the dialog in either case.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

final class LoadGoodsTask extends AsyncTaskBase
{
  List goods;
  final ProductSelector selector;

  LoadGoodsTask(ProductSelector selector)
  {
    this.selector = selector;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    boolean loaded;
    try
    {
      // The list is kept in a field rather than returned, because the task's result carries only
      // the success flag.
      this.goods = ShopClient.getInstance().getBrands();
      loaded = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      loaded = false;
    }
    return Boolean.valueOf(loaded);
  }

  @Override
  protected final void onCancelled()
  {
    // Cancellation only dismisses the dialog. The selector itself is not finished here.
    GraphUiHelper.dismissProgress();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    if (((Boolean)result).booleanValue())
    {
      // On success a null list leaves the spinner untouched, but the main view is still made
      // visible.
      if (this.goods != null)
        this.selector.brandSpinner.setAdapter(new ArrayAdapter(this.selector, R.layout.spinner_item, this.goods));
      this.selector.findViewById(R.id.main).setVisibility(View.VISIBLE);
    }
    else
    {
      // On failure, shows a long toast and closes the selector.
      Toast.makeText(this.selector, "数据加载失败.", Toast.LENGTH_LONG).show();
      this.selector.finish();
    }
    GraphUiHelper.dismissProgress();
  }

  @Override
  protected final void onPreExecute()
  {
    GraphUiHelper.showCancelableProgress(this.selector, this.selector.getString(R.string.strLoading), new LoadGoodsCancelListener(this));
  }
}
