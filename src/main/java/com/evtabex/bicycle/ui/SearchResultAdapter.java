package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;

/**
 * Place search results: name over address.
 */
final class SearchResultAdapter extends BaseAdapter {
    final AddressSelectorForSearch search;

    SearchResultAdapter(AddressSelectorForSearch search) {
        this.search = search;
    }

    public int getCount() {
        return search.items.size();
    }

    public Object getItem(int position) {
        return search.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = search.inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MKPoiInfo info = (MKPoiInfo) search.items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(info.address);
        return convertView;
    }
}
