package com.evtabex.bicycle.ui;

import android.view.View;

final class AddProductThirdClickListener implements View.OnClickListener {

	final AddProduct addProduct;

	AddProductThirdClickListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	@Override
	public final void onClick(View v) {
		// Opens category selection. There is no state beyond the activity.
		addProduct.selectCategory();
	}

}
