package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;

/**
 * Brand filter list with one check box per entry in shop.brands, checked when its id equals
 * selectedBrandId.
 */
final class JifenShopBrandListAdapter extends BaseAdapter
  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  final JifenShop shop;

  JifenShopBrandListAdapter(JifenShop paramJifenShop)
  {
    this.shop = paramJifenShop;
  }

  @Override
public final int getCount()
  {
    return this.shop.brands.size();
  }

  @Override
public final Object getItem(int paramInt)
  {
    return this.shop.brands.get(paramInt);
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
      localCheckBox.setBackgroundResource(R.drawable.checkbox_selector_parent);
    }
    Brand localBrand = (Brand)this.shop.brands.get(paramInt);
    // Both listeners read the position tag to find the brand, so recycled views must get it reset
    // here.
    localCheckBox.setTag(Integer.valueOf(paramInt));
    localCheckBox.setText(localBrand.name);
    localCheckBox.setChecked(this.shop.selectedBrandId == localBrand.id);
    return localCheckBox;
  }

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    Object localObject = paramCompoundButton.getTag();
    if ((localObject != null) && ((localObject instanceof Integer)))
    {
      int i = ((Integer)localObject).intValue();
      Brand localBrand = (Brand)this.shop.brands.get(i);
      if (!paramBoolean)
      {
        // the selected brand cannot be unchecked
        if (this.shop.selectedBrandId == localBrand.id)
          paramCompoundButton.setChecked(true);
      }
      else if (this.shop.selectedBrandId != localBrand.id)
      {
        // Checking a different brand only redraws, which puts the checks back to selectedBrandId.
        // The selection itself changes in onClick.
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
      Brand localBrand = (Brand)this.shop.brands.get(i);
      // Selecting reloads with the new brand id; then the popup closes.
      JifenShop.selectBrand(this.shop, localBrand.id);
      JifenShop.dismissSelector(this.shop);
    }
  }
}
