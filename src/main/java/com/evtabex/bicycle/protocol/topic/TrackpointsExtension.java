/*
 * Writes a list of Trackpoint objects as a "tracks" element in the topic/tracks namespace, with
 * one item element per point. toXML rebuilds the string from the list on every call, so changes
 * made to the list after construction appear in the output.
 */
package com.evtabex.bicycle.protocol.topic;

import com.evtabex.bicycle.service.Trackpoint;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public final class TrackpointsExtension implements PacketExtension {

	/**
	 * Holds the caller's list itself; it is not copied.
	 */
	private final List trackpoints;

	public TrackpointsExtension(List trackpoints) {
		super();
		this.trackpoints = trackpoints;
	}

	private String buildXml() {
		StringBuilder buf = new StringBuilder();
		buf.append("<").append(getElementName());
		buf.append(" xmlns=\"").append(getNamespace()).append("\">\n");

		// Each element of the list must be a Trackpoint, or the loop throws ClassCastException.
		List<Trackpoint> list = this.trackpoints;

		for (Trackpoint trackpoint : list) {
			buf.append("<item>\n");
			// Values are appended in their default string form, without XML escaping. Some tags
			// carry a differently named field: heartRate carries cadence, and cadence carries
			// laps. TrackpointsExtensionProvider reads them back with the same pairing.
			buf.append("<id>").append(trackpoint.pointId).append("</id>\n");
			buf.append("<workoutId>").append(trackpoint.workoutId).append(
					"</workoutId>\n");
			buf.append("<timeStamp>").append(trackpoint.time).append(
					"</timeStamp>\n");
			buf.append("<instruction>").append(trackpoint.instruction).append(
					"</instruction>\n");
			buf.append("<latitude>").append(trackpoint.latitude).append(
					"</latitude>\n");
			buf.append("<longitude>").append(trackpoint.longitude).append(
					"</longitude>\n");
			buf.append("<altitide>").append(trackpoint.altitude).append(
					"</altitide>\n");
			buf.append("<distance>").append(trackpoint.distance).append(
					"</distance>\n");
			buf.append("<speed>").append(trackpoint.speed).append("</speed>\n");
			buf.append("<heartRate>").append(trackpoint.cadence)
					.append("</heartRate>\n");
			buf.append("<accuracy>").append(trackpoint.accuracy).append(
					"</accuracy>\n");
			buf.append("<duration>").append(trackpoint.duration).append(
					"</duration>\n");
			buf.append("<cadence>").append(trackpoint.laps).append(
					"</cadence>\n");
			buf.append("<calories>").append(trackpoint.calories).append(
					"</calories>\n");
			buf.append("<objectId>").append(trackpoint.pointOfInterestId)
					.append("</objectId>\n");

			// Extra data is written only when toXml() is non-null. It is Base64-encoded from its
			// UTF-8 bytes, so its markup cannot break the surrounding XML.
			if (trackpoint.toXml() != null) {
				try {
					buf.append("<extras>").append(
							StringUtils.encodeBase64(trackpoint.toXml()
									.getBytes("UTF-8"))).append(
							"</extras>\n");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			buf.append("</item>\n");

		}
		buf.append("</").append(getElementName()).append(">\n");

		// Prints the whole built XML to standard output on every call.
		System.out.println("Trackpoint数据：\n" + buf.toString());

		return buf.toString();
	}

	public final List getTrackpoints() {
		return trackpoints;
	}

	@Override
	public final String getElementName() {
		return "tracks";
	}

	@Override
	public final String getNamespace() {
		return "http://jabber.org/protocol/topic/tracks";
	}

	@Override
	public final CharSequence toXML() {
		return buildXml();
	}
}
