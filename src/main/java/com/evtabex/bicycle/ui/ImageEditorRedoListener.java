package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * ImageEditor's place row: opens the place source dialog.
 */
final class ImageEditorRedoListener implements View.OnClickListener {
	final ImageEditor editor;

	ImageEditorRedoListener(ImageEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(View v) {
		ImageEditor.showLocationSelectDialog(editor);
	}
}
