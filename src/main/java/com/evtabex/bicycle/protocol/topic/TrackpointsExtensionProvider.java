/*
 * Reads a "tracks" element back into a TrackpointsExtension; this is the reverse of
 * TrackpointsExtension's output. parseExtension scans from the current event. For each item start
 * tag it hands the same parser to parseTrackpoint, which fills one Trackpoint until that item's
 * end tag. Scanning stops at the tracks end tag or at the end of the document.
 */
package com.evtabex.bicycle.protocol.topic;

import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.utils.PacketXmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class TrackpointsExtensionProvider implements
		PacketExtensionProvider {

	/**
	 * The pairing of tags to fields mirrors TrackpointsExtension.buildXml; for example, heartRate
	 * goes to cadence and cadence goes to laps. Unknown tags, including extras, are stored as raw
	 * text through putValue, so extras is kept still Base64-encoded.
	 */
	private static Trackpoint parseTrackpoint(XmlPullParser parser) {
		Trackpoint trackpoint = new Trackpoint();

		boolean done = false;
		while (!done) {
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("id")) {
						trackpoint.pointId = PacketXmlUtils.readLong(parser);
					} else if (name.equals("workoutId")) {
						trackpoint.workoutId = PacketXmlUtils.readLong(parser);
					} else if (name.equals("timeStamp")) {
						trackpoint.time = PacketXmlUtils.readLong(parser);
					} else if (name.equals("instruction")) {
						trackpoint.instruction = PacketXmlUtils
								.readInt(parser);
					} else if (name.equals("latitude")) {
						trackpoint.latitude = PacketXmlUtils
								.readDouble(parser);
					} else if (name.equals("longitude")) {
						trackpoint.longitude = PacketXmlUtils
								.readDouble(parser);
					} else if (name.equals("altitide")) {
						trackpoint.altitude = PacketXmlUtils
								.readDouble(parser);
					} else if (name.equals("distance")) {
						trackpoint.distance = PacketXmlUtils.readFloat(parser);
					} else if (name.equals("speed")) {
						trackpoint.speed = PacketXmlUtils.readFloat(parser);
					} else if (name.equals("heartRate")) {
						trackpoint.cadence = PacketXmlUtils.readInt(parser);
					} else if (name.equals("accuracy")) {
						trackpoint.accuracy = PacketXmlUtils.readFloat(parser);
					} else if (name.equals("duration")) {
						trackpoint.duration = PacketXmlUtils.readLong(parser);
					} else if (name.equals("cadence")) {
						trackpoint.laps = PacketXmlUtils.readLong(parser);
					} else if (name.equals("calories")) {
						trackpoint.calories = PacketXmlUtils.readLong(parser);
					} else if (name.equals("objectId")) {
						trackpoint.pointOfInterestId = PacketXmlUtils.readLong(parser);
					} else {
						trackpoint.putValue(name, PacketXmlUtils.readText(parser));
					}

				} else if (eventType == XmlPullParser.END_TAG) {
					// Only an item end tag finishes the point. Field end tags are ignored.
					if (parser.getName().equals("item")) {
						done = true;
					}
				} else if (eventType == XmlPullParser.END_DOCUMENT) {
					done = true;
				}
			} catch (XmlPullParserException e) {
				// A parse or I/O error ends this point and keeps the fields read so far.
				e.printStackTrace();
				done = true;
			} catch (IOException e) {
				e.printStackTrace();
				done = true;
			} catch (Exception e) {
				// Any other exception is printed and the loop moves on to the next event, leaving
				// that field at its default.
				e.printStackTrace();
			}

		}

		// The result is always a Trackpoint, possibly only partly filled.
		return trackpoint;
	}

	@Override
	public final PacketExtension parseExtension(XmlPullParser parser) {
		List<Trackpoint> messages = new ArrayList<Trackpoint>();
		try {
			int eventType = parser.getEventType();
			while (true) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("item")) {

						Trackpoint trackpoint = parseTrackpoint(parser);
						if (trackpoint != null)
							messages.add(trackpoint);
					}

				}
				if (eventType == XmlPullParser.END_TAG) {
					// Item end tags inside the block are consumed by parseTrackpoint, so the first
					// end tag that reaches here is the tracks end tag.
					if ("tracks".equals(parser.getName())) {
						break;
					}
				}
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// On a parse or I/O error, the points read so far are still returned. The method never
			// returns null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return new TrackpointsExtension(messages);
	}

}
