/*
 * Parses a pois extension into a PoiExtension holding PointOfInterest objects. parseExtension
 * walks the events up to the closing pois tag and hands each item start tag to parsePoi, which
 * fills one point from its child tags until the item's end tag. Known tags go to typed fields
 * through the PacketXmlUtils readers. A medias child is parsed as a MediaIQ packet extension and
 * its download result is kept. Any other tag is stored as text through putValue.
 */
package com.evtabex.bicycle.protocol.topic;

import com.evtabex.bicycle.xmpp.media.MediaIQ;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.utils.PacketXmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 景点解析类。
 * 
 * @see PoiExtension
 */
public final class PoiProvider implements PacketExtensionProvider {

	/**
	 * 解析一个兴趣点。
	 * 
	 * @param parser
	 *            解析器。
	 * @return 兴趣点。
	 */
	private static PointOfInterest parsePoi(XmlPullParser parser) {
		PointOfInterest poi = new PointOfInterest();
		int eventType;
		String elementName;
		// parsePoi starts just after an item start tag and stops on that item's end tag, leaving
		// the parser there for the caller.
		for (boolean isDone = false; !isDone;) {
			try {
				eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					elementName = parser.getName();
					if (elementName.equals("id")) {
						poi.poiId = PacketXmlUtils.readLong(parser);
					} else if (elementName.equals("trackId")) {
						poi.serverId = PacketXmlUtils.readLong(parser);
					} else if (elementName.equals("title")) {
						poi.title = PacketXmlUtils.readText(parser);
					} else if (elementName.equals("desc")) {
						poi.description = PacketXmlUtils.readText(parser);
					} else if (elementName.equals("latitude")) {
						poi.latitude = PacketXmlUtils.readDouble(parser);
					} else if (elementName.equals("longitude")) {
						poi.longitude = PacketXmlUtils.readDouble(parser);
					} else if (elementName.equals("poiType")) {
						poi.poiType = PacketXmlUtils.readInt(parser);
					} else if (elementName.equals("subType")) {
						poi.poiSubType = PacketXmlUtils.readInt(parser);
					} else if (elementName.equals("lane")) {
						poi.level = PacketXmlUtils.readInt(parser);
					} else if (elementName.equals("submitDate")) {
						poi.createdTime = PacketXmlUtils.readLong(parser);
					} else if (elementName.equals("thanks")) {
						poi.rank = PacketXmlUtils.readInt(parser);
					} else {
						// The comments element's text is skipped; any child tags inside it are
						// then read by this loop like any other tags.
						if (elementName.equals("comments")) { // 不处理。
						} else if (elementName.equals("avatarId")) {
							poi.avatarId = PacketXmlUtils.readText(parser);
						} else if (elementName.equals("username")) {
							poi.username = PacketXmlUtils.readText(parser);
						} else if (elementName.equals("jid")) {
							// The jid tag is stored in the address field.
							poi.address = PacketXmlUtils.readText(parser);
						} else if (elementName.equals("locText")) {
							poi.setLocText(PacketXmlUtils.readText(parser));
						} else if (elementName.equals("sortId")) {
							poi.count = PacketXmlUtils.readInt(parser);
						} else if (elementName.equals("radiusKm")) {
							poi.radius = PacketXmlUtils.readDouble(parser);
						} else if (parser.getName().equals("medias")) {
							// The medias element is handed to whichever extension provider is
							// registered for its name and namespace, and the result is cast to
							// MediaIQ; a null result leaves mediaList as it was.
							MediaIQ media = (MediaIQ) PacketParserUtils.parsePacketExtension(
									parser.getName(), parser.getNamespace(), parser);
							if (media != null) {
								poi.mediaList = media.download();
							}
						} else { // Expand.
							// Unknown tags are kept as text under their own name; for example
							// <color>red</color> is stored under "color".
							poi.putValue(elementName, PacketXmlUtils.readText(parser));
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					elementName = parser.getName();
					if (elementName.equals("item")) {
						isDone = true;
					}
				}
			} catch (Exception e) {
				// Errors other than parse or I/O errors, such as a failed MediaIQ cast, are
				// printed and parsing goes on with the next event; a parse or I/O error ends this
				// item with the fields filled so far.
				e.printStackTrace();
				if (e instanceof XmlPullParserException || e instanceof IOException) {
					isDone = true;
				}
			}
		}
		// Every returned point gets source 2, including one cut short by an error.
		poi.source = 2;
		return poi;
	}

	@Override
	public final PacketExtension parseExtension(XmlPullParser parser) {
		List pois = new ArrayList();
		int eventType;
		String elementName;

		try {
			// It starts from the parser's current event rather than advancing first, so an item
			// start tag the parser is already on is not skipped.
			eventType = parser.getEventType();
			for (boolean isDone = false; !isDone;) {
				switch (eventType) {
				case XmlPullParser.START_TAG: {
					elementName = parser.getName();
					if (elementName.equals("item")) {
						PointOfInterest poi = PoiProvider.parsePoi(parser);
						if (poi != null) {
							pois.add(poi);
						}
					}
					break;
				}
				}
				// Parsing ends on the pois end tag and leaves the parser there. After parsePoi
				// returns, eventType still holds the item start tag, and the next() below moves
				// past the item end tag where parsePoi stopped.
				if (eventType == XmlPullParser.END_TAG && "pois".equals(parser.getName())) {
					isDone = true;
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		PoiExtension poiExt = new PoiExtension(pois);
		return poiExt;
	}
}
