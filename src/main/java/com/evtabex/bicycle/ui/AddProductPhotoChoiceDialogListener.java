/*
 * Dialog choice handler for adding photos. Choices 0 to 2 capture a photo, pick one image or pick
 * gallery images; choice 3 opens the media list.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class AddProductPhotoChoiceDialogListener implements DialogInterface.OnClickListener {

	final AddProduct addProduct;

	AddProductPhotoChoiceDialogListener(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
			// Each of the three add paths is refused once 12 photos are held, and a toast is shown
			// instead. With 11 photos the add still runs; with 12 it is blocked.
			if (addProduct.photos.size() >= 12) {
				GraphUiHelper.showToast(addProduct, "一次最多只能12张照片", false);
			} else {
				addProduct.captureImage();
			}
			break;
		case 1:
			if (addProduct.photos.size() >= 12) {
				GraphUiHelper.showToast(addProduct, "一次最多只能12张照片", false);
			} else {
				addProduct.pickImage();
			}
			break;
		case 2:
			if (addProduct.photos.size() >= 12) {
				GraphUiHelper.showToast(addProduct, "一次最多只能12张照片", false);
			} else {
				addProduct.pickGalleryImages();
			}
			break;
		// The media list can be opened at any photo count.
		case 3:
			addProduct.openMediaList();
			break;
		default:
			Log.w(AddProduct.TAG, "DialogInterface onClick : invalid which code");
		}
	}

}
