package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class ProductSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final ProductSelector selector;

  ProductSelectedListener(ProductSelector paramProductSelector)
  {
    this.selector = paramProductSelector;
  }

  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Every selection runs searchGoods, including the selection Android reports when the spinner
    // is first laid out.
    ProductSelector.searchGoods(this.selector);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
