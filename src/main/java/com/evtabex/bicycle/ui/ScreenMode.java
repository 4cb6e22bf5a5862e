/*
 * Picks the button icons in StartPauseController: MAP uses the map drawables, any other mode uses
 * DashboardStyle.
 */
package com.evtabex.bicycle.ui;

public enum ScreenMode {
	DASHBOARD,MAP
}
