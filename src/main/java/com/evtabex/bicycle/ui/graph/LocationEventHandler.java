/*
 * Turns the location events queued by LocationReceiver and LocationEventForwarder into updates of
 * the position the overlay shows. It reads and writes the overlay's package-private fields
 * directly. followLocation and active gate each update, lastLocation and lastGeoPoint store the
 * fix, and needsCenter with pendingAction give a one-time deferred action.
 */
package com.evtabex.bicycle.ui.graph;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.service.EndoEvent;

//处理定位事件，更新图层的位置信息
final class LocationEventHandler extends Handler
{

	final LocationOverlay overlay;
	
	LocationEventHandler(LocationOverlay locationoverlay)
    {
        overlay = locationoverlay;
    }

	public final void handleMessage(Message message)
    {
        if(message.obj instanceof EndoEvent)
        {
            Object obj = ((EndoEvent)message.obj).data;
            // While tracking is stopped (active is false) or following is off, messages are
            // dropped rather than kept for later.
            if(overlay.followLocation && ((obj instanceof BDLocation)) && ((obj instanceof BDLocation)) && overlay.active)
            {
            	overlay.lastLocation = (BDLocation)obj;
                 
                //宿主位置信息
                LocationData locationData = new LocationData();
                locationData.accuracy = overlay.lastLocation.getRadius();
                locationData.direction = overlay.lastLocation.getDerect();
                locationData.latitude = overlay.lastLocation.getLatitude();
                locationData.longitude = overlay.lastLocation.getLongitude();
                locationData.satellitesNum = overlay.lastLocation.getSatelliteNumber();
                locationData.speed = overlay.lastLocation.getSpeed();
                // 设置宿主位置信息
                overlay.setData(locationData); 
                
                // Converts to microdegrees, truncated toward zero, so a latitude of 39.9151234
                // becomes 39915123.
                overlay.lastGeoPoint = new GeoPoint((int) (overlay.lastLocation.getLatitude() * 1E6),
                		(int) (overlay.lastLocation.getLongitude() * 1E6));
                
            	// run the pending action once
                if(overlay.needsCenter  && overlay.pendingAction != null){
                	overlay.handler.postDelayed(overlay.pendingAction, 500L);
                    overlay.needsCenter = false;
                }
                
                try
                {                    
                	// A failed refresh is printed and ignored; the new position is already stored
                	// on the overlay.
                	overlay.mapView.refresh();
                    return;
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }
    }
}
