/*
 * Holds a position report and writes it as a geoloc element in the protocol/geoloc namespace.
 * getChildElementXML writes lat and lon only when they differ from -1, speed unless it is -1,
 * range always, and timestamp only when not null. It then writes each extra value as its own
 * element. Locations added through addLocation are kept in a list that the serializer does not
 * write.
 */
package com.evtabex.bicycle.xmpp.geoloc;

import com.evtabex.bicycle.service.GeoLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public final class GeoLocIQ extends IQ {
	private double latitude;
	private double longitude;
	private String timestamp;
	private float speed;
	private int range;
	private List<GeoLocation> pois;
	private Map<String, Object> extras;

	public GeoLocIQ() {
		// -1 marks an unset coordinate; appendDoubleTag skips any value equal to -1.
		this.latitude = -1;
		this.longitude = -1;
		this.timestamp = null;
		// Speed starts at 0.0 rather than -1, so a speed element is written even if setSpeed is
		// never called.
		this.speed = 0.0f;
		this.range = 0;
		this.pois = new ArrayList<GeoLocation>();
		this.extras = new HashMap<String, Object>();
	}

	private static StringBuffer appendDoubleTag(StringBuffer buf, String tag, double value) {
		if (value != -1) {
			buf.append("<").append(tag).append(">").append(value).append("</").append(tag).append(">");
		}
		return buf;
	}

	private static StringBuffer appendStringTag(StringBuffer buf, String tag, String value) {
		if (value != null) {
			buf.append("<").append(tag).append(">").append(StringUtils.escapeForXML(value)).append("</").append(tag).append(">");
		}
		return buf;
	}

	/**
	 * Returns the list itself, filled by addLocation, for example by GeoLocIQProvider; it builds
	 * no XML.
	 */
	public List buildXml() {
		return pois;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public void addLocation(GeoLocation geoLocation) {
		pois.add(geoLocation);
	}

	/**
	 * setParam and setStringParam share one map, so a later call with the same key replaces the
	 * earlier value of either kind.
	 */
	public void setParam(String k, Object v) {
		extras.put(k, v);
	}

	public void setStringParam(String k, String v) {
		extras.put(k, v);
	}


	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public CharSequence getChildElementXML() {
		StringBuffer buf = new StringBuffer();
		buf.append("<geoloc xmlns=\"http://jabber.org/protocol/geoloc\">");

		appendDoubleTag(buf, "lat", latitude);
		appendDoubleTag(buf, "lon", longitude);

		if (speed != -1.0F) {
			buf.append("<").append("speed").append(">").append(speed).append("</").append("speed").append(">");
		}
		// String.valueOf of an int is never null, so a range element is always written, showing 0
		// when unset.
		appendStringTag(buf, "range", String.valueOf(range));
		appendStringTag(buf, "timestamp", timestamp);
		for (String k : extras.keySet()) {
			// Keys become element names as given; only values are escaped, and a null value is
			// written as "null".
			buf.append("<").append(k).append(">").append(StringUtils.escapeForXML(String.valueOf(extras.get(k)))).append("</").append(k).append(">");
		}

		buf.append("</geoloc>");

		return buf.toString();
	}

}
