// Stand-in for the Baidu SDK class LocationClient: hands on the fixes of Android's LocationManager
// (GPS and network providers) to its listeners as BDLocation, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.Places;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private Location last;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            last = location;
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
        if (started) {
            stop();
            start();
        }
    }

    public void setForBaiduMap(boolean forBaiduMap) {
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void request(LocationManager lm, String provider) {
        try {
            lm.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0f, androidListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // no permission for this provider
        } catch (IllegalArgumentException e) {
            // the device has no such provider
        }
    }

    public void start() {
        if (started) return;
        started = true;
        LocationManager lm = manager();
        if (lm == null) return;
        if (option.openGps) request(lm, LocationManager.GPS_PROVIDER);
        request(lm, LocationManager.NETWORK_PROVIDER);
    }

    public void stop() {
        if (!started) return;
        started = false;
        LocationManager lm = manager();
        if (lm != null) lm.removeUpdates(androidListener);
    }

    public boolean isStarted() {
        return started;
    }

    private Location lastKnown(boolean gpsFirst) {
        if (last != null) return last;
        LocationManager lm = manager();
        if (lm == null) return null;
        String[] providers = gpsFirst ? new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }
                : new String[] { LocationManager.NETWORK_PROVIDER };
        for (String p : providers) {
            try {
                Location l = lm.getLastKnownLocation(p);
                if (l != null) return l;
            } catch (SecurityException e) {
                // no permission
            } catch (IllegalArgumentException e) {
                // no such provider
            }
        }
        return null;
    }

    private int post(final Location fix) {
        if (!started) return 1;
        if (fix == null) return 2;
        main.post(new Runnable() {
            @Override
            public void run() {
                deliver(fix);
            }
        });
        return 0;
    }

    /** Hands on the last known fix again; 0 when one was posted. */
    public int requestLocation() {
        return post(lastKnown(option.openGps));
    }

    /** Hands on the last network fix; 0 when one was posted. */
    public int requestOfflineLocation() {
        return post(lastKnown(false));
    }

    private void deliver(Location fix) {
        BDLocation b = toBDLocation(fix);
        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
            l.onReceiveLocation(b);
        }
    }

    private BDLocation toBDLocation(Location fix) {
        BDLocation b = new BDLocation();
        b.setLatitude(fix.getLatitude());
        b.setLongitude(fix.getLongitude());
        if (fix.hasAltitude()) b.setAltitude(fix.getAltitude());
        if (fix.hasSpeed()) b.setSpeed(fix.getSpeed());
        if (fix.hasAccuracy()) b.setRadius(fix.getAccuracy());
        if (fix.hasBearing()) b.setDerect(fix.getBearing());
        Bundle extras = fix.getExtras();
        if (extras != null) b.setSatelliteNumber(extras.getInt("satellites"));
        boolean gps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
        b.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        long t = fix.getTime() > 0 ? fix.getTime() : System.currentTimeMillis();
        b.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t)));
        if ("all".equals(option.addrType)) {
            String[] near = Places.nearest(fix.getLatitude(), fix.getLongitude());
            if (near != null) {
                String addr = near[1].equals(near[2]) ? near[2] + near[3] : near[1] + near[2] + near[3];
                b.setAddress(near[1], near[2], addr);
            }
        }
        return b;
    }
}
