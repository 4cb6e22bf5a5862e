package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

/**
 * Loads brands off the main thread behind a cancelable progress dialog, then fills the brand
 * spinner.
 */
final class LoadGoodsTask extends AsyncTaskBase
{
  List goods;
  final ProductSelector selector;

  LoadGoodsTask(ProductSelector paramProductSelector)
  {
    this.selector = paramProductSelector;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Any exception gives false, and goods keeps whatever value it had before.
    boolean bool;
    try
    {
      this.goods = ShopClient.getInstance().getBrands();
      bool = true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      bool = false;
    }
    return Boolean.valueOf(bool);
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
      // On success a null list leaves the spinner untouched, but the main view is still made
      // visible (0 = VISIBLE).
      if (this.goods != null)
      {
        ArrayAdapter localArrayAdapter = new ArrayAdapter(this.selector, R.layout.spinner_item, this.goods);
        this.selector.brandSpinner.setAdapter(localArrayAdapter);
      }
      this.selector.findViewById(R.id.main).setVisibility(0);
    }
    else
    {
      // On failure, shows a long toast (duration 1 = LENGTH_LONG) and closes the selector.
      Toast.makeText(this.selector, "数据加载失败.", 1).show();
      this.selector.finish();
    }
    // The dialog is dismissed on both the success and the failure path.
    GraphUiHelper.dismissProgress();
  }

  @Override
  protected final void onPreExecute()
  {
    ProductSelector localProductSelector = this.selector;
    String str = this.selector.getString(R.string.strLoading);
    DialogInterface.OnCancelListener localOnCancelListener = new LoadGoodsCancelListener(this);
    GraphUiHelper.showCancelableProgress(localProductSelector, str, localOnCancelListener);
  }
}
