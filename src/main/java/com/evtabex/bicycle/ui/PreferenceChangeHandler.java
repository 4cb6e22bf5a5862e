/*
 * Reacts to preference change messages whose object is the changed key string. Steps are tried in
 * a fixed order: the default sport key, the units key, then each zone's setting against its shown
 * view, the settings version, and finally the delay start and audio coach keys. The first step
 * that applies sets flag2, and that ends the chain.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.ui.graph.AppSettings;

final class PreferenceChangeHandler extends Handler {

	final WorkoutDashboard owner;

	PreferenceChangeHandler(WorkoutDashboard dashboard) {
		owner = dashboard;
	}

	@Override
	public final void handleMessage(Message message) {
		boolean flag = false;
		boolean flag1 = true;
		WorkoutDashboard dashboard = owner;
		boolean flag2;
		boolean flag3;
		if (message.obj != null && ((String)message.obj).contentEquals("defaultSportKey"))
			flag2 = flag1;
		else
			flag2 = false;
		if (flag2) {
			// The zone-4 fallback below runs only when the new default sport is 50 and SportType
			// also counts it as a distance type. Zones are rebuilt and refreshed for any default
			// sport change.
			if (AppSettings.getDefaultSport() == 50)
				flag = flag1;
			if (SportType.isDistanceType(AppSettings.getDefaultSport()) && flag) {
				// when no zone shows 11 or 12 yet, put 11 into zone 4
				boolean found = true;
				int i = 0;
				do {
					if (i >= AppSettings.getMainUIZones().length) {
						found = false;
						break;
					}
					if (AppSettings.getMainUIZones()[i] == 11 || AppSettings.getMainUIZones()[i] == 12)
						break;
					i++;
				} while (true);
				if (!found)
					AppSettings.setMainUIZone4(11);
			}
			dashboard.refreshZones();
			dashboard.refreshUi();
		}
		if (!flag2) {
			dashboard = owner;
			if (message.obj != null && ((String) message.obj).contentEquals("unitsKey"))
				flag3 = flag1;
			else
				flag3 = false;
			if (flag3)
				dashboard.refreshUi();
			flag2 = flag3;
		} else {
			flag2 = flag1;
		}
		// Reached for any other key or a null object. updateZone1 to updateZone4 short-circuit, so
		// only the first zone whose setting differs from its shown type is rebuilt by this
		// message.
		if (!flag2)
			flag2 = owner.updateZone1();
		if (!flag2) {
			if(owner.updateZone2())
				flag2 = flag1;
			else
				flag2 = false;
		}
		if (!flag2) {
			if(owner.updateZone3())
				flag2 = flag1;
			else
				flag2 = false;
		}
		if (!flag2) {
			if(owner.updateZone4())
				flag2 = flag1;
			else
				flag2 = false;
		}
		if (!flag2) {
			dashboard = owner;
			// A change in the settings version rebuilds every zone. The new version is stored, so
			// the next message compares against it.
			if (AppSettings.getSettingsVersion() != dashboard.delayStart)
				flag2 = flag1;
			else
				flag2 = false;
			if (flag2) {
				dashboard.delayStart = AppSettings.getSettingsVersion();
				dashboard.refreshZones();
				dashboard.refreshUi();
			}
		}
		if (!flag2) {
			dashboard = owner;
			if (message.obj != null && ((String)message.obj).contentEquals("delayStartKey"))
				flag3 = flag1;
			else
				flag3 = false;
			if (flag3)
				dashboard.refreshUi();
			flag2 = flag3;
		}
		if (!flag2) {
			WorkoutDashboard target = owner;
			if (message.obj == null || !((String)message.obj).contentEquals("audioCoachKey"))
				flag1 = false;
			if (flag1)
				target.refreshUi();
		}
	}
}
