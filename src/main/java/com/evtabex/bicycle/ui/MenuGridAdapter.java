/*
 * Backs a grid menu. It keeps MenuGridItem entries in the order they were added and inflates
 * listitem_grid_menu cells. Each cell's icon, name and description views are cached in a
 * MenuViewHolder stored as the cell's tag.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over MenuGridItem entries. addItem does not call notifyDataSetChanged, so items added
 * after display need a separate refresh.
 */
public final class MenuGridAdapter extends BaseAdapter {
    private Context context;
    private List items = new ArrayList();
    private LayoutInflater inflater;

    public MenuGridAdapter(Context context) {
        this.context = context;
        // The inflater is looked up once here and reused for every cell.
        this.inflater = ((LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public final void addItem(MenuGridItem item) {
        this.items.add(item);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int paramInt) {
        // Every cell reports id 0, so callers must tell cells apart by position.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without attaching the cell, because the AdapterView adds it itself.
            convertView = this.inflater.inflate(
                    R.layout.listitem_grid_menu, parent, false);
            MenuViewHolder holder = new MenuViewHolder(this);
            holder.icon = ((ImageView) convertView.
                    findViewById(R.id.Icon));
            holder.label = ((TextView) convertView.findViewById(R.id.Name));
            holder.desc = ((TextView) convertView.findViewById(R.id.Desc));
            // Storing the holder as the tag means findViewById runs only when a cell is created,
            // not each time it is rebound.
            convertView.setTag(holder);
        }
        MenuViewHolder holder = (MenuViewHolder) convertView.getTag();
        MenuGridItem menuItem = (MenuGridItem) this.items.get(position);
        // All three views are set on every bind because a recycled cell still shows its earlier
        // item.
        holder.icon.setImageResource(menuItem.iconRes);
        holder.label.setText(menuItem.name);
        holder.desc.setText(menuItem.desc);
        return convertView;
    }
}
