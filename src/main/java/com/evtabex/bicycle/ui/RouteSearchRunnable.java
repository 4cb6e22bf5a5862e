package com.evtabex.bicycle.ui;

final class RouteSearchRunnable implements Runnable {
    final AddressSelectorForSearch search;

    RouteSearchRunnable(AddressSelectorForSearch search) {
        this.search = search;
    }

    public void run() {
        AddressSelectorForSearch.searchRouteSegments(search);
    }
}
