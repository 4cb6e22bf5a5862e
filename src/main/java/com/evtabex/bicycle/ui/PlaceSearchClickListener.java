package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * Searches the typed keyword in the city chosen in the spinner.
 */
final class PlaceSearchClickListener implements View.OnClickListener {
    final AddressSelectorForSearch search;

    PlaceSearchClickListener(AddressSelectorForSearch search) {
        this.search = search;
    }

    public void onClick(View v) {
        search.query = search.searchInput.getText().toString().trim();
        if (search.query.length() == 0 || search.citySpinner.getSelectedItem() == null) {
            GraphUiHelper.showToast(search, "请输入要搜索的地点", false);
            return;
        }
        search.showProgress(search, "正在搜索: " + search.query);
        search.searchEngine.poiSearchInCity(search.citySpinner.getSelectedItem().toString(), search.query);
    }
}
