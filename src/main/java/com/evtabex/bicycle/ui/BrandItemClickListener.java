/*
 * Handles a tap on a brand row by storing the brand at the tapped position as the selector's
 * selectedBrand before calling returnSelectedBrand, so rows must stay in the same order as
 * selector.brands.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Brand;

final class BrandItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BrandSelector selector;

  BrandItemClickListener(BrandSelector paramBrandSelector)
  {
    this.selector = paramBrandSelector;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.selector.selectedBrand = ((Brand)this.selector.brands.get(paramInt));
    this.selector.returnSelectedBrand();
  }
}
