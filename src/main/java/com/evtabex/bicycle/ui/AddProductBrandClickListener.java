/*
 * Click handler that starts brand selection on the product editing screen.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AddProductBrandClickListener implements View.OnClickListener {

	final AddProduct addProduct;

	AddProductBrandClickListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	@Override
	public final void onClick(View v) {
		addProduct.selectBrand();
	}

}
