/*
 * Builds and starts the Baidu location client on the main thread. It chooses GPS options while a
 * workout is active and normal options otherwise, then asks for an offline fix and an online fix.
 */
package com.evtabex.bicycle.service;

import com.baidu.location.LocationClient;

final class LocationStarter implements Runnable {

	final LocationService service;

	LocationStarter(LocationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			service.baiduClient = new LocationClient(service.context); // 声明LocationClient类
			service.baiduClient.setForBaiduMap(true);
			service.baiduClient.registerLocationListener(service.baiduListener);
			if (WorkoutService.getInstance() != null
					&& WorkoutService.getInstance().isActive()) {
				service.baiduClient.setLocOption(LocationService
						.createGpsOption());
			} else {
				service.baiduClient.setLocOption(LocationService
						.createNormalOption());
			}
			service.baiduClient.start();
			service.baiduClient.requestOfflineLocation();
			service.baiduClient.requestLocation();
		} finally {
			// Clearing starting in finally lets a later startLocation post a new starter even if
			// setup throws.
			service.starting = false;
		}

	}

}
