/*
 * Item click handler that records the tapped row's Goods as the selector's selection and then
 * hands it back through returnSelection.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Goods;

final class ProductItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ProductSelector selector;

  ProductItemClickListener(ProductSelector paramProductSelector)
  {
    this.selector = paramProductSelector;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The click position indexes goodsList directly. This matches the rows because GoodsAdapter
    // serves goodsList by position.
    this.selector.selectedGoods = ((Goods)this.selector.goodsList.get(paramInt));
    ProductSelector.returnSelection(this.selector);
  }
}
