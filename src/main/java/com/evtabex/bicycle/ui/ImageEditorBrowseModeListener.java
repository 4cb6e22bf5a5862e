package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

/**
 * Visibility chosen in ImageEditor. The rows of R.array.p_select_item are everyone, friends,
 * only me; ImageEditor's codes are 1, 2 and 0.
 */
final class ImageEditorBrowseModeListener implements DialogInterface.OnClickListener {
	final ImageEditor editor;

	ImageEditorBrowseModeListener(ImageEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {
			editor.browseMode = 1;
		} else if (which == 1) {
			editor.browseMode = 2;
		} else if (which == 2) {
			editor.browseMode = 0;
		}
		ImageEditor.refreshBrowseMode(editor);
	}
}
