package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Attachment type dialog: the options follow R.array.attachment_item (photo, audio, video).
 */
final class AddProductAttachmentChoiceListener implements DialogInterface.OnClickListener {

	final AddProduct addProduct;

	AddProductAttachmentChoiceListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
			addProduct.showPhotoAttachments();
			break;
		case 1:
			addProduct.showAudioAttachments();
			break;
		case 2:
			addProduct.showVideoAttachments();
			break;
		default:
			Log.w(AddProduct.TAG, "DialogInterface onClick : invalid which code");
		}
	}

}
