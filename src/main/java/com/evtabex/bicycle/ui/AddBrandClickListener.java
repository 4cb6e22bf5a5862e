package com.evtabex.bicycle.ui;

import android.view.View;

final class AddBrandClickListener
  implements View.OnClickListener
{
  final BrandSelector selector;

  AddBrandClickListener(BrandSelector paramBrandSelector)
  {
    this.selector = paramBrandSelector;
  }

  public final void onClick(View paramView)
  {
    // All handling is left to BrandSelector.showAddBrandDialog on the selector.
    this.selector.showAddBrandDialog();
  }
}
