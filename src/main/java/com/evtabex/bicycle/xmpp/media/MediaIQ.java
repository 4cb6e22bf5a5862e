/*
 * Builds a medias body in the protocol/medias namespace that can serve as an IQ or as a packet
 * extension. Values from setMedia, putParam and the provider share one params map, which is
 * written after the op element as one child per key. Media objects added with addMedia are
 * returned by download but are not serialized.
 */
package com.evtabex.bicycle.xmpp.media;

import com.evtabex.bicycle.service.Media;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public final class MediaIQ extends IQ implements PacketExtension {

	private String operation;
	private Map params = new HashMap();
	private List medias = new ArrayList();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public List download() {
		return medias;
	}

	/**
	 * Copies getters into params under fixed keys and overwrites those keys. For example, topicID
	 * takes getSize and height takes getWidth, matching how MediaIQProvider reads them back.
	 */
	public void setMedia(Media media) {
		params.put("id", media.getId());
		params.put("topicID", media.getSize());
		params.put("jid", media.getTitle());
		params.put("size", media.getDate());
		params.put("type", media.getMimeType());
		params.put("height", media.getWidth());
		params.put("width", media.getHeight());
		params.put("url", media.getSource());
		params.put("description", media.getThumbnail());
		params.put("creationDate", media.getNote());
	}

	public void setOperation(String op) {
		operation = op;
	}

	public void putParam(String k, Object v) {
		params.put(k, v);
	}

	public void putParam(String k, String v) {
		params.put(k, v);
	}

	public String getParam(String k) {
		// A missing key gives an empty string, while a key mapped to null gives "null".
		return params.containsKey(k) ? String.valueOf(params.get(k)) : "";
	}

	public void addMedia(Media media) {
		medias.add(media);
	}

	@Override
	public CharSequence getChildElementXML() {
		StringBuffer buf = new StringBuffer();
		buf.append("<" + getElementName() + " xmlns=\"" + getNamespace() + "\">\n");
		// A null operation is written as the text "null".
		buf.append("<op>").append(StringUtils.escapeForXML(String.valueOf(operation))).append("</op>\n");
		String key;
		// The update clause appends the element for the key read in the body, so each key is
		// written once, in map iteration order. An empty map writes no parameter elements.
		for (Iterator iter = params.keySet().iterator(); iter.hasNext(); buf.append("<").append(key).append(">").append(StringUtils.escapeForXML(String.valueOf(params.get(key)))).append("</").append(key).append(">\n")) {
			key = ((String) iter.next());
		}

		buf.append("</" + getElementName() + ">\n");
		return buf.toString();
	}

	@Override
	public String getElementName() {
		return "medias";
	}

	@Override
	public String getNamespace() {
		return "http://jabber.org/protocol/medias";
	}

}
