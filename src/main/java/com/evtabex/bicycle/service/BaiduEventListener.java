/*
 * Bridges events from the remote event stub into the workout service. Event 13 carries a
 * BDLocation, which is copied field by field into an android Location and passed to
 * WorkoutService.onLocationChanged. Every other event is wrapped in a Message for the service
 * handler and resent through GraphUiHelper.
 */
package com.evtabex.bicycle.service;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.tencent.stat.StatService;
import com.evtabex.bicycle.service.aidl.EventListenerStub;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class BaiduEventListener extends EventListenerStub {

	final WorkoutService owner;

	private BaiduEventListener(WorkoutService workoutservice) {
        owner = workoutservice;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    BaiduEventListener(WorkoutService workoutservice, byte byte0)
    {
        this(workoutservice);
    }
	
	@Override
	public final void handleEvent(EndoEvent ev) {
		if (ev.getEventId() == 13) {
			BDLocation bdloc = (BDLocation) ev.data;
			try {
				Location loc = new Location("bd");
				// Altitude, speed and accuracy are copied only when the source reports them.
				// Otherwise the Location keeps no value for those fields.
				if (bdloc.hasAltitude())
					loc.setAltitude(bdloc.getAltitude());
				loc.setLatitude(bdloc.getLatitude());
				loc.setLongitude(bdloc.getLongitude());
				// Only location type 61 is labelled "gps"; every other type becomes "network".
				if (bdloc.getLocType() == 61)
					loc.setProvider("gps");
				else
					loc.setProvider("network");
				if (bdloc.hasSpeed())
					loc.setSpeed(bdloc.getSpeed());
				if (bdloc.hasRadius())
					loc.setAccuracy(bdloc.getRadius());
				loc.setBearing(bdloc.getDerect());
				// The timestamp is the device clock at conversion time, not a time taken from the
				// BDLocation.
				loc.setTime(System.currentTimeMillis());
				owner.onLocationChanged(loc);
			} catch (Exception ex) {
				// Any conversion failure is reported to StatService and that location is dropped.
				StatService.reportException(owner, ex);
			}
		} else {
			Handler hr = WorkoutService.getHandler();
			// Events are dropped when the service has no handler or its looper thread has died.
			// The message's what is the event id, so the receiver can switch on it.
			if (hr != null && hr.getLooper().getThread().isAlive()) {
				Message msgSnd = Message.obtain(hr, ev.getEventId());
				msgSnd.obj = ev;
				GraphUiHelper.resendMessage(msgSnd);
			}
		}
	}

}
