package com.evtabex.bicycle.ui;

/**
 * Dashboard look: drawable and colour resource ids and display flags, set once by
 * BicycleApplication and read by the dashboard, its tiles and the start/pause controls.
 */
public final class DashboardStyle {
	public static boolean dashboardEnabled;
	public static int audioOffRes;
	public static int audioOnRes;
	public static int musicNoteRes;
	public static boolean showBorderFlag;
	public static int dashboardSelectorRes;
	public static boolean showCounterFlag;
	public static boolean showMapFlag;
	public static boolean hideLabelsFlag;
	public static int startButtonRes;
	public static int pauseButtonRes;
	public static int startButtonAltRes;
	public static int stopButtonRes;
	public static int countdownStartRes;
	public static int countdownStopRes;
	public static int restButtonRes;
	public static int triangleGreyRes;
	public static int triangleGreenRes;
	public static int labelColorRes;
	public static int valueColorRes;
	public static int blackColorRes;
	public static int highlightColorRes;
	public static int titleColorRes;
	public static int accentColorRes;
	public static int subLabelColorRes;
	public static int subAccentColorRes;
	public static int secondaryLabelColorRes;
	public static int secondaryAccentColorRes;
	public static int tertiaryLabelColorRes;
	public static int tertiaryAccentColorRes;
}
