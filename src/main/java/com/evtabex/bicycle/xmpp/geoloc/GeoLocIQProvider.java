/*
 * Builds a GeoLocIQ from a geoloc element. parseIQ calls next before looking at the first event,
 * so reading begins after the current tag. Each item start tag is read by parseLocation into a
 * GeoLocation up to its closing item tag. A pois element is handed to Smack's PacketParserUtils
 * and added as an extension. Reading stops at the closing geoloc tag or the end of the document.
 */
package com.evtabex.bicycle.xmpp.geoloc;

import com.evtabex.bicycle.protocol.topic.PoiExtension;
import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.utils.PacketXmlUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class GeoLocIQProvider implements IQProvider {

	/**
	 * Maps item children onto a GeoLocation: jid to setAddress, speed to setHeading, timestamp to
	 * setLabel and sex to setKind. avatarID and nickname go into their fields, and other tags are
	 * passed over.
	 */
	private static GeoLocation parseLocation(XmlPullParser parser) {
		GeoLocation geoLocation = new GeoLocation();
		boolean done = false;
		while (!done) {
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("jid")) {
						String address = PacketXmlUtils.readText(parser);
						geoLocation.setAddress(address);
					} else if (parser.getName().equals("lat")) {
						geoLocation.latitude = PacketXmlUtils.readDouble(parser);
					} else if (parser.getName().equals("lon")) {
						geoLocation.longitude = PacketXmlUtils.readDouble(parser);
					} else if (parser.getName().equals("speed")) {
						geoLocation.setHeading(PacketXmlUtils.readFloat(parser));
					} else if (parser.getName().equals("timestamp")) {
						String timeStamp = PacketXmlUtils.readText(parser);
						geoLocation.setLabel(timeStamp);
					} else if (parser.getName().equals("avatarID")) {
						geoLocation.avatarId = PacketXmlUtils.readText(parser);
					} else if (parser.getName().equals("nickname")) {
						geoLocation.username = PacketXmlUtils.readText(parser);
					} else if (parser.getName().equals("sex")) {
						geoLocation.setKind(PacketXmlUtils.readInt(parser));
					}
				}
				else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("item")) {
						done = true;
					}
				}
				else if (eventType == XmlPullParser.END_DOCUMENT) {
					done = true;
				}
			} catch (XmlPullParserException | IOException e) {
				e.printStackTrace();
				done = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return geoLocation;
	}


	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		GeoLocIQ geoLocIq = new GeoLocIQ();
		boolean done = false;

		while (!done) {
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {

					if (parser.getName().equals("item")) {
						GeoLocation location = parseLocation(parser);
						if (location != null) {
							geoLocIq.addLocation(location);
						}
					} else if (parser.getName().equals("pois")) {
						PoiExtension packetExtension = (PoiExtension) PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser);
						if (packetExtension != null) {
							geoLocIq.addExtension(packetExtension);
						}
					}
				}

				else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("geoloc")) {
						done = true;
					}
				}
				else if (eventType == XmlPullParser.END_DOCUMENT) {
					done = true;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		return geoLocIq;
	}
}
