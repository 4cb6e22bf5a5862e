package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.utils.WeatherLoader;

/**
 * Copies ImageEditor's fields onto its Media, saves it through MediaManager and returns it as
 * the "media" result.
 */
final class ImageEditorSaveTask extends AsyncTask<Object, Void, Boolean> {
	final ImageEditor editor;

	ImageEditorSaveTask(ImageEditor editor) {
		this.editor = editor;
	}

	@Override
	protected void onPreExecute() {
		editor.media.setThumbnail(editor.descEdit.getText().toString());
		editor.media.setLocation(editor.locEdit.getText().toString());
		if (editor.poi != null) {
			editor.media.setLatitude(editor.poi.latitude);
			editor.media.setLongitude(editor.poi.longitude);
		}
		editor.media.putInt("flag", editor.browseMode);
		if (editor.showWeatherHint && WeatherLoader.cachedWeather != null) {
			editor.media.setWeatherInfo(WeatherLoader.cachedWeather);
		}
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		try {
			return MediaManager.getInstance().updateMedia(editor.media);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		if (saved) {
			editor.setResult(Activity.RESULT_OK, new Intent().putExtra("media", editor.media));
			editor.finish();
		} else {
			Toast.makeText(editor, "保存失败!", Toast.LENGTH_SHORT).show();
		}
	}
}
