/*
 * Click handler that opens the photo source dialog on the product editing screen.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AddProductCameraClickListener implements View.OnClickListener {

	final AddProduct addProduct;

	AddProductCameraClickListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	public final void onClick(View arg0) {
		addProduct.showPhotoPickerDialog();
	}

}
