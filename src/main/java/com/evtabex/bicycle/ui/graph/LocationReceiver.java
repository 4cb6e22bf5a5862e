/*
 * Adapts Baidu location callbacks into EndoEvent messages with id 13 sent to the overlay's
 * handler. This is the same path LocationEventForwarder uses, so both are handled alike. POI
 * callbacks are ignored.
 */
package com.evtabex.bicycle.ui.graph;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evtabex.bicycle.service.EndoEvent;

//接收定位结果并转发给图层的Handler
final class LocationReceiver implements BDLocationListener {
	
	final LocationOverlay overlay;

	LocationReceiver(LocationOverlay locationoverlay) {
		overlay = locationoverlay;
	}

	public void onReceiveLocation(BDLocation location) {
		EndoEvent t = new EndoEvent(13, location);
		Message message = Message.obtain(overlay.handler, t.getEventId());
		message.obj = t;
		overlay.handler.sendMessage(message);
	}

	public void onReceivePoi(BDLocation bdlocation) {
	}
	
}
