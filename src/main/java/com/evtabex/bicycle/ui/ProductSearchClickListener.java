package com.evtabex.bicycle.ui;

import android.view.View;

final class ProductSearchClickListener
  implements View.OnClickListener
{
  final ProductSelector selector;

  ProductSearchClickListener(ProductSelector paramProductSelector)
  {
    this.selector = paramProductSelector;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Runs searchGoods, the same accessor called on a spinner selection and after a search.
    ProductSelector.searchGoods(this.selector);
  }
}
