package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.MKPoiInfo;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final AddressSelectorForSearch search;

    ResultItemClickListener(AddressSelectorForSearch search) {
        this.search = search;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        search.selectedResult = (MKPoiInfo) search.items.get(position);
        AddressSelectorForSearch.confirmSelection(search);
    }
}
