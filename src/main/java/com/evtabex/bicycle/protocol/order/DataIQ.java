/*
 * Holds the rows of a data-list result, each row a map from child tag name to its text, filled by
 * DataIQProvider through addItem and read back through getItems. It is both an IQ and a packet
 * extension named data in urn:xmpp:list:data, and getChildElementXML returns null.
 */
package com.evtabex.bicycle.protocol.order;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 数据列表查询结果。
 * 
 * <pre>
 * <data xmlns="urn:xmpp:list:data">
 *  <item>
 *   <[key]>[value]</[key]>
 *  </item>
 * </data>
 * </pre>
 */
public final class DataIQ extends IQ implements PacketExtension {
	private List items;

	public DataIQ() {
		items = new ArrayList();
	}

	@Override
	public final CharSequence getChildElementXML() {
		return null;
	}

	@Override
	public final String getNamespace() {
		return "urn:xmpp:list:data";
	}

	@Override
	public final String getElementName() {
		return "data";
	}

	/**
	 * @return 详细数据。
	 */
	public final List getItems() {
		// The live list is returned, so changes a caller makes to it change this packet's rows.
		return this.items;
	}

	/**
	 * 增加一个详细数据。
	 * 
	 * @param detailData
	 *            详细数据信息。
	 */
	public final void addItem(Map detailData) {
		items.add(detailData);
	}
}
