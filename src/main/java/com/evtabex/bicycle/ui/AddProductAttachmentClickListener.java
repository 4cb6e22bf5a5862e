/*
 * Click handler that opens the attachment type dialog on the product editing screen.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AddProductAttachmentClickListener implements View.OnClickListener {

	final AddProduct addProduct;

	AddProductAttachmentClickListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	@Override
	public final void onClick(View v) {
		addProduct.showAttachmentTypeDialog();
	}

}
