/*
 * Runnable that runs the selector's route segment search on whatever thread executes it.
 */
package com.evtabex.bicycle.ui;

final class MapSelectorLoadRunnable implements Runnable {

	final AddressSelectorForMap selector;

	MapSelectorLoadRunnable(AddressSelectorForMap selector) {
		this.selector = selector;
	}

	public final void run() {
		AddressSelectorForMap.searchRouteSegments(selector);
	}

}
