/*
 * Long-press handler that deletes a photo from the product's list and refreshes the photo grid.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AddProductLongClickListener implements View.OnLongClickListener {

	final AddProduct addProduct;

	AddProductLongClickListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	public final boolean onLongClick(View v) {
		// The view's tag must hold an Integer index. Unboxing it to int makes the call remove by
		// position, not by object.
		int index = (Integer) v.getTag();
		addProduct.photos.remove(index);
		addProduct.photoAdapter.notifyDataSetChanged();
		return true;
	}

}
