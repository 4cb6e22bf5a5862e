/*
 * Shows the shop's brands as check boxes in the brand popup, each checked where its brand id
 * equals selectedBrandId. A click selects that brand through the shop and closes the popup. The
 * checked-change callback re-checks the selected brand's box if it gets cleared.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;

final class JifenShopBrandListAdapter extends BaseAdapter
  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  final JifenShop shop;

  JifenShopBrandListAdapter(JifenShop shop)
  {
    this.shop = shop;
  }

  @Override
public final int getCount()
  {
    return this.shop.brands.size();
  }

  @Override
public final Object getItem(int position)
  {
    return this.shop.brands.get(position);
  }

  @Override
public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Each row is a single CheckBox, so a recycled convertView is cast directly and keeps its
    // click listener and background.
    CheckBox checkBox = (CheckBox)convertView;
    if (checkBox == null)
    {
      checkBox = (CheckBox)View.inflate(this.shop, R.layout.fragment_selector_item, null);
      checkBox.setOnClickListener(this);
      checkBox.setBackgroundResource(R.drawable.checkbox_selector_parent);
    }
    Brand brand = (Brand)this.shop.brands.get(position);
    // The tag holds the position, which both callbacks use to look up the brand.
    checkBox.setTag(Integer.valueOf(position));
    checkBox.setText(brand.name);
    checkBox.setChecked(this.shop.selectedBrandId == brand.id);
    return checkBox;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    Object tag = button.getTag();
    if ((tag != null) && ((tag instanceof Integer)))
    {
      int i = ((Integer)tag).intValue();
      Brand brand = (Brand)this.shop.brands.get(i);
      if (!isChecked)
      {
        // the selected brand cannot be unchecked
        if (this.shop.selectedBrandId == brand.id)
          button.setChecked(true);
      }
      else if (this.shop.selectedBrandId != brand.id)
      {
        // Only the list is redrawn here; selectedBrandId is not changed, so rows keep checking the
        // old brand until onClick selects the new one.
        notifyDataSetChanged();
      }
    }
  }

  @Override
  public final void onClick(View view)
  {
    if ((view instanceof CheckBox))
    {
      int i = ((Integer)view.getTag()).intValue();
      Brand brand = (Brand)this.shop.brands.get(i);
      // Selecting reloads with the new brand id; then the popup closes.
      JifenShop.selectBrand(this.shop, brand.id);
      JifenShop.dismissSelector(this.shop);
    }
  }
}
