/*
 * Builds Baidu static-map image URLs and the semicolon-separated coordinate strings they take.
 * Inputs longer than 200 points are thinned to roughly fifty points.
 */
package com.evtabex.bicycle.utils;

import com.evtabex.bicycle.service.Trackpoint;

import java.util.List;

public final class MapUrls {
	private static String googleStaticUrl = "http://maps.google.com/maps/api/staticmap?sensor=true";
	private static String baiduPathUrlFormat = "http://api.map.baidu.com/staticimage?width=%s&height=%s&paths=%s&pathStyles=0x29a5b7,3,1";
	private static String baiduMarkerUrlFormat = "http://api.map.baidu.com/staticimage?width=%s&height=%s&markers=%s&zoom=16";
	private static String sizeParam = "&size=%sx%s";
	private static String markerStyleParam = "weight:3|color:0x29a5b7|%s";
	private static String pathParam = "&%s";

	public static String baiduPathUrl(int width, int height, String pathStr) {
		// Only the width is capped at 1000; the height passes through unchanged.
		if (width > 1000) {
			width = 1000;
		}
		String mapUrl = null;
		// A null or empty path yields a null URL rather than a map without a path.
		if (pathStr != null && pathStr.length() > 0) {
			mapUrl = String.format(baiduPathUrlFormat, new Object[] {
					Integer.valueOf(width), Integer.valueOf(height), pathStr });
		}
		String dbgStr = "MapUrl:" + mapUrl;
		return mapUrl;
	}

	public static String trackPathString(List<Trackpoint> trackpoints) {
		StringBuffer myBuffer = new StringBuffer();
		// Long tracks are thinned out to about 50 points
		int interval = 1;
		// For example, 1000 points give interval 20, which keeps indices 0, 20, … 980, i.e. 50
		// points. Lists of 200 or fewer keep every point.
		if (trackpoints.size() > 200) {
			interval = trackpoints.size() / 50;
		}
		for (int i = 0; i < trackpoints.size(); i++) {
			if ((interval <= 1) || (i % interval == 0)) {
				Trackpoint tp = (Trackpoint) trackpoints.get(i);
				// A point is kept only when its instruction is 4 and both coordinates are
				// positive. Output pairs are longitude,latitude joined by semicolons.
				if ((tp.instruction == 4) && (tp.latitude > 0.0D)
						&& (tp.longitude > 0.0D)) {
					if (myBuffer.length() > 0) {
						myBuffer.append(";");
					}
					myBuffer.append(tp.longitude).append(",")
							.append(tp.latitude);
				}
			}
		}
		return myBuffer.toString();
	}

	public static String coordinatePathString(String[] coordinatePts) {
		StringBuffer myBuffer = new StringBuffer();
		String[] rawPt;
		// Long paths are thinned out to about 50 points
		int interval = 1;
		if (coordinatePts.length > 200) {
			interval = coordinatePts.length / 50;
		}
		for (int i = 0; i < coordinatePts.length; i++) {
			if ((interval <= 1) || (i % interval == 0)) {
				String pt = coordinatePts[i];
				if (myBuffer.length() > 0) {
					myBuffer.append(";");
				}
				// Each entry must be two comma-separated integers in millionths of a degree, e.g.
				// 30123456 becomes 30.123456. A non-integer part throws NumberFormatException.
				rawPt = pt.split(",");
				myBuffer.append(Integer.valueOf(rawPt[0]).intValue() / 1000000.0d);
				myBuffer.append(",");
				myBuffer.append(Integer.valueOf(rawPt[1]).intValue() / 1000000.0d);
			}
		}
		return myBuffer.toString();
	}

	public static String baiduMarkerUrl(int width, int height, String points) {
		if (width > 1000) {
			width = 1000;
		}
		// The points string is inserted as given, and the zoom is fixed at 16.
		String mapUrl = String.format(baiduMarkerUrlFormat, new Object[] {
				Integer.valueOf(width), Integer.valueOf(height), points });
		String dbgStr = "MapUrl:" + mapUrl;
		return mapUrl;
	}
}
