package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;

/**
 * Lists the selector's brands. Each row shows name and address, and views are reused when passed
 * in.
 */
final class BrandListAdapter extends BaseAdapter
{
  final BrandSelector selector;

  BrandListAdapter(BrandSelector paramBrandSelector)
  {
    this.selector = paramBrandSelector;
  }

  public final int getCount()
  {
    return this.selector.brands.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.selector.brands.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    // Every row has id 0, so callers cannot tell rows apart by id.
    return 0L;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    if (localView == null)
      localView = View.inflate(this.selector, R.layout.commonplace_list_item, null);
    Brand brand = (Brand)this.selector.brands.get(paramInt);
    ((TextView)localView.findViewById(R.id.title)).setText(brand.name);
    ((TextView)localView.findViewById(R.id.address)).setText(brand.description);
    return localView;
  }
}
