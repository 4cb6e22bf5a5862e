package com.evtabex.bicycle.ui;

import android.view.View;

final class AddProductFirstClickListener implements View.OnClickListener {

	final AddProduct addProduct;

	AddProductFirstClickListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	@Override
	public final void onClick(View v) {
		// Publishes the product. This listener holds no state beyond the activity.
		addProduct.publish();
	}

}
