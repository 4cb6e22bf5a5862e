/*
 * Carries a comments request or reply as an XMPP IQ that can also be embedded in another packet as
 * an extension. Before sending, callers set the target object, paging offset, operation and
 * extras, or copy them from a Comment. getChildElementXML then writes either a get query or a set
 * operation from those fields, depending on the IQ type. When receiving, CommentsIQProvider fills
 * in the object id and appends the parsed comments, which callers read back through getComments.
 */
package com.evtabex.bicycle.comments;

import com.evtabex.bicycle.service.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public final class CommentsIQ extends IQ implements PacketExtension {

	/**
	 * Written only into set bodies; if setOp is never called, StringBuffer.append writes the text
	 * null inside <op>.
	 */
	private String op = null;;
	private long objectId;
	private String objectType;
	private long parentId = 0;
	private String content;
	private int offset = 0;
	/**
	 * Each key becomes an element name and its value becomes that element's text, appended after
	 * the fixed elements in HashMap order, which is unspecified; putting the same key again
	 * replaces the earlier value.
	 */
	private Map extras = new HashMap();
	
	private List comments = new ArrayList();
	
	/**
	 * Returns the field itself, so comments added later through addComment are visible to anyone
	 * already holding the list.
	 */
	public List getComments() {
		return comments;
	}
	
	public void setOffset(int offset) {
		this.offset  = offset;
	}
	
	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}
	
	/**
	 * Copies only the four values a set body sends; offset, op and extras keep whatever they held
	 * before.
	 */
	public void setFromComment(Comment comment) {
		objectId   = comment.getObjectId();
		objectType = comment.getObjectType();
		parentId   = comment.getParentId();
		content    = comment.getContent();
	}
	
	public void setOp(String op) {
		this.op = op;
	}
	
	public void putExtra(String key, String value) {
		extras.put(key, value);
	}
	
	public long getObjectId() {
		return objectId;
	}
	
	public void addComment(Comment comment) {
		comments.add(comment);
	}
	
	public CommentsIQ() {
	}
	
	@Override
	public CharSequence getChildElementXML() {
        StringBuffer buffer = new StringBuffer();
        // Only GET and SET produce a body; for any other type, such as RESULT, an empty string is
        // returned.
        if (getType() == IQ.Type.GET) {
	        buffer.append("<comments xmlns=\"http://jabber.org/protocol/comments\">\n");
	        buffer.append("<objectID>").append(objectId).append("</objectID>\n");
	        buffer.append("<parentID>").append(parentId).append("</parentID>\n");
	        buffer.append("<offset>").append(offset).append("</offset>\n");
	        Iterator keys = extras.keySet().iterator(); String key = null;
	        while (keys.hasNext()) {
	        	key = (String) keys.next();
	        	buffer.append("<").append(key).append(">").append(extras.get(key)).append("</").append(key).append(">");
	        }
	        buffer.append("</comments>\n");
        } else if (getType() == IQ.Type.SET) {
        	 buffer.append("<comments xmlns=\"http://jabber.org/protocol/comments\">\n");
        	 buffer.append("<op>").append(op).append("</op>\n");
        	 buffer.append("<objectID>").append(objectId).append("</objectID>\n");
        	 buffer.append("<objectType>").append(objectType).append("</objectType>\n");
        	 // Only content goes through escapeForXML; op, objectType and the extras values are
        	 // appended as given.
        	 buffer.append("<content>").append(StringUtils.escapeForXML(content)).append("</content>\n");
        	 buffer.append("<parentID>").append(parentId).append("</parentID>\n");
        	 Iterator keys = extras.keySet().iterator(); String key = null;
 	        while (keys.hasNext()) {
 	        	key = (String) keys.next();
 	        	buffer.append("<").append(key).append(">").append(extras.get(key)).append("</").append(key).append(">");
 	        }
 	       buffer.append("</comments>\n");
        }
        return buffer.toString();
	}
	
	@Override
	public String getElementName() {
		return "comments";
	}

	@Override
	public String getNamespace() {
		return "http://jabber.org/protocol/comments";
	}
}
