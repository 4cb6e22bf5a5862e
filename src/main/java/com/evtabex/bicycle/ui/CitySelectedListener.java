package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A chosen city repeats the current keyword search there.
 */
final class CitySelectedListener implements AdapterView.OnItemSelectedListener {
    final AddressSelectorForSearch search;

    CitySelectedListener(AddressSelectorForSearch search) {
        this.search = search;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (search.searchInput.getText().length() > 0) {
            search.searchEngine.poiSearchInCity(String.valueOf(parent.getItemAtPosition(position)), search.searchInput.getText().toString());
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
