/*
 * Holds one order line (goods, product, count, price, amount, weight, image and spec) as a Bean.
 * Its namespace is NS_EXTRAS, and extrasExtension is a new empty "x" element in that namespace.
 */
package com.evtabex.bicycle.service;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

public class OrderDetail extends Bean {
	public static final String NS_EXTRAS = "http://jabber.org/protocol/order#detail#extras";
	public int goodsId, count, productId;
	public long orderId;
	public double price, amount, weight;
	public String img, spec;

	@Override
	public final String getNamespace() {
		return NS_EXTRAS;
	}

	public DefaultPacketExtension extrasExtension = new DefaultPacketExtension(
			"x", NS_EXTRAS);

}
