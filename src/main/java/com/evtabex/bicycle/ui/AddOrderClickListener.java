/*
 * Forwards each click on the view it is attached to into AddOrder.submitOrder, passing the
 * AddOrder given at construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AddOrderClickListener implements View.OnClickListener {
    final AddOrder order;

    AddOrderClickListener(AddOrder order) {
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
    	AddOrder.submitOrder(order);
    }
}
