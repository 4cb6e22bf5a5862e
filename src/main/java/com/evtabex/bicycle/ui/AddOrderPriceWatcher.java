/*
 * Text watcher that recalculates the order amount after each edit of a numeric field.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class AddOrderPriceWatcher implements TextWatcher {

	final AddOrder addOrder;

	AddOrderPriceWatcher(AddOrder addOrder) {
		this.addOrder = addOrder;
	}

	public final void afterTextChanged(Editable s) {
		// Empty text, negative numbers and non-integers skip the update. For example, "3" calls
		// updateAmount, "-1" fails the check, and "2.5" throws and is caught below.
		if (s.length() > 0) {
			try {
				int value = Integer.parseInt(s.toString());
				if (value >= 0) {
					addOrder.updateAmount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
