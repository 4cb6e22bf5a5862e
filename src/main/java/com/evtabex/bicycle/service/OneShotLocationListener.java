/*
 * Wraps a caller's listener for a single Baidu fix. The first location received is stored as
 * LocationService.lastLocation and forwarded to the wrapped listener if there is one, and then the
 * wrapper unregisters itself from the service's client.
 */
package com.evtabex.bicycle.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class OneShotLocationListener implements BDLocationListener {

	final LocationService service;

	private final BDLocationListener listener;

	OneShotLocationListener(LocationService service, BDLocationListener listener) {
		this.service = service;
		this.listener = listener;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		LocationService.lastLocation = location;
		if (listener != null) {
			listener.onReceiveLocation(location);
		}
		service.baiduClient.unRegisterLocationListener(this);
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

}
