/*
 * Shows owner.sortLabels as checkbox rows, with the row at selectedSortIndex checked. A click
 * applies that sort through selectSort and closes the selector. When another row becomes checked,
 * onCheckedChanged updates selectedSortIndex itself and refreshes the list. Unchecking the
 * selected row checks it again.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtabex.bicycle.R;

final class SortOptionAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    SortOptionAdapter(GroupShop owner) {
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        return this.owner.sortLabels.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.owner.sortLabels.get(position);
    }

    @Override
    public final long getItemId(int paramInt) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CheckBox checkBox = (CheckBox) convertView;
        if (checkBox == null) {
            checkBox = (CheckBox) View.inflate(this.owner, R.layout.fragment_selector_item, null);
            checkBox.setOnClickListener(this);
        }
        String label = (String) this.owner.sortLabels.get(position);
        // The position doubles as the sort index, and LoadShopDataTask sends it as the sort query
        // value.
        checkBox.setTag(Integer.valueOf(position));
        checkBox.setText(label);
        checkBox.setChecked(position == this.owner.selectedSortIndex);
        return checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object tag = button.getTag();
        if ((tag == null) || (!(tag instanceof Integer))) {
            return;
        }
        int i = ((Integer) tag).intValue();
        // Unchecking the current sort's row checks it again, so one row always stays checked.
        if (!isChecked) {
            if (this.owner.selectedSortIndex == i) {
                button.setChecked(true);
            }
        } else if (this.owner.selectedSortIndex != i) {
            // The index is changed before the refresh so that getView checks only this row.
            this.owner.selectedSortIndex = i;
            notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View view) {
        if ((view instanceof CheckBox)) {
            // This cast expects the Integer tag that getView set.
            int i = ((Integer) view.getTag()).intValue();
            this.owner.selectSort(i);
            this.owner.dismissSelector();
        }
    }

    final GroupShop owner;
}
