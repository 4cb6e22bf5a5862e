/*
 * Serializes an order and its detail lines into a packet extension whose element name and
 * namespace are set by the caller. fromOrder copies each non-null order property into a string
 * field map under its wire name and takes over the order's detail list. toXML then writes one
 * child per field, followed by one item element per detail built by toDetailMap. Fields come out
 * in HashMap iteration order, not the order used in fromOrder. The no-argument constructor leaves
 * element and namespace null, and toXML then writes them as the text "null".
 */
package com.evtabex.bicycle.protocol.order;

import com.evtabex.bicycle.service.Order;
import com.evtabex.bicycle.service.OrderDetail;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 采购单扩展。
 * 
 * <pre>
 * <[element] xmlns="[namespace]">
 *   <id></id>
 *   <orderNo></orderNo>
 *   <jid></jid>
 *   <userId></userId>
 *   <payType></payType>
 *   ...
 *   <point></point>
 *   <type></type>
 *   <item xmlns="http://jabber.org/protocol/order#detail#extras">
 *     <orderId></orderId>
 *     <goodsId></goodsId>
 *     <img></img>
 *     <productId></productId>
 *     <goodsPrice></goodsPrice>
 *     <realPrice></realPrice>
 *     <goodsNums></goodsNums>
 *     <goodsWeight></goodsWeight>
 *     <goodsArray></goodsArray>
 *     <extras></extras>
 *   </item>
 * </[element]>
 * </pre>
 */
public final class OrderExtension implements PacketExtension {
	private String element;
	private String namespace;
	/**
	 * Holds OrderDetail objects; toXML casts every entry to OrderDetail.
	 */
	private List items;
	/**
	 * Maps a wire tag name to its text; only putField writes here, and only non-null values, so
	 * every entry is a String.
	 */
	private Map fields;

	public OrderExtension() {
		items = new ArrayList();
		fields = new HashMap();
	}

	public OrderExtension(String element, String namespace) {
		items = new ArrayList();
		fields = new HashMap();
		this.element = element;
		this.namespace = namespace;
	}

	/**
	 * Builds the tag-to-value map for one detail line, renaming several fields: price goes out as
	 * goodsPrice, amount as realPrice, count as goodsNums, weight as goodsWeight and spec as
	 * goodsArray. Values keep their own types; toXML escapes the String ones and drops null ones.
	 */
	private static Map toDetailMap(OrderDetail orderDetail) {
		Map detailMap = new HashMap();
		detailMap.put("orderId", orderDetail.orderId);
		detailMap.put("goodsId", orderDetail.goodsId);
		detailMap.put("img", orderDetail.img);
		detailMap.put("productId", orderDetail.productId);
		detailMap.put("goodsPrice", orderDetail.price);
		detailMap.put("realPrice", orderDetail.amount);
		detailMap.put("goodsNums", orderDetail.count);
		detailMap.put("goodsWeight", orderDetail.weight);
		detailMap.put("goodsArray", orderDetail.spec);
		// The detail's own XML, when present, goes under extras as Base64 of its UTF-8 bytes, so
		// the encoded text holds no markup characters. toXml is called twice, once to test and
		// once to encode.
		if (orderDetail.toXml() != null) {
			try {
				detailMap.put("extras", StringUtils.encodeBase64(orderDetail.toXml().getBytes("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return detailMap;
	}

	/**
	 * Numbers and other objects are stored as value.toString(); a null is skipped so the tag is
	 * left out instead of being written as "null". Arguments whose static type is String go to the
	 * overload below.
	 */
	private void putField(String key, Object value) {
		if (value != null) {
			fields.put(key, value.toString());
		}
	}

	private void putField(String key, String value) {
		if (value != null) {
			fields.put(key, value);
		}
	}

	/**
	 * 从采购单数据更新包。
	 * 
	 * @param order
	 *            采购单数据。
	 */
	public final void fromOrder(Order order) {
		// Each putField skips nulls and no key is ever removed, so a property that is null now
		// keeps whatever an earlier fromOrder stored for it. Several properties go out under other
		// names, e.g. zip as postcode and createdAt as createTime.
		putField("id", order.orderId);
		putField("orderNo", order.orderNo);
		putField("jid", order.jid);
		putField("userId", order.userId);
		putField("payType", order.payType);
		putField("distribution", order.distribution);
		putField("status", order.status);
		putField("payStatus", order.payStatus);
		putField("distributionStatus", order.distributionStatus);
		putField("acceptName", order.acceptName);
		putField("postcode", order.zip);
		putField("telphone", order.telphone);
		putField("countryId", order.countryId);
		putField("countryName", order.countryName);
		putField("province", order.province);
		putField("provinceName", order.provinceName);
		putField("city", order.city);
		putField("cityName", order.cityName);
		putField("area", order.area);
		putField("areaName", order.areaName);
		putField("address", order.address);
		putField("mobile", order.mobile);
		putField("payableAmount", order.payableAmount);
		putField("realAmount", order.realAmount);
		putField("payableFreight", order.payableFreight);
		putField("realFreight", order.realFreight);
		putField("payTime", order.payTime);
		putField("sendTime", order.sendTime);
		putField("createTime", order.createdAt);
		putField("completionTime", order.completionTime);
		putField("invoice", order.invoice);
		putField("postscript", order.postscript);
		putField("note", order.note);
		putField("delFlag", order.delFlag);
		putField("insured", order.insured);
		putField("insuredFlag", order.insuredFlag);
		putField("payFee", order.payFee);
		putField("invoiceTitle", order.invoiceTitle);
		putField("taxes", order.taxes);
		putField("promotions", order.promotions);
		putField("discount", order.discount);
		putField("orderAmount", order.orderAmount);
		putField("printFlag", order.printFlag);
		putField("acceptTime", order.acceptTime);
		putField("point", order.point);
		putField("type", order.type);
		// The detail list is replaced only when the order has at least one detail, so an empty
		// list keeps any earlier details. order.details must not be null, or this throws
		// NullPointerException.
		if (order.details.size() > 0) {
			// The order's own list is kept, not copied, so later changes to order.details show up
			// in toXML.
			items = order.details;
		}
	}

	@Override
	public final String getElementName() {
		return element;
	}

	@Override
	public final String getNamespace() {
		return namespace;
	}

	@Override
	public final CharSequence toXML() {
		// The output is the opening tag, then all fields, then all detail items, then the closing
		// tag.
		StringBuffer xmlBuffer = new StringBuffer();
		xmlBuffer.append("<").append(element).append(" xmlns=\"").append(namespace).append("\">\n");

		for (Iterator fieldIt = fields.keySet().iterator(); fieldIt.hasNext();) {
			String key = (String) fieldIt.next();
			// Field values are always Strings, because putField stores nothing else, so they are
			// XML-escaped here; for example an address "A & B" is written as "A &amp; B".
			if (fields.get(key) instanceof String) {
				String ck = (String) fields.get(key);
				ck = StringUtils.escapeForXML(ck).toString();
				xmlBuffer.append("<").append(key).append(">").append(ck).append("</").append(key).append(">");
			} else {
				xmlBuffer.append("<").append(key).append(">").append((String) fields.get(key)).append("</").append(key)
						.append(">");
			}
		}

		// Each detail is turned into a map by toDetailMap and written as one item element in the
		// detail namespace.
		for (Iterator detailIt = items.iterator(); detailIt.hasNext();) {
			OrderDetail orderDetail = (OrderDetail) detailIt.next();
			Map itemMap = toDetailMap(orderDetail);
			xmlBuffer.append("<item xmlns=\"http://jabber.org/protocol/order#detail#extras\">\n");
			for (Iterator it = itemMap.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				// String values are escaped; other non-null values such as numbers are appended
				// through toString; a null value writes no tag at all for that key.
				if (itemMap.get(key) instanceof String) {
					String value = (String) itemMap.get(key);
					value = StringUtils.escapeForXML(value).toString();
					xmlBuffer.append("<").append(key).append(">").append(value).append("</").append(key).append(">");
				} else if (itemMap.get(key) != null) {
					xmlBuffer.append("<").append(key).append(">").append(itemMap.get(key)).append("</").append(key)
							.append(">");
				}
			}
			xmlBuffer.append("</item>\n");
		}
		xmlBuffer.append("</").append(element).append(">\n");
		return xmlBuffer.toString();
	}
}
