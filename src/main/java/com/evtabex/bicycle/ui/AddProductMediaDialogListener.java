/*
 * Dialog choice handler for audio. Choice 0 records audio and choice 1 picks an existing file,
 * both with a limit of 5. Choice 2 opens the media list.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class AddProductMediaDialogListener implements DialogInterface.OnClickListener {

	final AddProduct addProduct;

	AddProductMediaDialogListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// An unknown index is only logged as a warning.
		switch (which) {
		case 0:
			addProduct.recordAudio(5);
			break;
		case 1:
			addProduct.pickAudio(5);
			break;
		case 2:
			addProduct.openMediaList();
			break;
		default:
			Log.w(AddProduct.TAG, "DialogInterface onClick : invalid which code");
		}
	}

}
