package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Forwards every click to the selector's openAddProduct method; keeps no state of its own.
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
    ProductSelector.openAddProduct(this.selector);
  }
}
