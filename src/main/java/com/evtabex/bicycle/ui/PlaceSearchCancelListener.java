package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class PlaceSearchCancelListener implements DialogInterface.OnCancelListener {
    final AddressSelectorForSearch search;

    PlaceSearchCancelListener(AddressSelectorForSearch search) {
        this.search = search;
    }

    public void onCancel(DialogInterface dialog) {
        search.progressCancelled = true;
    }
}
