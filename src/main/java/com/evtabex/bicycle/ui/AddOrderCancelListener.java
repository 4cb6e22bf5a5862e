/*
 * Click handler that closes the order screen by calling finish on the owning activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AddOrderCancelListener implements View.OnClickListener {

	final AddOrder addOrder;

	AddOrderCancelListener(AddOrder addOrder) {
		this.addOrder = addOrder;
	}

	public final void onClick(View v) {
		addOrder.finish();
	}

}
