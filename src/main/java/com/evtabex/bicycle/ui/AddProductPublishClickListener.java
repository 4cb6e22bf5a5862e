/*
 * Click handler that starts publishing the product being edited.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AddProductPublishClickListener implements View.OnClickListener {

	final AddProduct addProduct;

	AddProductPublishClickListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	@Override
	public final void onClick(View v) {
		addProduct.publish();
	}

}
