/*
 * Declares location controls: enable and availability queries, an update interval, tracking and
 * auto-update switches, and listener registration.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;

public interface LocationManager extends IInterface {
	public boolean isEnabled();

	public void setInterval(int interval);

	public void addLocationListener(EventListener listener);

	public void removeLocationListener(EventListener listener);

	public boolean isAvailable();

	public void setTracking(boolean enable);

	public void setAutoUpdate(boolean enable);
}
