package com.evtabex.bicycle.protocol.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtabex.bicycle.service.Order;
import com.evtabex.bicycle.service.OrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order packet AddOrder sends: each tag carries the field of the same meaning. */
@RunWith(RobolectricTestRunner.class)
public class OrderExtensionTest {

	private static String xmlOf(Order order) {
		OrderExtension ext = new OrderExtension("order", "http://jabber.org/protocol/shop/order");
		ext.fromOrder(order);
		return ext.toXML().toString();
	}

	@Test
	public void exchangeOrderCarriesAddressAmountAndItem() {
		Order order = new Order();
		order.acceptName = "Li & Wang";
		order.zip = "100000";
		order.province = 11;
		order.provinceName = "Beijing";
		order.area = 1101;
		order.address = "1 Road";
		order.mobile = "13800000000";
		order.orderAmount = 60.0;
		order.point = 20;
		OrderDetail detail = new OrderDetail();
		detail.goodsId = 7;
		detail.count = 3;
		detail.price = 20.0;
		detail.spec = "{\"name\":\"Lamp\",\"value\":\"\"}";
		order.details.add(detail);

		String xml = xmlOf(order);
		assertTrue(xml, xml.contains("<acceptName>Li &amp; Wang</acceptName>"));
		assertTrue(xml, xml.contains("<postcode>100000</postcode>"));
		assertTrue(xml, xml.contains("<province>11</province>"));
		assertTrue(xml, xml.contains("<provinceName>Beijing</provinceName>"));
		assertTrue(xml, xml.contains("<area>1101</area>"));
		assertTrue(xml, xml.contains("<address>1 Road</address>"));
		assertTrue(xml, xml.contains("<mobile>13800000000</mobile>"));
		assertTrue(xml, xml.contains("<orderAmount>60.0</orderAmount>"));
		assertTrue(xml, xml.contains("<point>20</point>"));
		assertTrue(xml, xml.contains("<item xmlns=\"http://jabber.org/protocol/order#detail#extras\">"));
		assertTrue(xml, xml.contains("<goodsId>7</goodsId>"));
		assertTrue(xml, xml.contains("<goodsNums>3</goodsNums>"));
		assertTrue(xml, xml.contains("<goodsPrice>20.0</goodsPrice>"));
		assertTrue(xml, xml.contains("<goodsArray>"));
	}

	@Test
	public void unsetFieldsStayOutOfThePacket() {
		Order order = new Order();
		order.acceptName = "Li";
		String xml = xmlOf(order);
		assertFalse(xml, xml.contains("<invoiceTitle>"));
		assertFalse(xml, xml.contains("<city>"));
		assertFalse(xml, xml.contains("<item"));
	}

	@Test
	public void itemWithoutImageOrSpecLeavesThoseTagsOut() {
		Order order = new Order();
		OrderDetail detail = new OrderDetail();
		detail.goodsId = 7;
		detail.count = 1;
		order.details.add(detail);
		String xml = xmlOf(order);
		assertTrue(xml, xml.contains("<goodsId>7</goodsId>"));
		assertFalse(xml, xml.contains("<img>"));
		assertFalse(xml, xml.contains("<goodsArray>"));
	}
}
