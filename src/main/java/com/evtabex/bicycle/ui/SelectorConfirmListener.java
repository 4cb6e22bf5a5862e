/*
 * Confirm-button listener for ContactSelector. Each click calls the selector's returnResult.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SelectorConfirmListener implements View.OnClickListener {

	final ContactSelector selector;

	SelectorConfirmListener(ContactSelector contactSelector) {
		this.selector = contactSelector;
	}

	@Override
	public void onClick(View v) {
		selector.returnResult();
	}
}
