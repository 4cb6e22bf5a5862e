/*
 * Adapter for the second-level category list in CategoryPopup. It holds its own copy of the items,
 * set by setItems and emptied by clear, and both refresh the view. A checkbox is checked when its
 * item's id equals host.secondLevelId. Clicking a checkbox passes that item to
 * host.dispatchSelection.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for level-two category list.
 */
final class LevelTwoAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    final CategoryPopup host;
    /**
     * A private list owned by this adapter. setItems copies into it, so later changes to the
     * caller's list are not seen.
     */
    private List<SelectorItem> items = new ArrayList();

    LevelTwoAdapter(CategoryPopup host) {
        this.host = host;
    }

    public final void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public final void setItems(List<SelectorItem> list) {
        // The list is replaced, not merged, and the view is notified after the copy.
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this.host);
            convertView = View.inflate(this.host.context, R.layout.selector_level_two, null);
            convertView.setTag(holder);
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.selector_background));
            holder.title = ((TextView) convertView.findViewById(R.id.selector_title));
            holder.number = ((TextView) convertView.findViewById(R.id.selector_number));
            // Both listeners are attached once, when the row is created.
            holder.checkBox.setOnCheckedChangeListener(this);
            holder.checkBox.setOnClickListener(this);
        }
        holder = (ViewHolder) convertView.getTag();

        SelectorItem item = (SelectorItem) this.items.get(position);

        // 设置标题
        holder.title.setText(item.title);

        // Here the tag holds the row position, unlike LevelOneAdapter's item id, so onClick can
        // index items directly.
        holder.checkBox.setTag(Integer.valueOf(position));
        // The check compares the item's id with secondLevelId, so it follows the selection no
        // matter which position the item sits at.
        if (item.id == this.host.secondLevelId) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // 设置数字
        if (item.count > 0) {
            holder.number.setText(String.valueOf(item.count));
            holder.number.setVisibility(View.VISIBLE);
        } else {
            holder.number.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object tag = button.getTag();
        if ((tag != null) && ((tag instanceof Integer))) {
            int pos = ((Integer) tag).intValue();
            // The condition compares a position with secondLevelId, and its body is empty, so a
            // checked change has no effect here.
            if ((isChecked) && (pos == this.host.secondLevelId)) {
            }
        }
    }

    public final void onClick(View view) {
        // Only clicks on a checkbox are handled, since only checkboxes carry the position tag.
        if ((view instanceof CheckBox)) {
            Object obj = view.getTag();
            if ((obj != null) && ((obj instanceof Integer))) {
                int pos = ((Integer) obj).intValue();
                // The tag is the position from the row's last bind, which is still valid as long
                // as items has not changed since then.
                SelectorItem item = (SelectorItem) this.items.get(pos);
                this.host.dispatchSelection(item);
            }
        }
    }
}
