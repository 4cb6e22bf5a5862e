package com.evtabex.bicycle.utils;

/**
 * 天气预报回调
 */
public interface WeatherCallback {
	/**
	 * 开始加载
	 */
	void onStart();

	/**
	 * 取消加载
	 */
	void onCancelled();

	/**
	 * 加载天气完毕
	 * 
	 * @param info
	 */
	void onWeatherLoaded(WeatherInfo info);
}
