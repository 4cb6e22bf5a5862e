/*
 * Shows owner.brands as a list of checkbox rows. The checked row is the one whose id equals
 * owner.selectedBrandId. A click selects that brand on the owner and closes the selector.
 * onCheckedChanged keeps the selected row from being unchecked, and refreshes the list when
 * another row becomes checked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;

final class BrandFilterAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    BrandFilterAdapter(GroupShop owner) {
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        return this.owner.brands.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.owner.brands.get(position);
    }

    @Override
    public final long getItemId(int paramInt) {
        // Every row reports id 0, so callers must go by position.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CheckBox checkBox = (CheckBox) convertView;
        // The listener and background are set only when a row is inflated, because recycled rows
        // already have them.
        if (checkBox == null) {
            checkBox = (CheckBox) View.inflate(this.owner, R.layout.fragment_selector_item, null);
            checkBox.setOnClickListener(this);
            checkBox.setBackgroundResource(R.drawable.checkbox_selector_parent);
        }
        Brand brand = (Brand) this.owner.brands.get(position);
        // The tag is reset on every bind because a recycled row may now stand at another position,
        // and onClick reads the brand back through it.
        checkBox.setTag(Integer.valueOf(position));
        checkBox.setText(brand.name);
        // Only one row matches. With selectedBrandId 0, the all-brands entry that LoadShopDataTask
        // adds with id 0 is the checked row.
        checkBox.setChecked(this.owner.selectedBrandId == brand.id);
        return checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object tag = button.getTag();
        if ((tag == null) || (!(tag instanceof Integer))) {
            return;
        }
        int position = ((Integer) tag).intValue();
        Brand brand = (Brand) this.owner.brands.get(position);
        // Unchecking the current brand's row checks it again at once, so that brand can't be
        // cleared by tapping it.
        if (!isChecked) {
            if (this.owner.selectedBrandId == brand.id) {
                button.setChecked(true);
            }
        } else if (this.owner.selectedBrandId != brand.id) {
            // selectedBrandId is left as it is here, so the refresh makes getView compute the
            // checks again from the owner's selection.
            notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View view) {
        if ((view instanceof CheckBox)) {
            // This cast expects the Integer tag that getView set.
            int position = ((Integer) view.getTag()).intValue();
            Brand brand = (Brand) this.owner.brands.get(position);
            this.owner.selectBrand(brand.id);
            this.owner.dismissSelector();
        }
    }

    final GroupShop owner;
}
