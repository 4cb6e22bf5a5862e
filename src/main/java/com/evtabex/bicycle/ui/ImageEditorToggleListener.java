package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * ImageEditor's weather row: turns the weather on or off, loading it when it turns on.
 */
final class ImageEditorToggleListener implements View.OnClickListener {
	final ImageEditor editor;

	ImageEditorToggleListener(ImageEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(View v) {
		editor.showWeatherHint = !editor.showWeatherHint;
		if (editor.showWeatherHint) {
			ImageEditor.refreshWeather(editor);
		}
		ImageEditor.refreshWeatherHint(editor);
	}
}
