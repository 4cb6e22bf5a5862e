package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.WeatherCallback;
import com.evtabex.bicycle.utils.WeatherInfo;

/**
 * Shows the weather WeatherLoader fetched for ImageEditor.
 */
final class ImageEditorWeatherCallback implements WeatherCallback {
	final ImageEditor editor;

	ImageEditorWeatherCallback(ImageEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onStart() {
		editor.weatherText.setText("正在获取天气信息...");
	}

	@Override
	public final void onCancelled() {
		editor.weatherText.setText("无法获取到天气信息...");
	}

	@Override
	public final void onWeatherLoaded(WeatherInfo info) {
		editor.weatherText.setText(info == null ? "无法获取到天气信息..." : info.toString());
	}
}
