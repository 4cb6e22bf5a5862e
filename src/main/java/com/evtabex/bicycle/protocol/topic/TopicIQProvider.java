/*
 * Turns a topic IQ into a TopicIQ by reading events from an XML pull parser. parseIQ walks the
 * events from the parser's current position. Each "item" in the topic#item namespace goes to
 * parseTopic, which fills one Topic. A "ranks" block goes to parseRanks, which builds one
 * TopicRank per item. The pois, workout, members and tracks elements are passed to Smack's
 * PacketParserUtils, which dispatches on element name and namespace. Every other simple element
 * becomes a string param. All three methods advance the same parser, so each one must stop on the
 * end tag of what it consumed; the caller's next() then moves past that tag.
 */
package com.evtabex.bicycle.protocol.topic;

import com.evtabex.bicycle.xmpp.media.MediaIQ;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicRank;
import com.evtabex.bicycle.utils.PacketXmlUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Has no fields, so one instance can parse any number of IQs.
 */
public final class TopicIQProvider implements IQProvider {

	/**
	 * The parser must be on an item start tag. Each branch reads one child element with
	 * PacketXmlUtils into the Topic member that branch names. The tag name is often unlike the
	 * member name, so go by the branch when changing the mapping.
	 */
	private static Topic parseTopic(XmlPullParser parser) {
		Topic topic = new Topic();

		boolean done = false;
		while (!done) {
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("canInvite")) {
						topic.setShareCount(PacketXmlUtils.readInt(parser));
					} else if (name.equals("canVisible")) {
						topic.setReplyCount(PacketXmlUtils.readInt(parser));
					} else if (name.equals("createionDate")) {
						topic.setRegion(PacketXmlUtils.readText(parser));
					} else if (name.equals("description")) {
						topic.setZipCode(PacketXmlUtils.readText(parser));
					} else if (name.equals("endLat")) {
						topic.setEndLatitude(PacketXmlUtils.readDouble(parser));
					} else if (name.equals("endLon")) {
						topic.setEndLongitude(PacketXmlUtils.readDouble(parser));
					} else if (name.equals("endTime")) {
						topic.setEndTime(PacketXmlUtils.readText(parser));
					} else if (name.equals("muc")) {
						topic.setSubCount(PacketXmlUtils.readInt(parser));
					} else if (name.equals("jid")) {
						topic.setName(PacketXmlUtils.readText(parser));
					} else if (name.equals("maxUsers")) {
						topic.setRankValue(PacketXmlUtils.readInt(parser));
					} else if (name.equals("membersOnly")) {
						topic.setFavoriteCount(PacketXmlUtils.readInt(parser));
					} else if (name.equals("password")) {
						topic.setFootprintText(PacketXmlUtils.readText(parser));
					} else if (name.equals("roomID")) {
						topic.setCity(PacketXmlUtils.readText(parser));
					} else if (name.equals("startLat")) {
						topic.setLatitude(PacketXmlUtils.readDouble(parser));
					} else if (name.equals("startLon")) {
						topic.setLongitude(PacketXmlUtils.readDouble(parser));
					} else if (name.equals("startTime")) {
						topic.setStartTime(PacketXmlUtils.readText(parser));
					} else if (name.equals("state")) {
						topic.setLevel(PacketXmlUtils.readInt(parser));
					} else if (name.equals("subject")) {
						topic.setCountry(PacketXmlUtils.readText(parser));
					} else if (name.equals("topicID")) {
						topic.setCreateTime(PacketXmlUtils.readLong(parser));
					} else if (name.equals("memberCount")) {
						topic.setAltCount(PacketXmlUtils.readInt(parser));
					} else if (name.equals("startAddress")) {
						topic.setSourceKey(PacketXmlUtils.readText(parser));
					} else if (name.equals("endAddress")) {
						topic.setSourceName(PacketXmlUtils.readText(parser));
					} else if (name.equals("sportId")) {
						topic.setSubType(PacketXmlUtils.readInt(parser));
					} else if (name.equals("avatarId")) {
						topic.avatarId = PacketXmlUtils.readText(parser);
					} else if (name.equals("username")) {
						topic.username = PacketXmlUtils.readText(parser);
					} else if (name.equals("type")) {
						topic.setTopicType(PacketXmlUtils.readInt(parser));
					} else if (name.equals("affiliation")) {
						topic.setJoinState(PacketXmlUtils.readInt(parser));
					} else if (name.equals("goalType")) {
						topic.sourceType = PacketXmlUtils.readInt(parser);
					} else if (name.equals("goalRole")) {
						topic.sourceId = PacketXmlUtils.readInt(parser);
					}
					else if (name.equals("birthday")) {
						topic.address = PacketXmlUtils.readText(parser);
					}

					else if (name.equals("sex")) {
						topic.zoomLevel = PacketXmlUtils.readInt(parser);
					} else if (name.equals("locLat")) {
						topic.centerLatitude = PacketXmlUtils.readDouble(parser);
					} else if (name.equals("locLon")) {
						topic.centerLongitude = PacketXmlUtils.readDouble(parser);
					} else if (name.equals("locDate")) {
						topic.timeText = PacketXmlUtils.readText(parser);
					} else if (name.equals("age")) {
						topic.workoutTotal = PacketXmlUtils.readInt(parser);
					} else if (name.equals("bike")) {
						topic.pointCount = PacketXmlUtils.readInt(parser);
					} else if (name.equals("motor")) {
						topic.workoutCount = PacketXmlUtils.readInt(parser);
					} else if (name.equals("car")) {
						topic.photoCount = PacketXmlUtils.readInt(parser);
					} else if (name.equals("coach")) {
						topic.videoCount = PacketXmlUtils.readInt(parser);
					} else if (name.equals("multipic")) {
						topic.routeCount = PacketXmlUtils.readInt(parser);

					} else if (name.equals("distance")) {
						topic.distance = PacketXmlUtils.readFloat(parser);

					} else if (name.equals("dislikes")) {
						topic.dislikes = PacketXmlUtils.readText(parser);
						// sortOrder is the count of comma-separated entries in dislikes. For
						// example, "a,b,c" gives 3. String.split drops trailing empty strings, so
						// "a,b," gives 2, and empty text gives 1.
						topic.sortOrder = topic.dislikes.split(",").length;
					} else if (name.equals("likes")) {
						topic.categoryName = PacketXmlUtils.readText(parser);
						// minPeople is counted the same way from the likes text, which is stored
						// in categoryName.
						topic.minPeople = topic.categoryName.split(",").length;
					} else if (name.equals("visitors")) {
						topic.coverUrl = PacketXmlUtils.readText(parser);
					} else if (name.equals("coverId")) {
						topic.title = PacketXmlUtils.readText(parser);
					} else if (name.equals("commentCount")) {
						topic.maxPeople = PacketXmlUtils.readInt(parser);
					} else if (name.equals("observedCount")) {
						topic.minAge = PacketXmlUtils.readInt(parser);
					}
					else if (parser.getName().equals("pois")) {
						// The cast expects the provider found by name and namespace to return a
						// PoiExtension. If it returns anything else, the ClassCastException is
						// caught by the generic handler below and parsing goes on.
						PoiExtension extension = (PoiExtension) PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser);
						if (extension != null) {
							topic.pointsOfInterest = extension.getPois();
						}

					} else if (parser.getName().equals("workout")) {
						WorkoutExtension extension = (WorkoutExtension) PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser);
						if (extension != null) {
							topic.workouts = extension.getWorkouts();
						}

					} else if (parser.getName().equals("members")) {
						MembersExtension extension = (MembersExtension) PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser);
						if (extension != null) {
							List contacts = new ArrayList();
							// Each member arrives as a map of strings. The avatarId value goes to
							// the nickname, nickname goes to the name, and sex is parsed into
							// flags. If sex is not a number, the exception leaves contacts unset
							// for this topic.
							List<Map> list = (List<Map>) extension.getItems();
							for (Map map : list) {
								Contact contact = new Contact();
								contact.jid = (String) map.get("jid");
								contact.setNickname((String) map.get("avatarId"));
								contact.setName((String) map.get("nickname"));
								if (map.get("sex") != null) {
									contact.flags = Integer.parseInt((String) map.get("sex"));
								}
								contacts.add(contact);
							}
							// Both members refer to the same list instance, so a change made
							// through one shows through the other.
							topic.contacts = contacts;
							topic.members = contacts;

						}
					} else if (parser.getName().equals("medias")) {
						MediaIQ iq = (MediaIQ) PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser);
						if (iq != null) {
							topic.medias = iq.download();
						}

					} else if (name.equals("x")) {
						// The x element is always parsed under the fixed topic#extras namespace,
						// whatever namespace it declares. Each named value is then copied into the
						// Topic's value map.
						DefaultPacketExtension extension = (DefaultPacketExtension) PacketParserUtils.parsePacketExtension("x", "http://jabber.org/protocol/topic#extras", parser);
						if (extension != null) {
							Collection<String> propNames = extension.getNames();
							for (String propName : propNames) {
								topic.putValue(propName, extension.getValue(propName));
							}
						}

					}
					else if (name.equals("ranks")) {
						// parseRanks consumes everything up to and including the ranks end tag.
						// Its list is stored in comments.
						topic.comments = parseRanks(parser, "ranks");
					}

					else {
						// An unrecognised element is kept as text under its own tag name, so new
						// fields survive without code changes.
						topic.putValue(name, PacketXmlUtils.readText(parser));
					}

				} else if (eventType == XmlPullParser.END_TAG) {
					// End tags of the scalar children are ignored; only an item end tag closes the
					// topic.
					if (parser.getName().equals("item")) {
						done = true;
					}
				} else if (eventType == XmlPullParser.END_DOCUMENT) {
					done = true;
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				done = true;
			} catch (IOException e) {
				e.printStackTrace();
				done = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The result is always a Topic, possibly only partly filled.
		return topic;
	}

	/**
	 * Collects one TopicRank per item until the end tag named firstTagName. topicRank stays null
	 * until the first item start tag, so child fields are only expected inside items.
	 */
	private static List parseRanks(XmlPullParser parser, String firstTagName) {
		List messages = new ArrayList();
		boolean done = false;
		TopicRank topicRank = null;
		while (!done) {
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("item")) {
						// A new TopicRank replaces the previous one. The previous one has already
						// been added when its item end tag was seen.
						topicRank = new TopicRank();

					} else if (name.equals("jid")) {
						topicRank.title = PacketXmlUtils.readText(parser);
					} else if (name.equals("topicId")) {
						topicRank.createTime3 = PacketXmlUtils.readLong(parser);
					} else if (name.equals("groupId")) {
						topicRank.updateTime = PacketXmlUtils.readLong(parser);
					} else if (name.equals("type")) {
						topicRank.ownerName = PacketXmlUtils.readText(parser);
					} else if (name.equals("updateTime")) {
						// updateTime and joinTime are read as milliseconds since the epoch and
						// wrapped in Date.
						topicRank.startDate = new Date(PacketXmlUtils.readLong(parser));
					} else if (name.equals("joinTime")) {
						topicRank.endDate = new Date(PacketXmlUtils.readLong(parser));
					} else if (name.equals("calories")) {
						topicRank.rank = PacketXmlUtils.readInt(parser);
					} else if (name.equals("distance")) {
						topicRank.score = PacketXmlUtils.readDouble(parser);
					} else if (name.equals("duration")) {
						topicRank.viewTime = PacketXmlUtils.readLong(parser);
					} else if (name.equals("workouts")) {
						topicRank.likeRank = PacketXmlUtils.readInt(parser);
					} else if (name.equals("rank")) {
						topicRank.shareRank = PacketXmlUtils.readInt(parser);
					} else if (name.equals("workoutId")) {
						topicRank.totalTime = PacketXmlUtils.readLong(parser);
					} else if (name.equals("value")) {
						topicRank.totalScore = PacketXmlUtils.readDouble(parser);
					} else {
						topicRank.putValue(name, PacketXmlUtils.readText(parser));

					}

				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("item")) {
						// A rank is added only when its item closes, so a block cut short by an
						// error loses its last, unfinished item.
						if (topicRank != null)
							messages.add(topicRank);
					} else if (parser.getName().equals(firstTagName)) {
						// The method stops on this end tag. The caller's next() then moves past
						// it.
						done = true;
					}
				} else if (eventType == XmlPullParser.END_DOCUMENT) {
					done = true;
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				done = true;
			} catch (IOException e) {
				e.printStackTrace();
				done = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return messages;
	}

	@Override
	public final IQ parseIQ(XmlPullParser parser) throws Exception {
		TopicIQ topicIq = new TopicIQ();

		try {
			int eventType = parser.getEventType();
			do {
				if (eventType == XmlPullParser.START_TAG) {
					// An item in any other namespace, or with none, skips parseTopic and falls
					// through to the string-param branch below.
					if (parser.getName().equals("item")
							&& parser.getNamespace() != null
							&& parser.getNamespace().equals(
									"http://jabber.org/protocol/topic#item")) {
						Topic topic = parseTopic(parser);
						if (topic != null) {
							topicIq.addTopic(topic);
						}
					} else if (parser.getName().equals("pois")) {
						// Extensions are attached to the IQ just as their providers return them.
						topicIq.addExtension(PacketParserUtils
								.parsePacketExtension(parser.getName(), parser
										.getNamespace(), parser));

					} else if (parser.getName().equals("workout")) {
						topicIq.addExtension(PacketParserUtils
								.parsePacketExtension(parser.getName(), parser
										.getNamespace(), parser));

					} else if (parser.getName().equals("members")) {
						topicIq.addExtension(PacketParserUtils
								.parsePacketExtension(parser.getName(), parser
										.getNamespace(), parser));

					} else if (parser.getName().equals("tracks")) {
						topicIq.addExtension(PacketParserUtils
								.parsePacketExtension(parser.getName(), parser
										.getNamespace(), parser));

					} else if (parser.getName().equals("workout")) {
						topicIq.addExtension(PacketParserUtils
								.parsePacketExtension(parser.getName(), parser
										.getNamespace(), parser));

					} else if (parser.getName().equals("ranks")) {
						topicIq.entries = parseRanks(parser, "ranks");

					} else if (!"topic".equals(parser.getName())) {
						String name = parser.getName();
						eventType = parser.next();
						if (eventType == XmlPullParser.TEXT) {
							topicIq.setStringParam(name, parser.getText());
						}
					}

				}
				if (eventType == XmlPullParser.END_TAG) {
					// Parsing stops at the topic end tag, with the parser left on it.
					if ("topic".equals(parser.getName())) {
						break;
					}
				}
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
				eventType = parser.next();
			} while (true);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return topicIq;
	}

}
