/*
 * Turns a list of interval programs into the child XML of an IQ. The element and namespace come
 * from ParamIQ, followed by the op value, each string parameter and then the programs. Programs
 * whose kind is 5 are not written out; their ids are joined into one comma-separated dels element.
 * Every other program becomes a full item element with its interval elements nested inside.
 */
package com.evtabex.bicycle.protocol.iq;

import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.protocol.order.ParamIQ;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jivesoftware.smack.util.StringUtils;

public final class IntervalIQ extends ParamIQ {

	/**
	 * Raw list that must hold IntervalProgram objects only, since buildXml casts each element and
	 * a cast to IntervalProgram fails on anything else.
	 */
	public List items = new ArrayList();

	public IntervalIQ() {
		super("interval", "urn:xmpp:interval");
	}

	/**
	 * Text fields pass through String.valueOf before escaping, so a null uuid, title or
	 * description is written as the text "null". Numeric fields are appended unescaped.
	 */
	private static String toItemXml(IntervalProgram item) {
		StringBuffer buf = new StringBuffer();
		buf.append("<item xmlns=\"urn:xmpp:interval:item\">\n");

		buf.append("<programId>").append(item.randomId).append("</programId>\n");
		buf.append("<uuid>").append(StringUtils.escapeForXML(String.valueOf(item.uuid))).append("</uuid>\n");
		buf.append("<title>").append(StringUtils.escapeForXML(String.valueOf(item.title))).append("</title>\n");
		buf.append("<desc>").append(StringUtils.escapeForXML(String.valueOf(item.description))).append("</desc>\n");
		buf.append("<flag>").append(item.kind).append("</flag>\n");
		buf.append("<distanceInMeters>").append(item.distance).append("</distanceInMeters>\n");
		buf.append("<durationInSeconds>").append(item.duration).append("</durationInSeconds>\n");
		buf.append("<timeStamp>").append(item.timestamp).append("</timeStamp>\n");

		for (IntervalSample interval : (List<IntervalSample>) item.intervals) {
			buf.append("<interval xmlns=\"urn:xmpp:interval:item:interval\">\n");
			buf.append("<intervalId>").append(interval.getLap()).append("</intervalId>\n");
			buf.append("<intensity>").append(interval.getZone()).append("</intensity>\n");
			buf.append("<distanceInMeters>").append(interval.getDistance()).append("</distanceInMeters>\n");
			buf.append("<durationInSeconds>").append(interval.getDuration()).append("</durationInSeconds>\n");
			buf.append("</interval>\n");
		}
		buf.append("</item>\n");
		return buf.toString();
	}

	@Override
	public String buildXml() {
		StringBuffer buf = new StringBuffer();
		buf.append("<").append(element).append(" xmlns=\"").append(namespace).append("\">\n");
		buf.append("<op>").append(op).append("</op>\n");

		// Parameter elements follow the key order of the params map and get no trailing newline.
		for (String k : (Set<String>) params.keySet()) {
			buf.append("<").append(k).append(">").append(StringUtils.escapeForXML(String.valueOf(params.get(k)))).append("</").append(k).append(">");
		}

		// ids of programs flagged as deleted, comma separated
		StringBuffer delBuff = new StringBuffer();

		// Example: items with randomId 7 kind 5, 3 kind 1 and 9 kind 5 produce one item element
		// for 3 and then <dels>7,9</dels>.
		Iterator iter = items.iterator();
		while (iter.hasNext()) {
			IntervalProgram item = (IntervalProgram) iter.next();
			if (item.kind == 5) {
				if (delBuff.length() > 0) {
					delBuff.append(",");
				}
				delBuff.append(item.randomId);
			} else {
				buf.append(IntervalIQ.toItemXml(item));
			}
		}

		if (delBuff.length() > 0) {
			buf.append("<dels>").append(delBuff.toString()).append("</dels>\n");
		}

		buf.append(getExtensionsXML());

		buf.append("</").append(element).append(">\n");
		return buf.toString();
	}
}
