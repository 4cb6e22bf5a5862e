/*
 * Reads medias elements into MediaIQ objects, both as IQs and as packet extensions. parseIQ walks
 * events from the current one. Each item start tag goes to parseMedia, which fills one Media up to
 * its closing item tag. Any other start tag except medias is stored as a string parameter, which
 * is how the data value read by XmppMediaDownloader arrives. The walk ends at the closing medias
 * tag, the end of the document, or a parser or stream error, and returns what was read.
 */
package com.evtabex.bicycle.xmpp.media;

import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.utils.PacketXmlUtils;

import java.io.IOException;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MediaIQProvider implements IQProvider, PacketExtensionProvider {

	/**
	 * Tags map to setters as written here, for example height to setWidth and size to setDate,
	 * mirroring MediaIQ.setMedia. Unknown tags are kept as text through putValue.
	 */
	private static Media parseMedia(XmlPullParser parser) {
		Media media = new Media();
		boolean done = false;
		// done is tested at the top of each pass, so the loop exits right after the event that set
		// it.
		do {
			if (done) {
				break;
			}
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("type")) {
						String type = PacketXmlUtils.readText(parser);
						media.setMimeType(type);
					} else if (name.equals("creationDate")) {
						String creationDate = PacketXmlUtils.readText(parser);
						media.setNote(creationDate);
					} else if (name.equals("description")) {
						String desc = PacketXmlUtils.readText(parser);
						media.setThumbnail(desc);
					} else if (name.equals("height")) {
						int height = PacketXmlUtils.readInt(parser);
						media.setWidth(height);
					} else if (name.equals("id")) {
						long id = PacketXmlUtils.readLong(parser);
						media.setId(id);
					} else if (name.equals("jid")) {
						String xmppclient = PacketXmlUtils.readText(parser);
						media.setTitle(xmppclient);
					} else if (name.equals("size")) {
						long size = PacketXmlUtils.readLong(parser);
						media.setDate(size);
					} else if (name.equals("topicID")) {
						long size = PacketXmlUtils.readLong(parser);
						media.setSize(size);
					} else if (name.equals("url")) {
						String url = PacketXmlUtils.readText(parser);
						media.setSource(url);
					} else if (name.equals("width")) {
						int width = PacketXmlUtils.readInt(parser);
						media.setHeight(width);
					} else {
						String tag = PacketXmlUtils.readText(parser);
						media.putValue(name, tag);
					}
				} else if (eventType == XmlPullParser.END_TAG && parser.getName().equals("item")) {
					done = true;
				} else if (eventType == XmlPullParser.END_DOCUMENT) {
					done = true;
				}
			} catch (Exception e) {
				// A failed read is printed and the loop goes on with the next event, leaving that
				// field unset. A parser or stream error ends the item.
				e.printStackTrace();
				if (e instanceof XmlPullParserException || e instanceof IOException) {
					done = true;
				}
			}
		} while (true);

		return media;
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) {
		return (MediaIQ) parseIQ(parser);
	}

	@Override
	public IQ parseIQ(XmlPullParser parser) {
		MediaIQ mediaIQ = new MediaIQ();
		try {
			int eventType = parser.getEventType();
			do {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("item")) {
						Media media = parseMedia(parser);
						if (media != null) {
							// Each media read from a reply gets state 2 before it is added.
							media.state = 2;
							mediaIQ.addMedia(media);
						}
					} else {
						if (!"medias".equals(parser.getName())) {
							mediaIQ.putParam(parser.getName(), parser.nextText());
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					if ("medias".equals(parser.getName())) {
						break;
					}
				}
				// Checks the parser's current event rather than eventType, because nextText above
				// may have moved the parser.
				if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
					break;
				}
				eventType = parser.next();
			} while (true);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mediaIQ;
	}
}
