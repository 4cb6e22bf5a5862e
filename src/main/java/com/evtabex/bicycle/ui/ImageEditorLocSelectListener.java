package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

/**
 * Place source chosen in ImageEditor: 0 current location, 1 map, 2 search.
 */
final class ImageEditorLocSelectListener implements DialogInterface.OnClickListener {
	final ImageEditor editor;

	ImageEditorLocSelectListener(ImageEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {
			editor.poi = null;
			editor.requestCurrentLocation();
		} else if (which == 1) {
			editor.openMapSelector();
		} else if (which == 2) {
			editor.openSearchSelector();
		}
	}
}
