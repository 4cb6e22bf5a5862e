/*
 * List adapter that renders the product selector's goodsList in place, showing each Goods name and
 * description in the commonplace item layout. It keeps no copy of the list, so callers must call
 * notifyDataSetChanged after they change goodsList.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Goods;

final class GoodsAdapter extends BaseAdapter
{
  final ProductSelector selector;

  GoodsAdapter(ProductSelector selector)
  {
    this.selector = selector;
  }

  @Override
  public final int getCount()
  {
    return this.selector.goodsList.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.selector.goodsList.get(position);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // All rows share id 0.
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A null convertView inflates a fresh item. Otherwise the recycled view is refilled.
    if (convertView == null)
      convertView = View.inflate(this.selector, R.layout.commonplace_list_item, null);
    Goods goods = (Goods)this.selector.goodsList.get(position);
    TextView titleText = (TextView)convertView.findViewById(R.id.title);
    titleText.setText(goods.name);
    TextView addressText = (TextView)convertView.findViewById(R.id.address);
    addressText.setText(goods.description);
    return convertView;
  }
}
