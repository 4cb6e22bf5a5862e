/*
 * Builds an AccountIq by pulling events until the closing account tag. A child element with text
 * becomes a field, and an empty element becomes a field holding "". The devices and feeds elements
 * are parsed as packet extensions instead. A pull or IO error stops the loop, and whatever was
 * collected is returned.
 */
package com.evtabex.bicycle.xmpp.account;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AccountIqProvider implements IQProvider
{
	@Override
	public final IQ parseIQ(XmlPullParser parser) throws Exception
	{
		boolean done = false;
		AccountIq accountIq = new AccountIq();
		do
		{
			if (done)
				break;
			boolean keepReading = true;
			try
			{
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG)
				{
					String tag = parser.getName();
					if (parser.isEmptyElementTag())
					{
						// A self-closing element such as <cardNo/> stores "", so the key still
						// passes containsKey checks.
						accountIq.setField(tag, "");
					}
					else
					{
						if (tag.equals("devices"))
						{
							PacketExtension ext = PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser);
							accountIq.addExtension(ext);
						}
						else if (tag.equals("feeds"))
						{
							PacketExtension ext = PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser);
							accountIq.addExtension(ext);
						}
						else
						{
							// Only the very next event is checked. An element whose first child is
							// text stores that text; nested elements are picked up as separate
							// fields on later passes.
							eventType = parser.next();
							if (eventType == XmlPullParser.TEXT)
							{
								accountIq.setField(tag, parser.getText());
							}
						}
					}
				}
				else if (eventType == XmlPullParser.END_TAG)
				{
					// End tags of fields are passed over; only the account end tag finishes the
					// read.
					if (parser.getName().equals("account"))
						keepReading = false;
				}
			}
			catch (NumberFormatException e)
			{
				// A NumberFormatException is logged, and reading continues with the next event.
				e.printStackTrace();
			}
			catch (XmlPullParserException e)
			{
				keepReading = false;
				e.printStackTrace();
			}
			catch (IOException e)
			{
				keepReading = false;
				e.printStackTrace();
			}
			done = !keepReading;
		} while (true);
		return accountIq;
	}
}
