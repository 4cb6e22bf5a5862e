/*
 * Turns a devices element into a DevicesExtension, the reverse of DevicesExtension.toXML.
 * parseExtension walks the events and passes each start tag it meets to parseDevice. parseDevice
 * consumes events up to the next closing item tag and fills one Devices from the child elements,
 * handing nested medias, comments and extras elements to Smack's registered extension parsers.
 * Errors are printed rather than thrown, so a partly read list can be returned.
 */
package com.evtabex.bicycle.devices;

import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.utils.PacketXmlUtils;
import com.evtabex.bicycle.comments.CommentsIQ;
import com.evtabex.bicycle.xmpp.media.MediaIQ;

import java.io.IOException;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DevicesProvider implements PacketExtensionProvider {
	
	// Reads child elements until the closing </item> tag; unknown elements are skipped.
	private static Devices parseDevice(XmlPullParser parser) {
		boolean done = false;
		final Devices device = new Devices();
		while (!done) {
            try {
				// Advances before looking, so the start tag the caller stopped on is never
				// examined again here.
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
				    String name = parser.getName();
				    // Element names do not match field names: jid fills title, sportId fills type,
				    // remarks fills serial, coverId fills owner, commentCount fills version,
				    // feedId fills lastSync and goodsId fills lastUpdate.
				    if (name.equals("id")) {
				    	device.deviceKey = PacketXmlUtils.readLong(parser); 
				    } else
				    if (name.equals("jid")) {
				    	device.title = PacketXmlUtils.readText(parser); 
				    } else 
				    	if (name.equals("sportId")) {
				    		device.type = PacketXmlUtils.readInt(parser);
				    } else
				    	if (name.equals("brand")) {
				    		device.brand = PacketXmlUtils.readText(parser);
				    } else
				    	if (name.equals("model")) {
				    		device.model = PacketXmlUtils.readText(parser);
				    } else
				    	if (name.equals("remarks")) {
				    		device.serial = PacketXmlUtils.readText(parser);
				    } else
				    	if (name.equals("coverId")) {
				    		device.owner = PacketXmlUtils.readText(parser);
				    } else
				    	if (name.equals("commentCount")) {
				    		device.version = PacketXmlUtils.readInt(parser);
				    } else
				    	if (name.equals("feedId")) {
				    		device.lastSync = PacketXmlUtils.readLong(parser);
				    } else
				    	if (name.equals("goodsId")) {
				    		device.lastUpdate = PacketXmlUtils.readLong(parser);
				    } else
				    	if (parser.getName().equals("medias")) {
				    		// parsePacketExtension uses whatever provider is registered for this
				    		// name and namespace, and the cast requires it to return a MediaIQ; a
				    		// ClassCastException is caught below and leaves media unset.
				    		MediaIQ mediaIQ = (MediaIQ)PacketParserUtils.parsePacketExtension(parser.getName(),
				    				parser.getNamespace(), parser);
				    		if (mediaIQ != null)
				    			device.media = mediaIQ.download();
				    	} else
				    		if (name.equals("comments")) {
				    			CommentsIQ commentsIQ = (CommentsIQ)PacketParserUtils.parsePacketExtension(parser.getName(), 
				    					parser.getNamespace(), parser);
				    			if (commentsIQ != null) {
				    				device.items = commentsIQ.getComments();
				    			}
				    		} else
				    			if (name.equals("x")) {
				    				
				    			// The namespace is fixed here rather than read from the parser, so
				    			// the extras extension is always looked up under the device#extras
				    			// namespace.
				    			DefaultPacketExtension extension = (DefaultPacketExtension)PacketParserUtils.parsePacketExtension(
						                "x", "http://jabber.org/protocol/device#extras", parser);
					            if (extension != null) {
					                device.extension = extension;
				    			}
				    }
				} else if (eventType == XmlPullParser.END_TAG) {
				    if (parser.getName().equals("item")) {
				        done = true;
				    }
				} else if (eventType == XmlPullParser.END_DOCUMENT) {
				    done = true;
				}
            } catch (Exception e) { 
            	// A failure on one field is printed and the loop moves to the next event; a parser
            	// or I/O error ends reading. The device is returned with whatever fields were filled.
            	e.printStackTrace(); 
            	if (e instanceof XmlPullParserException || e instanceof IOException) {
            		done = true;
            	}
            } 
		}
		return device;
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) {
		final DevicesExtension devicesExtension = new DevicesExtension();
		final StringBuilder sb = new StringBuilder();
		
		try {
			int eventType = parser.getEventType();
			do {
				if (eventType == XmlPullParser.START_TAG) {
					// With the parser on <devices>, the first call moves past that tag and reads
					// the first item. After it returns on </item>, each later <item> start tag
					// begins the next call. For example,
					// <devices><item><id>…</id></item></devices> yields one device built from its
					// id element, and the loop stops at </devices>.
					Devices device = parseDevice(parser);
					if (device != null) {
						devicesExtension.addDevice(device);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if ("devices".equals(parser.getName())) {
						break;
					}
				}
				eventType = parser.next();
			} while (true);
		} catch (XmlPullParserException e) {
			// A parse or read error ends the loop and is only printed; the devices collected so
			// far are returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return devicesExtension;
	}
}
