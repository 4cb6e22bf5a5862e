package com.evtabex.bicycle.ui;

/**
 * One metric in the zone picker: its zone id, name string and icon drawable.
 */
final class ZoneItem {

	final int id;
	final int nameRes;
	final int iconRes;

	ZoneItem(int id, int nameRes, int iconRes) {
		this.id = id;
		this.nameRes = nameRes;
		this.iconRes = iconRes;
	}
}
