/*
 * One-shot location callback that WorkoutFragment.refreshWeather registers while no city is known;
 * on each fix it checks LocationService again for a province and a city.
 */
package com.evtabex.bicycle.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evtabex.bicycle.service.LocationService;

final class LocationCallback implements BDLocationListener {
	
	final WorkoutFragment activity;
	
	LocationCallback(WorkoutFragment activity){
		this.activity = activity;
	}
	
	@Override
	public final void onReceivePoi(BDLocation arg0) {}
	
	@Override
	public final void onReceiveLocation(BDLocation arg0) {
		//已定位到城市, 强制刷新天气
		if (LocationService.getInstance().getProvince() != null && LocationService.getInstance().getCity() != null) {
			activity.refreshWeather(true);
		} else {
			activity.weatherText.setText("无法获取天气信息!!");
		}
	}
}
