/*
 * Dialog cancel handler that records the cancellation by setting the selector's progressCancelled
 * flag.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class MapSelectorCancelListener implements DialogInterface.OnCancelListener {

	final AddressSelectorForMap selector;

	MapSelectorCancelListener(AddressSelectorForMap selector) {
		this.selector = selector;
	}

	public final void onCancel(DialogInterface dialog) {
		selector.progressCancelled = true;
	}

}
