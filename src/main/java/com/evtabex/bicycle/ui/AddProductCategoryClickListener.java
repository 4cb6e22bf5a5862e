/*
 * Click handler that starts category selection on the product editing screen.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AddProductCategoryClickListener implements View.OnClickListener {

	final AddProduct addProduct;

	AddProductCategoryClickListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	@Override
	public final void onClick(View v) {
		addProduct.selectCategory();
	}

}
