/*
 * Shows the shop's sort labels as check boxes, checked at selectedSortIndex. A click passes the
 * position to the shop as the new sort and closes the popup. The checked-change callback stores a
 * newly checked position and keeps the current one from being cleared.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtabex.bicycle.R;

final class JifenSortOptionAdapter extends BaseAdapter
  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  final JifenShop shop;

  JifenSortOptionAdapter(JifenShop paramJifenShop)
  {
    this.shop = paramJifenShop;
  }

  @Override
public final int getCount()
  {
    return this.shop.sortOptions.size();
  }

  @Override
public final Object getItem(int position)
  {
    return this.shop.sortOptions.get(position);
  }

  @Override
public final long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A newly inflated row only gets the click listener; no background resource is set here.
    CheckBox checkBox = (CheckBox)convertView;
    if (checkBox == null)
    {
      checkBox = (CheckBox)View.inflate(this.shop, R.layout.fragment_selector_item, null);
      checkBox.setOnClickListener(this);
    }
    String label = (String)this.shop.sortOptions.get(position);
    // The position is the value kept in selectedSortIndex, so the first label is index 0, and
    // GoodsLoadTask sends a sort key only for indexes above 0.
    checkBox.setTag(Integer.valueOf(position));
    checkBox.setText(label);
    checkBox.setChecked(position == this.shop.selectedSortIndex);
    return checkBox;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    Object tag = button.getTag();
    if ((tag != null) && ((tag instanceof Integer)))
    {
      int i = ((Integer)tag).intValue();
      if (!isChecked)
      {
        // the selected option cannot be unchecked
        if (this.shop.selectedSortIndex == i)
          button.setChecked(true);
      }
      else if (this.shop.selectedSortIndex != i)
      {
        this.shop.selectedSortIndex = i;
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
      // Selecting reloads with the new index; then the popup closes.
      JifenShop.selectSort(this.shop, i);
      JifenShop.dismissSelector(this.shop);
    }
  }
}
