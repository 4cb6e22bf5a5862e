package com.evtabex.bicycle.protocol.topic;

import com.evtabex.bicycle.service.Topic;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 话题请求包。
 * 
 * <pre>
 * <topic xmlns="http://jabber.org/protocol/topic">
 * <op></op>
 * <topicID></topicID>
 * <roomID></roomID>
 * <subject></subject>
 * <description></description>
 * <maxUsers></maxUsers>
 * <canVisible></canVisible>
 * <canInvite></canInvite>
 * <membersOnly></membersOnly>
 * <password></password>
 * <startLat></startLat>
 * <startLon></startLon>
 * <endLat></endLat>
 * <endLon></endLon>
 * <startTime></startTime>
 * <endTime></endTime>
 * <state></state>
 * <memberCount></memberCount>
 * <startAddress></startAddress>
 * <endAddress></endAddress>
 * <sportId></sportId>
 * <muc></muc>
 * <type></type>
 * ...
 * <extras></extras>
 * </topic> 
 * </pre>
 */
public final class TopicIQ extends IQ {
	private String op;
	/**
	 * Maps a wire tag name to a value of any type; the value is written through String.valueOf, so
	 * a null value comes out as "null".
	 */
	private Map params;
	private List topics;
	/**
	 * Public and read or written directly by other code; nothing in this class uses it.
	 */
	public List entries;

	public TopicIQ() {
		params = new HashMap();
		topics = new ArrayList();
		entries = new ArrayList();
	}

	public final List getTopics() {
		return topics;
	}

	/**
	 * 使用话题更新参数。
	 * 
	 * @param topic
	 *            话题。
	 */
	public final void fillFromTopic(Topic topic) {
		// Many getters go out under tag names unrelated to their own names, e.g. getCreateTime as
		// topicID, getCity as roomID, getZipCode as description and getRankValue as maxUsers. The
		// tag names are the ones shown in the class comment. Keys are never removed, so a later
		// call with a null city keeps the earlier roomID.
		params.put("topicID", topic.getCreateTime());
		if (topic.getCity() != null)
			params.put("roomID", topic.getCity());
		if (topic.getCountry() != null)
			params.put("subject", topic.getCountry());
		if (topic.getZipCode() != null)
			params.put("description", topic.getZipCode());
		params.put("maxUsers", topic.getRankValue());
		params.put("canVisible", topic.getReplyCount());
		params.put("canInvite", topic.getShareCountValue());
		params.put("membersOnly", topic.getFavoriteCountValue());
		if (topic.getFootprintTextValue() != null)
			params.put("password", topic.getFootprintTextValue());
		// A coordinate equal to 0 counts as unset and is left out, so a latitude of exactly 0 is
		// not sent.
		if (topic.getLatitude() != 0)
			params.put("startLat", topic.getLatitude());
		if (topic.getLongitude() != 0)
			params.put("startLon", topic.getLongitude());
		if (topic.getEndLatitude() != 0)
			params.put("endLat", topic.getEndLatitude());
		if (topic.getEndLongitude() != 0)
			params.put("endLon", topic.getEndLongitude());
		if (topic.getStartTime() != null)
			params.put("startTime", topic.getStartTime());
		if (topic.getEndTime() != null)
			params.put("endTime", topic.getEndTime());
		// A level of -1 counts as unset and leaves state out.
		if (topic.getLevel() != -1)
			params.put("state", topic.getLevel());
		params.put("memberCount", topic.getAltCount());
		if (topic.getSourceKey() != null)
			params.put("startAddress", topic.getSourceKey());
		if (topic.getSourceName() != null)
			params.put("endAddress", topic.getSourceName());
		params.put("sportId", topic.getVersion());
		params.put("muc", topic.getSubCount());
		params.put("type", topic.getTopicType());
		// These three are written with no check, so a null among them is sent as "null".
		params.put("goalType", topic.sourceType);
		params.put("goalRole", topic.sourceId);
		params.put("distance", topic.distance);

		if (topic.description != null) {
			params.put("tags", topic.description);
		}
		if (topic.title != null) { // 封面。
			params.put("cover", topic.title);
		}
		if (topic.getPaths() != null)
			params.put("paths", topic.getPaths());
		// Four optional entries from the topic's own value store are copied under the same key
		// when present; getValue is called twice for each.
		if (topic.getValue("brandId") != null) {
			params.put("brandId", topic.getValue("brandId"));
		}

		if (topic.getValue("categoryId") != null) {
			params.put("categoryId", topic.getValue("categoryId"));
		}

		if (topic.getValue("rids") != null) {
			params.put("rids", topic.getValue("rids"));
		}
		if (topic.getValue("price") != null) {
			params.put("price", topic.getValue("price"));
		}

		// The extension text without paths, because paths is already sent as its own param; sent
		// only when something else is left. It is Base64 of its UTF-8 bytes.
		if (topic.getExtensionExcluding("paths") != null) { // 扩展。
			try {
				params.put("extras", StringUtils.encodeBase64(topic.getExtensionExcluding("paths")
						.getBytes("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置操作命令。
	 * 
	 * @param op
	 *            命令操作。
	 */
	public final void setOp(String op) {
		this.op = op;
	}

	public final void setParam(String key, Object value) {
		params.put(key, value);
	}

	public final void setStringParam(String key, String value) {
		params.put(key, value);
	}

	public final void addTopic(Topic topic) {
		topics.add(topic);
	}

	@Override
	public final CharSequence getChildElementXML() {

		StringBuffer buf = new StringBuffer();
		// The element name and namespace are fixed here and do not depend on any field.
		buf.append("<topic xmlns=\"").append("http://jabber.org/protocol/topic").append("\">\n");
		buf.append("<op>").append(op).append("</op>\n");
		// Parameters come out in HashMap order. Values are escaped but keys are not, so every key
		// must be a valid XML tag name.
		for (Iterator i = params.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			buf.append("<").append(key).append(">")
					.append(StringUtils.escapeForXML(String.valueOf(params.get(key)))).append("</").append(key)
					.append(">");
		}

		// Packet extensions added to this IQ are written after the parameters, inside the topic
		// element.
		buf.append(this.getExtensionsXML());
		buf.append("</topic>\n");
		return buf.toString();
	}
}
