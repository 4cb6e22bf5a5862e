/*
 * Generic IQ carrying an op command and a map of named parameters, each written as its own child
 * element; the two-argument constructor sets the element name and namespace. ParamIQProvider fills
 * an instance through putParam while parsing, and getParam and getIntParam read values back as
 * text or int.
 */
package com.evtabex.bicycle.protocol.order;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 参数信息。
 * <pre>
 * <[element] xmlns="[namespace]">
 *  <op>[op]</op>
 *  <key>[value]</key>
 * </[element]>
 * </pre>
 */
public class ParamIQ extends IQ {
	protected String op;
	protected Map params;
	protected String namespace;
	protected String element;

	public ParamIQ() {
		params = new HashMap();
	}

	public ParamIQ(String element, String namespace) {
		params = new HashMap();
		this.element = element;
		this.namespace = namespace;
	}

	/**
	 * Writes op first, then one element per parameter in HashMap order with its value turned to
	 * text by String.valueOf and escaped, then any packet extensions added to this IQ. A null op
	 * or a null parameter value is written as the text "null".
	 */
	public String buildXml() {

		StringBuffer buf = new StringBuffer();
		buf.append("<").append(element).append(" xmlns=\"").append(namespace).append("\">\n");
		buf.append("<op>").append(op).append("</op>\n");
		for (Iterator i = params.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			buf.append("<").append(key).append(">")
					.append(StringUtils.escapeForXML(String.valueOf(params.get(key))))
					.append("</").append(key).append(">");
		}

		buf.append(getExtensionsXML());
		buf.append("</").append(element).append(">\n");
		return buf.toString();
	}

	public final void setOp(String op) {
		this.op = op;
	}

	public final void setParam(String key, Object value) {
		params.put(key, value);
	}

	public final void setStringParam(String key, String value) {
		params.put(key, value);
	}

	public final String getParam(String key) {
		// A missing key gives the empty string, while a key stored with a null value gives "null".
		return params.containsKey(key) ? String.valueOf(params.get(key)) : "";
	}

	public final Map<String, Object> getParams() {
		return this.params;
	}

	public final void putParam(String key, String value) {
		params.put(key, value);
	}

	public final int getIntParam(String key) {
		// A missing key gives 0. A present value that is not a decimal integer, such as "12a", ""
		// or "null", makes Integer.parseInt throw NumberFormatException.
		return params.containsKey(key) ? Integer.parseInt(getParam(key)) : 0;
	}

	@Override
	public CharSequence getChildElementXML() {
		return buildXml();
	}
}
