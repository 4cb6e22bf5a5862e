package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;

/**
 * Brand filter list. A box's checked state always follows owner.selectedBrandId.
 */
final class BrandFilterAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    BrandFilterAdapter(GroupShop paramGroupShop) {
        this.owner = paramGroupShop;
    }

    @Override
    public final int getCount() {
        return this.owner.brands.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return this.owner.brands.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return 0L;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        CheckBox localCheckBox = (CheckBox) paramView;
        if (localCheckBox == null) {
            localCheckBox = (CheckBox) View.inflate(this.owner, R.layout.fragment_selector_item, null);
            localCheckBox.setOnClickListener(this);
            localCheckBox.setBackgroundResource(R.drawable.checkbox_selector_parent);
        }
        Brand localBrand = (Brand) this.owner.brands.get(paramInt);
        // The tag holds the position and is rewritten on every bind because boxes are reused.
        localCheckBox.setTag(Integer.valueOf(paramInt));
        localCheckBox.setText(localBrand.name);
        localCheckBox.setChecked(this.owner.selectedBrandId == localBrand.id);
        return localCheckBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        Object localObject = paramCompoundButton.getTag();
        if ((localObject == null) || (!(localObject instanceof Integer))) {
            return;
        }
        int i = ((Integer) localObject).intValue();
        Brand localBrand = (Brand) this.owner.brands.get(i);
        // Unchecking the selected brand re-checks it, so a selection can't be cleared by toggling.
        // Checking another brand redraws the list, which resets boxes from selectedBrandId.
        if (!paramBoolean) {
            if (this.owner.selectedBrandId == localBrand.id) {
                paramCompoundButton.setChecked(true);
            }
        } else if (this.owner.selectedBrandId != localBrand.id) {
            notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View paramView) {
        // A click commits the choice and reloads. Id 0 is the first, all-brands entry, which the
        // loader treats as no filter.
        if ((paramView instanceof CheckBox)) {
            int i = ((Integer) paramView.getTag()).intValue();
            Brand localBrand = (Brand) this.owner.brands.get(i);
            this.owner.selectBrand(localBrand.id);
            this.owner.dismissSelector();
        }
    }

    final GroupShop owner;
}
