/*
 * Holds one weather snapshot in plain public string fields. WeatherLoader fills them from two JSON
 * responses or from saved preferences, and createdAt records when the object was built. toString
 * joins the condition, the current temperature with ℃ and the wind fields with no separators,
 * skipping any that are null.
 */
package com.evtabex.bicycle.utils;

/**
 * @描述: 天气信息
 */
public final class WeatherInfo {
	/**
	 * 当前城市
	 */
	public String city;
	/**
	 * 当前天气(文本)
	 */
	public String weather;
	/**
	 * 当前温度
	 */
	public String temperature;
	/**
	 * 最低温度
	 */
	public String temperature1;
	/**
	 * 最高温度
	 */
	public String temperature2;
	/**
	 * 当前湿度
	 */
	public String humidity;
	/**
	 * 风向
	 */
	public String windDirection;
	/**
	 * 风力
	 */
	public String windSpeed;
	/**
	 * 白天天气图片
	 */
	public String iconDay;
	/**
	 * 夜晚天气图片
	 */
	public String iconNight;
	/**
	 * 更新时间
	 */
	public String updateTime;

	/**
	 * 创建时间
	 */
	public long createdAt = System.currentTimeMillis();

	/**
	 * For example, weather "晴", temperature "20", windDirection "北风" and windSpeed "3级" give
	 * "晴20℃北风3级".
	 */
	@Override
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		if (weather != null) {
			buffer.append(weather);
		}
		if (temperature != null) {
			buffer.append(temperature).append("℃");
		}
		if (windDirection != null) {
			buffer.append(windDirection);
		}
		if (windSpeed != null) {
			buffer.append(windSpeed);
		}
		return buffer.toString();
	}
}
