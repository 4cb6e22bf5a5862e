package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * ImageEditor's confirm button: saves the media.
 */
final class ImageEditorUndoListener implements View.OnClickListener {
	final ImageEditor editor;

	ImageEditorUndoListener(ImageEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(View v) {
		ImageEditor.startSaveTask(editor);
	}
}
