/*
 * Dialog choice handler that records or picks audio, passing the same fixed limit to either call.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class AddProductPhotoDialogListener implements DialogInterface.OnClickListener {

	final AddProduct addProduct;

	private final int limit = 5;

	AddProductPhotoDialogListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Index 0 records and index 1 picks; any other index is only logged as a warning.
		switch (which) {
		case 0:
			addProduct.recordAudio(limit);
			break;
		case 1:
			addProduct.pickAudio(limit);
			break;
		default:
			Log.w(AddProduct.TAG, "DialogInterface onClick : invalid which code");
		}
	}

}
