/*
 * Takes each position from the Baidu location client, drops results without usable coordinates,
 * and feeds the rest into the shared LocationService state. A kept fix becomes
 * LocationService.lastLocation and overwrites the service's address, province and city only where
 * those are non-null. It is then broadcast to listeners and passed to the upload path, with any
 * failure reported to the statistics service.
 */
package com.evtabex.bicycle.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tencent.stat.StatService;

public final class BaiduLocationListener implements
		BDLocationListener {

	final LocationService service;

	public BaiduLocationListener(LocationService service) {
		this.service = service;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		String tag = "收到位置事件类型：" + location.getLocType();
		// A type outside this set passes only with a positive altitude or latitude, so type 62
		// with both at 0 returns below.
		if (location.getLocType() != 61 && location.getLocType() != 65
				&& location.getLocType() != 66 && location.getLocType() != 68
				&& location.getLocType() != 161) {
			if (location.getAltitude() <= 0 && location.getLatitude() <= 0) {
				return;
			}
		}
		// While locType is 2 or 6, the hardware GPS altitude replaces the Baidu one.
		if (LocationService.lastGpsLocation != null && LocationService.lastGpsLocation.hasAltitude()) {
			if (service.locType == 2
					|| service.locType == 6) {
				location.setAltitude(LocationService.lastGpsLocation
						.getAltitude());
			}
		}
		try {
			LocationService.lastLocation = location;
			if (location.getAddrStr() != null) {
				service.address = location.getAddrStr();
				String msg = "收到位置事件地址：" + service.address;
			}
			if (location.getProvince() != null) {
				service.province = location.getProvince();
				String msg = "收到位置事件省：" + service.province;
			}
			if (location.getCity() != null) {
				service.city = location.getCity();
				String msg = "收到位置事件市：" + service.city;
			}
			service.dispatchLocation(location);
			service.uploadLocation(location, false);
		} catch (Exception e) {
			StatService.reportException(service.context, e);
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

}
