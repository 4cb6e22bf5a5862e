package com.evtabex.bicycle.ui;

import android.view.View;

final class ReloadClickListener2
  implements View.OnClickListener
{
  final ProductSelector selector;

  ReloadClickListener2(ProductSelector paramProductSelector)
  {
    this.selector = paramProductSelector;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Runs access$4300, the same accessor called on a spinner selection and after a search.
    ProductSelector.access$4300(this.selector);
  }
}
