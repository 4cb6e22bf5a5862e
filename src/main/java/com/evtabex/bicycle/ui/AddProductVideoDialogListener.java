/*
 * Dialog choice handler for video. Index 0 captures a new video, index 1 picks an existing one,
 * and any other index is only logged.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class AddProductVideoDialogListener implements DialogInterface.OnClickListener {

	final AddProduct addProduct;

	AddProductVideoDialogListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
			addProduct.captureVideo();
			break;
		case 1:
			addProduct.pickVideo();
			break;
		default:
			Log.w(AddProduct.TAG, "DialogInterface onClick : invalid which code");
		}
	}

}
