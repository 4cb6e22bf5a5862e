package com.evtabex.bicycle.ui;

import android.view.View;

final class SearchAddClickListener implements View.OnClickListener {
    final AddressSelectorForMap map;

    SearchAddClickListener(AddressSelectorForMap map) {
        this.map = map;
    }

    public void onClick(View v) {
        map.openSearch();
    }
}
