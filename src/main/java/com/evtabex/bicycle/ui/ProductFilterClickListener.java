package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Forwards every click to the selector's access$4700 accessor; keeps no state of its own.
 */
final class ProductFilterClickListener
  implements View.OnClickListener
{
  final ProductSelector selector;

  ProductFilterClickListener(ProductSelector paramProductSelector)
  {
    this.selector = paramProductSelector;
  }

  @Override
  public final void onClick(View paramView)
  {
    ProductSelector.access$4700(this.selector);
  }
}
