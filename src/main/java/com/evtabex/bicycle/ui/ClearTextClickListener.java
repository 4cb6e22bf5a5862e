/*
 * Click handler that empties the product selector's search field by setting its text to null.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ClearTextClickListener
  implements View.OnClickListener
{
  final ProductSelector selector;

  ClearTextClickListener(ProductSelector paramProductSelector)
  {
    this.selector = paramProductSelector;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.selector.searchEdit.setText(null);
  }
}
