package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A chosen province (1-based id) reloads the city spinner.
 */
final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddressSelectorForSearch search;

    ProvinceSelectedListener(AddressSelectorForSearch search) {
        this.search = search;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        search.selectedProvince = position + 1;
        search.citySpinner.setAdapter(search.createCityAdapter());
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
