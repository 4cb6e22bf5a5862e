/*
 * Click handler that toggles the add-address section between visible and gone.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AddOrderToggleListener implements View.OnClickListener {

	final AddOrder addOrder;

	AddOrderToggleListener(AddOrder addOrder) {
		this.addOrder = addOrder;
	}

	public final void onClick(View v) {
		if (addOrder.addAddressLayout.getVisibility() == View.GONE) {
			addOrder.addAddressLayout.setVisibility(View.VISIBLE);
		} else {
			addOrder.addAddressLayout.setVisibility(View.GONE);
		}
	}

}
