package com.evtabex.bicycle.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of the map selector's popup menu: string resource ids, handed to onPopupMenuItemClick.
 */
final class MapSelectorMenuAdapter extends BaseAdapter {
    final AddressSelectorForMap map;
    private List items = new ArrayList();

    MapSelectorMenuAdapter(AddressSelectorForMap map) {
        this.map = map;
        setItems(R.string.strAddToRoute, R.string.strAddBusSiteFlag, R.string.strAddCrossingFlag,
                R.string.strAddSchoolFlag, R.string.strAddToRoute2);
    }

    final void setItems(Integer... ids) {
        items = new ArrayList(Arrays.asList(ids));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(map).inflate(R.layout.listitem_menux, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.menu_tv_text)).setText((Integer) items.get(position));
        convertView.findViewById(R.id.menu_driver).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.menu_layout_content).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddressSelectorForMap.dismissPopup(map);
                AddressSelectorForMap.onPopupMenuItemClick(map, (Integer) items.get(position));
            }
        });
        return convertView;
    }
}
