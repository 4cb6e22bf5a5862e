/*
 * Adapter for the first-level category list in CategoryPopup. It reads rows straight from
 * host.items and shows each row's checkbox as checked only when its id equals host.selectedId.
 * Checkbox changes go through onCheckedChanged, which keeps exactly one row checked and reports a
 * new choice to host.selectItem. Each row's views are kept in a ViewHolder stored in the row's
 * tag.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;

/**
 * Adapter for level-one category list.
 */
final class LevelOneAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    final CategoryPopup host;

    LevelOneAdapter(CategoryPopup host) {
        this.host = host;
    }

    public final int getCount() {
        // A null items list counts as empty, not as an error.
        if (this.host.items != null) {
            return this.host.items.size();
        }
        return 0;
    }

    public final Object getItem(int position) {
        // getItem does not check for null; it is only called for positions that getCount reported.
        return this.host.items.get(position);
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only new rows get a holder; recycled rows reuse the one in their tag.
            convertView = View.inflate(this.host.context, R.layout.selector_level_one, null);
            holder = new ViewHolder(this.host);
            convertView.setTag(holder);
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.selector_background));
            holder.title = ((TextView) convertView.findViewById(R.id.selector_title));
            holder.number = ((TextView) convertView.findViewById(R.id.selector_number));
            holder.icon = ((ImageView) convertView.findViewById(R.id.selector_icon));
            holder.arrow = ((ImageView) convertView.findViewById(R.id.selector_arrow));
            holder.checkBox.setOnCheckedChangeListener(this);
        }
        holder = (ViewHolder) convertView.getTag();

        SelectorItem item = (SelectorItem) this.host.items.get(position);

        // 设置标题
        holder.title.setText(item.title);

        // The checkbox tag holds the item's id, not its position, so onCheckedChanged compares it
        // directly with host.selectedId.
        holder.checkBox.setTag(Integer.valueOf(item.id));
        // The listener is removed while the row is rebound; otherwise setChecked on a recycled row
        // would fire onCheckedChanged and could change the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (item.id != this.host.selectedId) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
        holder.checkBox.setOnCheckedChangeListener(this);

        // 设置图标
        if (item.iconResId > 0) {
            holder.icon.setImageResource(item.iconResId);
        } else {
            holder.icon.setImageDrawable(null);
        }

        // 设置箭头和数字
        if ((item.subItems == null)
                || (item.subItems.size() == 0)) {
            holder.arrow.setVisibility(View.GONE);
            holder.number.setVisibility(View.GONE);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.number.setVisibility(View.GONE);
            holder.number.setText(String.valueOf(item.count));
        }
        return convertView;
    }

    public final boolean isEmpty() {
        if ((this.host.items == null) || (this.host.items.size() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Makes the checkboxes behave like radio buttons. Unchecking the selected row checks it again.
     * Checking a different row calls host.selectItem(id, true). For example, with selectedId 2,
     * tapping the box of id 5 selects 5, while unchecking 2 restores it.
     */
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object tag = button.getTag();
        // Tags that are not Integers are ignored.
        if ((tag != null) && ((tag instanceof Integer))) {
            int id = ((Integer) tag).intValue();
            String str = "onCheckedChanged pos:" + id + " flag:" + isChecked;
            if (!isChecked) {
                if (this.host.selectedId == id) {
                    button.setChecked(true);
                }
            } else if (this.host.selectedId != id) {
                this.host.selectItem(id, true);
            }
        }
    }
}
