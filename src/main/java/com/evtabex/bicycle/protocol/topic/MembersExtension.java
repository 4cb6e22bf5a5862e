/*
 * Holds a members list, one map per member, filled by MembersProvider through addItem. It only
 * collects parsed data; toXML returns null.
 */
package com.evtabex.bicycle.protocol.topic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 会员扩展数据。
 * 
 * <pre>
 * <members xmlns="http://jabber.org/protocol/topic/members">
 * <item>
 *  <[key]>[value]</[key]>
 * </item>
 * </members>
 * </pre>
 */
public final class MembersExtension implements PacketExtension {
	private List items;

	public MembersExtension() {
		items = new ArrayList();
	}

	@Override
	public final String getNamespace() {
		return "http://jabber.org/protocol/topic/members";
	}

	@Override
	public final String getElementName() {
		return "members";
	}

	/**
	 * @return 会员列表。
	 */
	public final List getItems() {
		// The live list is returned, not a copy.
		return this.items;
	}

	/**
	 * 增加会员数据。
	 * 
	 * @param item
	 *            会员数据。
	 */
	public final void addItem(Map item) {
		items.add(item);
	}

	@Override
	public final CharSequence toXML() {
		return null;
	}
}
