/*
 * Reads a ui IQ child element into a UserInfoIq. Each start tag becomes one entry: an empty
 * element stores an empty string, and devices, feeds and pois go to the extension providers
 * registered for their name and namespace and are attached as extensions. Any other element stores
 * its first text child. Parsing stops at the ui end tag or at the first parser, I/O or other
 * error, and returns what was read so far.
 */
package com.evtabex.bicycle.userinfo.iq;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class UserInfoIqProvider implements IQProvider {

	@Override
	public final IQ parseIQ(XmlPullParser xpp)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, SmackException {
		UserInfoIq userInfoIq = new UserInfoIq();
		boolean done = false;

		while (!done) {
			try {
				int eventType = xpp.next();
				if (eventType == XmlPullParser.START_TAG) {

					String element = xpp.getName();
					// Checked first, so an empty devices, feeds or pois element is stored as an
					// empty value rather than parsed as an extension.
					if (xpp.isEmptyElementTag()) {
						userInfoIq.putValue(element, "");
					} else if (element.equals("devices")) {
						userInfoIq
								.addExtension(PacketParserUtils
										.parsePacketExtension(xpp.getName(),
												xpp.getNamespace(), xpp));
					} else if (element.equals("feeds")) {
						userInfoIq
								.addExtension(PacketParserUtils
										.parsePacketExtension(xpp.getName(),
												xpp.getNamespace(), xpp));
					} else if (element.equals("pois")) {
						userInfoIq
								.addExtension(PacketParserUtils
										.parsePacketExtension(xpp.getName(),
												xpp.getNamespace(), xpp));
					} else {
						// Reads one event past the start tag. If the element does not start with
						// text, nothing is stored and the event read here is not examined again by
						// the loop.
						if (xpp.next() == XmlPullParser.TEXT) {
							userInfoIq.putValue(element, xpp.getText());
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (xpp.getName().equals("ui")) {
						done = true;
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				break;
			} catch (IOException e) {
				e.printStackTrace();
				break;
			} catch (Exception e) {
				// An extension the registered provider cannot parse ends the loop the same way.
				e.printStackTrace();
				break;
			}
		}

		return userInfoIq;
	}
}
