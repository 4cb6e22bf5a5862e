/*
 * Presents the selector's shared brands list in a list view: count and items are read straight
 * from that list, and each row shows a brand's name and description.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;

final class BrandListAdapter extends BaseAdapter
{
  final BrandSelector selector;

  BrandListAdapter(BrandSelector selector)
  {
    this.selector = selector;
  }

  public final int getCount()
  {
    return this.selector.brands.size();
  }

  public final Object getItem(int position)
  {
    return this.selector.brands.get(position);
  }

  /**
   * Every row reports id 0, so ids cannot tell rows apart; click handling here goes by position
   * instead.
   */
  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    // Reuses a recycled row when the list supplies one; otherwise inflates the row layout with the
    // selector as context.
    if (view == null)
      view = View.inflate(this.selector, R.layout.commonplace_list_item, null);
    Brand brand = (Brand)this.selector.brands.get(position);
    ((TextView)view.findViewById(R.id.title)).setText(brand.name);
    ((TextView)view.findViewById(R.id.address)).setText(brand.description);
    return view;
  }
}
