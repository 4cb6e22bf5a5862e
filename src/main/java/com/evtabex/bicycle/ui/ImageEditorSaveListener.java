package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * ImageEditor's visibility row: opens the visibility dialog.
 */
final class ImageEditorSaveListener implements View.OnClickListener {
	final ImageEditor editor;

	ImageEditorSaveListener(ImageEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(View v) {
		ImageEditor.showBrowseModeDialog(editor);
	}
}
