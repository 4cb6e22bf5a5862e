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
    // Every selection runs access$4300, including the selection Android reports when the spinner
    // is first laid out.
    ProductSelector.access$4300(this.selector);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
