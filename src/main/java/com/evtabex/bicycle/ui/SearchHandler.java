package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 102: the route to the chosen place is loaded; return it with the place.
 */
final class SearchHandler extends Handler {
    final AddressSelectorForSearch search;

    SearchHandler(AddressSelectorForSearch search) {
        this.search = search;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 102) {
            AddressSelectorForSearch.dismissProgress();
            if (!search.progressCancelled) {
                AddressSelectorForSearch.clearLoadRouteNode(search);
                AddressSelectorForSearch.confirmSelection(search);
            }
        }
    }
}
