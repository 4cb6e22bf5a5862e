package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtabex.bicycle.R;

/**
 * Sort option list. The checked box always follows owner.selectedSortIndex, a position in
 * sortLabels.
 */
final class SortOptionAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    SortOptionAdapter(GroupShop paramGroupShop) {
        this.owner = paramGroupShop;
    }

    @Override
    public final int getCount() {
        return this.owner.sortLabels.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return this.owner.sortLabels.get(paramInt);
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
        }
        String str = (String) this.owner.sortLabels.get(paramInt);
        // The position tag is rewritten on each bind because boxes are reused.
        localCheckBox.setTag(Integer.valueOf(paramInt));
        localCheckBox.setText(str);
        localCheckBox.setChecked(paramInt == this.owner.selectedSortIndex);
        return localCheckBox;
    }

    /**
     * Unchecking the current option re-checks it. Checking another sets selectedSortIndex directly
     * and redraws, without reloading.
     */
    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        Object localObject = paramCompoundButton.getTag();
        if ((localObject == null) || (!(localObject instanceof Integer))) {
            return;
        }
        int i = ((Integer) localObject).intValue();
        if (!paramBoolean) {
            if (this.owner.selectedSortIndex == i) {
                paramCompoundButton.setChecked(true);
            }
        } else if (this.owner.selectedSortIndex != i) {
            this.owner.selectedSortIndex = i;
            notifyDataSetChanged();
        }
    }

    /**
     * Only a click commits through selectSortIndex and reloads; the tag is the row position set in
     * getView.
     */
    @Override
    public final void onClick(View paramView) {
        if ((paramView instanceof CheckBox)) {
            int i = ((Integer) paramView.getTag()).intValue();
            this.owner.selectSort(i);
            this.owner.dismissSelector();
        }
    }

    final GroupShop owner;
}
