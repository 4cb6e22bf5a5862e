/*
 * Holds a user-info IQ as a flat map from element names to text values, filled by
 * UserInfoIqProvider or putValue. getChildElementXML writes each pair as an escaped child of a ui
 * element in the urn:xmpp:ui namespace, followed by the IQ's extensions. toUserInfo moves known
 * keys into typed UserInfo fields, removing each from the map, and copies the rest into the
 * UserInfo's own values. Because toUserInfo removes the typed keys, a second call finds them gone.
 */
package com.evtabex.bicycle.userinfo.iq;

import com.evtabex.bicycle.service.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 用户信息类
 */
public final class UserInfoIq extends IQ {

	/**
	 * 属性名称和值对
	 */
	private Map values = new HashMap();

	/**
	 * Returns null for an empty map. sex, joinedCount, photoCount, locLat and locLon are parsed as
	 * numbers, so a non-numeric value throws NumberFormatException, and keys removed before that
	 * stay removed.
	 */
	public final UserInfo toUserInfo() {
		if (this.values.size() != 0) {
			UserInfo userInfo = new UserInfo();
			// The key-to-field pairs are fixed here and differ from the names: avatarId fills
			// nickname, nickname fills avatar, email fills city, and so on.
			userInfo.userId = (String) this.values.get("jid");
			this.values.remove("jid");
			userInfo.nickname = (String) this.values.get("avatarId");
			this.values.remove("avatarId");
			userInfo.avatar = (String) this.values.get("nickname");
			this.values.remove("nickname");
			// Numeric keys are read only when present, so an absent key leaves that UserInfo field
			// at its default.
			if (this.values.containsKey("sex")) {
				userInfo.gender = Integer.parseInt((String) this.values
						.get("sex"));
				this.values.remove("sex");
			}
			userInfo.birthday = (String) this.values.get("birthday");
			this.values.remove("birthday");
			userInfo.city = (String) this.values.get("email");
			this.values.remove("email");
			userInfo.country = (String) this.values.get("mobileNo");
			this.values.remove("mobileNo");
			userInfo.phone = (String) this.values.get("country");
			this.values.remove("country");
			userInfo.email = (String) this.values.get("province");
			this.values.remove("province");
			userInfo.school = (String) this.values.get("city");
			this.values.remove("city");
			userInfo.job = (String) this.values.get("area") ;
			this.values.remove("area");
			userInfo.hobbies = (String) this.values.get("mood");
			this.values.remove("mood");
			userInfo.motto = (String) this.values.get("intro");
			this.values.remove("intro");
			userInfo.level = (String) this.values.get("distance");
			this.values.remove("distance");
			userInfo.zone = (String) this.values.get("maxSpeed");
			this.values.remove("maxSpeed");
			userInfo.extra = (String) this.values.get("avgSpeed");
			this.values.remove("avgSpeed");
			if (this.values.containsKey("joinedCount")) {
				userInfo.points = Integer.valueOf((String) this.values
						.get("joinedCount"));
				this.values.remove("joinedCount");
			}
			if (this.values.containsKey("photoCount")) {
				userInfo.status = Integer.valueOf((String) this.values
						.get("photoCount"));
				this.values.remove("photoCount");
			}
			if (this.values.containsKey("locLat")) {
				userInfo.homeLatitude = Double.valueOf((String) this.values
						.get("locLat"));
				this.values.remove("locLat");
			}
			if (this.values.containsKey("locLon")) {
				userInfo.homeLongitude = Double.valueOf((String) this.values
						.get("locLon"));
				this.values.remove("locLon");
			}
			// remaining keys are kept as extra values
			Iterator keys = this.values.keySet().iterator();
			while (true) {
				if (!keys.hasNext())
					return userInfo;
				String key = (String) keys.next();
				userInfo.putValue(key, (String) this.values.get(key));
			}
		}
		return null;
	}

	@Override
	public final CharSequence getChildElementXML() {
		// Elements follow HashMap iteration order, not the order in which values were put.
		StringBuffer buf = new StringBuffer();
		buf.append("<ui xmlns=\"urn:xmpp:ui\">\n");
		Iterator keys = this.values.keySet().iterator();
		while (true) {
			if (!keys.hasNext()) {
				// Extensions go after the value elements, just before the closing ui tag.
				buf.append(getExtensionsXML());
				buf.append("</ui>\n");
				return buf.toString();
			}
			String key = (String) keys.next();
			buf.append("<").append(key)
					.append(">").append(StringUtils.escapeForXML((String) this.values.get(key)))
					.append("</").append(key).append(">\n");
		}
	}

	public final String getValue(String key) {
		return (String) this.values.get(key);
	}

	public final void putValue(String key, String value) {
		this.values.put(key, value);
	}
}
