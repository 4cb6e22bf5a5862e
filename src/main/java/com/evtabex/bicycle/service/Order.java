package com.evtabex.bicycle.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

/**
 * An order bean whose fields travel in an extension under NS_EXTRAS. All fields are public and
 * start at Java defaults, except details, which starts as an empty list.
 */
public class Order extends Bean {
	public static final String NS_EXTRAS = "http://jabber.org/protocol/order#extras";
	public long orderId;
	public String title;
	// Named after the tags of the order element; a null field is left out of the packet.
	public String orderNo, jid, acceptName, zip, telphone, countryName, provinceName, cityName, areaName;
	public String address, mobile, postscript, note, invoiceTitle;
	public Integer userId, payType, distribution, status, payStatus, distributionStatus, countryId;
	public Integer province, city, area, invoice, delFlag, insuredFlag, printFlag, point, type;
	public Double payableAmount, realAmount, payableFreight, realFreight, insured, payFee, taxes;
	public Double promotions, discount, orderAmount;
	public Date payTime, sendTime, createdAt, completionTime, acceptTime;
	public List details = new ArrayList();

	@Override
	public final String getNamespace() {
		return NS_EXTRAS;
	}

	public Order() {
		
	}

	/**
	 * Each instance gets its own "x" element in the order namespace.
	 */
	public DefaultPacketExtension extrasExtension = new DefaultPacketExtension(
			"x", NS_EXTRAS);
}
