package com.evtabex.bicycle.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

/**
 * An order bean whose fields travel in an extension under NS_EXTRAS. All fields are public and
 * start at Java defaults, except items, which starts as an empty list.
 */
public class Order extends Bean {
	public static final String NS_EXTRAS = "http://jabber.org/protocol/order#extras";
	public double totalPrice, amount, discount, deposit, weight;
	public double latitude, longitude;
	public double fee, tax, distance;
	public long orderId;
	public int itemCount, level;
	public int status;
	public int priority, category, source, mode, channel, flags, rating, sequence, payStatus;
	public int orderCategory;
	public int deliveryMode;
	public String orderNo;
	public String title, customerName, phone, memo, reference;
	public String delivererName, delivererPhone;
	public String address, contact, remark;
	public String comment, label;
	public String merchantId;

	public String customerType;
	public int paywayType;
	public Date createdAt, paidAt, shippedAt, completedAt;
	public List items = new ArrayList();
	public String note;

	@Override
	public final String getNamespace() {
		return NS_EXTRAS;
	}

	public Order() {
		
	}

	/**
	 * Each instance gets its own "x" element in the order namespace.
	 */
	public DefaultPacketExtension extension2 = new DefaultPacketExtension(
			"x", NS_EXTRAS);
}
