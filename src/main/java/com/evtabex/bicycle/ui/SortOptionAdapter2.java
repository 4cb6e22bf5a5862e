package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtabex.bicycle.R;

/**
 * Sort option list with one check box per string in sortOptions, checked at selectedSortIndex.
 */
final class SortOptionAdapter2 extends BaseAdapter
  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  final JifenShop shop;

  SortOptionAdapter2(JifenShop paramJifenShop)
  {
    this.shop = paramJifenShop;
  }

  @Override
public final int getCount()
  {
    return this.shop.sortOptions.size();
  }

  @Override
public final Object getItem(int paramInt)
  {
    return this.shop.sortOptions.get(paramInt);
  }

  @Override
public final long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CheckBox localCheckBox = (CheckBox)paramView;
    if (localCheckBox == null)
    {
      localCheckBox = (CheckBox)View.inflate(this.shop, R.layout.fragment_selector_item, null);
      localCheckBox.setOnClickListener(this);
    }
    String str = (String)this.shop.sortOptions.get(paramInt);
    localCheckBox.setTag(Integer.valueOf(paramInt));
    localCheckBox.setText(str);
    // Index 0 can be checked here, but it adds no sort parameter to the goods query.
    localCheckBox.setChecked(paramInt == this.shop.selectedSortIndex);
    return localCheckBox;
  }

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    Object localObject = paramCompoundButton.getTag();
    if ((localObject != null) && ((localObject instanceof Integer)))
    {
      int i = ((Integer)localObject).intValue();
      if (!paramBoolean)
      {
        // the selected option cannot be unchecked
        if (this.shop.selectedSortIndex == i)
          paramCompoundButton.setChecked(true);
      }
      else if (this.shop.selectedSortIndex != i)
      {
        // Checking another option stores its index at once and redraws, so the previous option
        // unchecks.
        this.shop.selectedSortIndex = i;
        notifyDataSetChanged();
      }
    }
  }

  @Override
  public final void onClick(View paramView)
  {
    if ((paramView instanceof CheckBox))
    {
      int i = ((Integer)paramView.getTag()).intValue();
      // Selecting reloads with the new index; then the popup closes.
      JifenShop.selectSort(this.shop, i);
      JifenShop.dismissSelector(this.shop);
    }
  }
}
