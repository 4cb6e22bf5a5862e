/*
 * Carries a feeds query or reply as an IQ that can also be embedded as an extension. Before
 * sending, callers set the operation, paging offset, excluded items, target object and extras.
 * When receiving, FeedsProvider fills in the paging values, the object id and the feeds, which
 * callers read back through getFeeds.
 */
package com.evtabex.bicycle.feeds;

import com.evtabex.bicycle.service.Feed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;

public final class FeedsIQ extends IQ implements PacketExtension {

	/**
	 * Sent as <op> unless setOp replaces it.
	 */
	private String op = "friendfeed";
	private int count;
	private String excludes;
	private int offset = 0;
	private long objectId;
	private Map extras = new HashMap();
	
	private List feeds = new ArrayList();
	
	public List getFeeds() {
		return feeds;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}
	
	public void addFeed(Feed feed) {
		feeds.add(feed);		
	}
		
	public void setExcludes(String excludes) {
		this.excludes = excludes;
	}
	
	/**
	 * Any value type is accepted and later written through its toString; a String argument selects
	 * the more specific String overload, and both overloads store into the same map, replacing any
	 * earlier value for that key.
	 */
	public void putExtra(String key, Object value) {
		extras.put(key, value);
	}
	
	public void putExtra(String key, String value) {
		extras.put(key, value);
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setOp(String op) {
		this.op = op;
	}
	
	public FeedsIQ() {
	}
	
	@Override
	public CharSequence getChildElementXML() {
        // The body is the same for every IQ type; unlike CommentsIQ, it does not switch on get or
        // set.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<feeds xmlns=\"http://jabber.org/protocol/feeds\">\n");
        buffer.append("<op>").append(op).append("</op>\n");
        buffer.append("<offset>").append(offset).append("</offset>\n");
        // excludes is written as given, without escaping, and is left out entirely when null.
        if (excludes != null)
        	buffer.append("<excludes>").append(excludes).append("</excludes>\n");
        buffer.append("<objectId>").append(objectId).append("</objectId>\n");
        // Each extra becomes its own element named by its key, emitted in HashMap order, which is
        // unspecified.
        Iterator keys = extras.keySet().iterator(); String key = null;
        while (keys.hasNext()) {
        	key = (String) keys.next();
        	buffer.append("<").append(key).append(">").append(extras.get(key)).append("</").append(key).append(">\n");
        }
        buffer.append("</feeds>\n");
        return buffer.toString();
	}
	
	@Override
	public String getElementName() {
		return "feeds";
	}

	@Override
	public String getNamespace() {
		return "http://jabber.org/protocol/feeds";
	}
}
