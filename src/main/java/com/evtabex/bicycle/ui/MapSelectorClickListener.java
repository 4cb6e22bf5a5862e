/*
 * Click handler that completes the map address selection through the selector's static
 * finishSelection.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class MapSelectorClickListener implements View.OnClickListener {

	final AddressSelectorForMap selector;

	MapSelectorClickListener(AddressSelectorForMap selector) {
		this.selector = selector;
	}

	public final void onClick(View v) {
		AddressSelectorForMap.finishSelection(selector);
	}

}
