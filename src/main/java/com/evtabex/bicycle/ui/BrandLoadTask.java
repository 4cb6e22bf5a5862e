package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

/**
 * Fetches the brand list from ShopClient off the UI thread while a cancelable progress dialog is
 * shown. On the UI thread the brands are then appended to the selector's list, the adapter is
 * refreshed and the main view is revealed; if no list arrived, a toast is shown and the selector
 * finishes.
 */
final class BrandLoadTask extends AsyncTaskBase
{
  List brands;
  final BrandSelector selector;

  BrandLoadTask(BrandSelector selector)
  {
    this.selector = selector;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
	  Boolean loaded;
    try
    {
      this.brands = ShopClient.getInstance().getBrands();
      loaded = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      loaded = false;
    }
	return loaded;
  }

  protected final void onCancelled()
  {
    // Cancelling only dismisses the dialog and leaves the selector's list untouched.
    GraphUiHelper.dismissProgress();
  }

  protected final void onPostExecute(Object result)
  {
    // Tests the fetched list rather than the result flag: when getBrands throws, brands is never
    // assigned and stays null, and a null return from getBrands takes the same failure path.
    if (this.brands != null)
    {
      this.selector.brands.addAll(this.brands);
      this.selector.brandAdapter.notifyDataSetChanged();
      this.selector.findViewById(R.id.main).setVisibility(View.VISIBLE);
    }
    else
    {
      Toast.makeText(this.selector, "品牌数据载失败.", Toast.LENGTH_LONG).show();
      this.selector.finish();
    }
    GraphUiHelper.dismissProgress();
  }

  protected final void onPreExecute()
  {
    GraphUiHelper.showCancelableProgress(this.selector, this.selector.getString(R.string.strLoading), null);
  }
}
