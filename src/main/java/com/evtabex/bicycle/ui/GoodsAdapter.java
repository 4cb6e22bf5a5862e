package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Goods;

/**
 * Reads the selector's goodsList live, so changes appear after notifyDataSetChanged.
 */
final class GoodsAdapter extends BaseAdapter
{
  final ProductSelector selector;

  GoodsAdapter(ProductSelector paramProductSelector)
  {
    this.selector = paramProductSelector;
  }

  @Override
  public final int getCount()
  {
    return this.selector.goodsList.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.selector.goodsList.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Every row reports id 0, so item ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Reuses the commonplace list row: the name goes into title and the description into address.
    // The row is inflated only when no recycled view is passed.
    if (paramView == null)
      paramView = View.inflate(this.selector, R.layout.commonplace_list_item, null);
    Goods localGoods = (Goods)this.selector.goodsList.get(paramInt);
    TextView localTextView = (TextView)paramView.findViewById(R.id.title);
    String str1 = localGoods.name;
    localTextView.setText(str1);
    TextView localTextView2 = (TextView)paramView.findViewById(R.id.address);
    String str2 = localGoods.description;
    localTextView2.setText(str2);
    return paramView;
  }
}
