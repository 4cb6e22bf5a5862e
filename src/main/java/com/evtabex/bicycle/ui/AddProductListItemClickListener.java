/*
 * Item click handler for the friends media list that can open the audio picker dialog.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class AddProductListItemClickListener implements AdapterView.OnItemClickListener {

	final AddProduct addProduct;

	AddProductListItemClickListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = addProduct.friendsAdapter.getItem(position);
		// Only a position whose adapter item is null opens the picker; clicks on real entries do
		// nothing.
		if (item == null) {
			addProduct.showAudioPickerDialog();
		}
	}

}
