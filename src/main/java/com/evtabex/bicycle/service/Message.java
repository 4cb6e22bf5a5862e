/*
 * Holds one chat message in a parcelable form, built from a local database cursor, an incoming
 * Smack packet or a Parcel. The packet constructor maps the XMPP message type to a numeric code
 * from 100 to 500, then lets most recognised "x" extensions replace that code with one in the 700
 * or 800 range and keeps the extension's XML. Properties from the cursor or the packet go into one
 * map, and avatar and nickname are copied out of it. A parcel carries only the core packet fields,
 * the date and the properties as XML through PacketXmlUtils, so every other field comes back at
 * its default. The status code drives isUnread, isFeatured and isSpecial.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtabex.bicycle.database.MessageCursor;
import com.evtabex.bicycle.utils.PacketXmlUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

public class Message implements Parcelable {

	/**
	 * Row id from the cursor; the packet and parcel constructors never set it, so it stays 0
	 * there.
	 */
	public int localId;
	/**
	 * Packet id from the incoming packet or the stored message id; it is not written to a parcel.
	 */
	public String packetId;
	public boolean visible = true; // default is true

	// org.jivesoftware.smack.packet.Message
	public int type;
	public String to;
	public String body;
	public String subject;
	public String thread;
	public String from;
	public Date date;

	// extension stuff
	public String extensionXml;
    public String stampText;
    public String groupAddress;
    public String extraText;
    /**
     * Only the cursor constructor sets this, from the is-receive column.
     */
    public int rank;
    public String extraTag;// 字符串标记
    public String avatar;//历史消息中会产生用户头像属性
    public String nickname;//历史消息中会产生用户名字属性
	/**
	 * Never null, because every constructor creates the map; getProperty turns its values into
	 * strings with toString.
	 */
	public final Map properties;

	public int status = 0; // default status is 0, unread is 1, featured is 22
	/**
	 * Both times start at 0, and no constructor here assigns them.
	 */
	public long receivedTime = 0;
	public long sentTime = 0;

	/**
	 * Defaults shared by the packet constructor: chat type 200, empty text fields, no sender and
	 * the current time as the date.
	 */
	private Message(String to) {
		this.properties = new HashMap();
		this.to = to;
		this.type = 200;
		this.body = "";
		this.subject = "";
		this.thread = "";
		this.from = null;
		this.date = new Date();
	}

	// public entry to the private constructor above
	public Message(String to, byte marker) {
		// The marker byte is ignored; it only gives this overload a signature that differs from
		// the private one.
		this(to);
	}

	/**
	 * This constructor does not delegate to the defaults constructor, so date stays null when the
	 * cursor has no stamp, and missing texts stay null instead of "".
	 */
	public Message(MessageCursor c) {
		this.properties = new HashMap();
		this.localId = c.getId();
		this.packetId = c.getMessageId();
		this.groupAddress = c.getRoomId();
		this.from = c.getFrom();
		this.to = c.getTo();
		this.type = c.getMessageType();
		this.subject = c.getSubject();
		this.body = c.getBody();
		this.thread = c.getThread();
		this.extensionXml = c.getExtensionXml();
		this.rank = c.getIsReceive();
		// The stamp is stored as milliseconds in decimal text, so "1400000000000" becomes a Date;
		// text that is not a number makes Long.valueOf throw NumberFormatException.
		this.stampText = c.getReceiveDate();
		if (stampText != null) {
			this.date = new Date(Long.valueOf(stampText));
		}
		// The read-date column is kept as raw text in extraText.
		this.extraText = c.getReadDate();
		this.status = c.getState();
		String properties = c.getProperties();
		// A null or empty property string skips parsing, which leaves avatar and nickname null.
		if (properties != null && !properties.equals("")) {
			this.properties.putAll(PacketXmlUtils.parseProperties(properties));
			//维持历史消息属性
			this.avatar = getProperty("avatra");
			this.nickname = getProperty("nickname");
		}
	}

	/*******************************************
	 * 解析接受到的消息进行相应的处理
	 *********************************************/
	@SuppressWarnings("deprecation")
	public Message(org.jivesoftware.smack.packet.Message m) {
		// Delegating first fills in the defaults, so any field the packet lacks keeps an empty
		// string or the current time until the code below overwrites it.
		this(m.getTo());

		// ***设置消息的id 方便xmpp识别
		this.packetId = m.getPacketID();
		// type
		switch (m.getType()) {
		case normal:
			this.type = 100;
			break;
		case chat:
			this.type = 200;
			break;
		case groupchat:
			this.type = 300;
			this.groupAddress = StringUtils.parseBareAddress(m.getFrom());
			break;
		case error:
			this.type = 400;
			break;
		// Any other message type gets 500.
		default:
			this.type = 500;
		}
		// ***解析出消息中的额外内容进行相应处理
		if (m.getExtensions().size() > 0) {
			try {
				// If Smack parsed this extension into a class other than DefaultPacketExtension,
				// the cast throws; the catch below then keeps the type from the switch.
				DefaultPacketExtension dpe = (DefaultPacketExtension) m.getExtension("x", "http://jabber.org/protocol/topic#apply");
				if (dpe != null) {
					this.type = 700;
					this.extensionXml = dpe.toXML().toString().toString();
				} else {
					dpe = (DefaultPacketExtension) m.getExtension("x", "http://jabber.org/protocol/topic#approve");
					if (dpe != null) {
						this.type = 701;
						this.extensionXml = dpe.toXML().toString();
					} else {
						dpe = (DefaultPacketExtension) m.getExtension("x", "http://jabber.org/protocol/topic#decline");
						if (dpe != null) {
							this.type = 702;
							this.extensionXml = dpe.toXML().toString();
						} else {
							dpe = (DefaultPacketExtension) m.getExtension("x", "http://jabber.org/protocol/topic#invite");
							if (dpe != null) {
								this.type = 703;
								this.extensionXml = dpe.toXML().toString();
							} else {
								dpe = (DefaultPacketExtension) m.getExtension("x",
										"http://jabber.org/protocol/message#pic");
								if (dpe != null) {
									this.type = 704;
									this.extensionXml = dpe.toXML().toString();
								} else {
									dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/message#gift");
									if (dpe != null) {
										this.type = 705;
										this.extensionXml = dpe.toXML().toString();
									} else {
										dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/message#voice");
										if (dpe != null) {
											this.type = 706;
											this.extensionXml = dpe.toXML().toString();
										} else {
											dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/message#video");
											if (dpe != null) {
												this.type = 707;
												this.extensionXml = dpe.toXML().toString();
											} else {
												dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/message#location");
												if (dpe != null) {
													this.type = 708;
													this.extensionXml = dpe.toXML().toString();
												} else {
													dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/message#carpool");
													if (dpe != null) {
														this.type = 709;
														this.extensionXml = dpe.toXML().toString();
													} else {
														dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/message#live");
														if (dpe != null) {
															this.type = 800;
															this.extensionXml = dpe.toXML().toString();
														} else {
															dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/feed#event");
															if (dpe != null) {
																this.type = 801;
																this.extensionXml = dpe.toXML().toString();
															} else {
																dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/point#event");
																if(dpe!=null)
																{
																	this.type = 808;
																	this.extensionXml = dpe.toXML().toString();
																}else{
																dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/comment#event");
																if(dpe!=null)
																{
																	this.type = 802;
																	this.extensionXml = dpe.toXML().toString();
																}else{
																// This namespace stores its XML but leaves type at
																// the code chosen by the switch.
																dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/feed#nofity");
																if (dpe != null) {
																	this.extensionXml = dpe.toXML().toString();
																} else {
																	dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/group#event");
																	if (dpe != null) {
																		this.type = 803;
																		this.extensionXml = dpe.toXML().toString();
																	} else {
																		dpe = (DefaultPacketExtension) m.getExtension("x","http://jabber.org/protocol/comment#event");
																		if (dpe != null) {
																			this.extensionXml = dpe.toXML().toString();
																		}
																	}
																}
																}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// A failure anywhere in the cascade is only printed, and the rest of the message
				// is still built.
				e.printStackTrace();
			}

		}

		// from
		this.from = m.getFrom();
		// For error packets the body shows the error text, falling back to its condition name when
		// there is no text.
		if (this.type == 400) {
			// error
			XMPPError err = m.getError();
			String errMsg = err.getMessage();
			if (errMsg != null) {
				this.body = errMsg;
			} else {
				this.body = err.getCondition();
			}
		} else {
			// These can be null if the packet has no such element, which replaces the "" defaults.
			this.body = m.getBody();
			this.subject = m.getSubject();
			this.thread = m.getThread();
		}
		// date
		PacketExtension ext = m.getExtension("delay", "urn:xmpp:delay");
		if (ext instanceof DelayInformation) {
			this.date = ((DelayInformation) ext).getStamp();
		} else {
			this.date = new Date();
		}
		// properties
		for (String key : JivePropertiesManager.getPropertiesNames(m)) {
			this.properties.put(key, JivePropertiesManager.getProperty(m, key));
		}
		this.avatar = getProperty("avatra");//设置头像
		this.nickname = getProperty("nickname");//设置用户昵称
	}

	/**
	 * Returns the property as text, or null when the key is absent.
	 */
	private String getProperty(String key) {//获取对应数据
		if (properties != null && properties.containsKey(key)) {
			return properties.get(key).toString();
		} else {
			return null;
		}
	}

	final public String getMood() {
		return getProperty("mood");
	}

	final public void setBody(String body) {
		this.body = body;
	}

	final public void setDate(Date date) {
		this.date = date;
	}

	final public int getType() {
		return type;
	}

	final public void setFrom(String from) {
		this.from = from;
	}

	final public String getBody() {
		return body;
	}

	final public String getSubject() {
		return subject;
	}

	final public String getTo() {
		return to;
	}

	final public String getFrom() {
		return from;
	}

	final public String getThread() {
		return thread;
	}

	final public Date getDate() {
		return date;
	}

	/**
	 * Special covers status 22 (featured) and 44.
	 */
	final public boolean isSpecial() {
		return (status == 22) || (status == 44);
	}

	final public boolean isFeatured() {
		return status == 22;
	}

	final public boolean isUnread() {
		return status == 1;
	}

	final public boolean isGroupChat() {
		return groupAddress != null
				|| (from != null && from.indexOf("@conference") != -1 && type != 801);
	}

	public static final Parcelable.Creator CREATOR = new MessageCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side without the
	 * other shifts every later value.
	 */
	private Message(Parcel in) {
		this.properties = new HashMap();
		this.type = in.readInt();
		this.to = in.readString();
		this.body = in.readString();
		this.subject = in.readString();
		this.thread = in.readString();
		this.from = in.readString();
		long time = in.readLong();
		this.date = time == Long.MIN_VALUE ? null : new Date(time);
		String prop = in.readString();
		// An empty property string adds nothing, so the map stays empty.
		if (prop != null && !prop.equals("")) {
			properties.putAll(PacketXmlUtils.parseProperties(prop));
		}
	}

	// package-level entry to the private parcel constructor, used by the creator
	Message(Parcel in, byte marker) {
		this(in);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(type);
		out.writeString(to);
		out.writeString(body);
		out.writeString(subject);
		out.writeString(thread);
		out.writeString(from);
		// A null date is written as Long.MIN_VALUE and read back as null.
		out.writeLong(date != null ? date.getTime() : Long.MIN_VALUE);
		// Properties cross the parcel as XML and are parsed back with
		// PacketXmlUtils.parseProperties.
		out.writeString(PacketXmlUtils.toPropertiesXml(properties));
	}

	/**
	 * Produces the same XML that the cursor and parcel constructors parse, so stored text can
	 * rebuild the map.
	 */
	public final String serializeProperties() {
		return PacketXmlUtils.toPropertiesXml(properties);
	}
}
