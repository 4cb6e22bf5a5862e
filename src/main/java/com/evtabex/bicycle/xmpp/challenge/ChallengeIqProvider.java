/*
 * Parses a challenge IQ into a ChallengeIq. The top loop walks the events, passes each item
 * element to parseChallenge and the teams element to parseTeams, and stores any other child's text
 * as a string parameter. parseChallenge maps each known child tag onto a Challenge field, handing
 * ranks and friends to parseRanks and teams to parseTeams. All helpers share one parser, and each
 * consumes events through its own end tag, so its caller resumes just after the element it handed
 * off. parseRanks and parseTeams start a record at each item start tag and append it at each item
 * end tag.
 */
package com.evtabex.bicycle.xmpp.challenge;

import com.evtabex.bicycle.challenges.Challenge;
import com.evtabex.bicycle.challenges.ChallengeGender;
import com.evtabex.bicycle.challenges.ChallengeGoalType;
import com.evtabex.bicycle.challenges.ChallengeInfo;
import com.evtabex.bicycle.challenges.ChallengeListTab;
import com.evtabex.bicycle.challenges.ChallengeParticipant;
import com.evtabex.bicycle.challenges.ChallengeRankingType;
import com.evtabex.bicycle.ui.SportType;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.PacketXmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ChallengeIqProvider implements IQProvider
{
	/**
	 * Reads one challenge up to its closing item tag. An exception on any field is logged and the
	 * loop moves on to the next event; a parse or IO error ends the read.
	 */
	private static Challenge parseChallenge(XmlPullParser parser)
	{
		boolean done = false;
		Challenge c = new Challenge();
		while (!done)
		{
			boolean loadMore = true;
			try
			{
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG)
				{
					String tag = parser.getName();
					if (tag.equals("challengeId"))
					{
						c.id = PacketXmlUtils.readLong(parser);
					}
					else if (tag.equals("name"))
					{
						c.emptyText = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("listType"))
					{
						String list = PacketXmlUtils.readText(parser);
						// Any other value, including an empty one, selects the explore tab.
						if (list.equals("active"))
						{
							c.listType = ChallengeListTab.ActiveChallenge;
						}
						else
						{
							c.listType = ChallengeListTab.ExploreChallenge;
						}
					}
					else if (tag.equals("type"))
					{
						int index = PacketXmlUtils.readInt(parser);
						// An index past the end falls back to UNKNOWN. A negative index throws
						// ArrayIndexOutOfBoundsException, which the catch logs before moving to
						// the next event.
						if (index < ChallengeRankingType.values().length)
						{
							c.category = ChallengeRankingType.values()[(index)];
						}
						else
						{
							c.category = ChallengeRankingType.UNKNOWN;
						}
					}
					else if (tag.equals("goal"))
					{
						// The goal value doubles as the index of the goal type
						c.target = PacketXmlUtils.readDouble(parser);
						// The cast truncates, so a goal of 2.7 selects index 2. When the goal is
						// not below the number of types, challengeType keeps its earlier value.
						int color = (int) c.target;
						ChallengeGoalType[] types = ChallengeGoalType.values();
						if (c.target < types.length)
						{
							c.challengeType = ChallengeGoalType.values()[color];
						}
					}
					else if (tag.equals("endTime"))
					{
						// endTime is read as milliseconds since the epoch, the unit Date(long)
						// expects.
						c.endDate = new Date(PacketXmlUtils.readLong(parser));
					}
					else if (tag.equals("sports"))
					{
						String sports = PacketXmlUtils.readText(parser);
						// A trailing comma is dropped first, so "1,3," becomes "1,3" and yields
						// sport types 1 and 3. An empty value makes parseInt throw, and the catch
						// logs it.
						if (sports.endsWith(","))
						{
							sports = sports.substring(0, sports.length() - 1);
						}
						String[] ids = sports.split(",");
						for (String id : ids)
						{
							c.rewards.add(new SportType(Integer.parseInt(id)));
						}
					}
					else if (tag.equals("prize"))
					{
						c.subtitle = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("can_leave"))
					{
						int v = PacketXmlUtils.readInt(parser);
						// Tags are applied in arrival order, so a later isJoined overwrites what
						// can_leave and can_join set.
						c.joined = (v == 1);
					}
					else if (tag.equals("can_join"))
					{
						int v = PacketXmlUtils.readInt(parser);
						c.visible = (v == 0);
					}
					else if (tag.equals("isJoined"))
					{
						int v = PacketXmlUtils.readInt(parser);
						c.joined = (v == 1);
						// For isJoined, 1 sets joined true and visible false, 0 sets the reverse,
						// and any other value such as 2 makes both false.
						c.visible = (v == 0);
					}
					else if (tag.equals("terms"))
					{
						c.owner = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("description"))
					{
						c.title = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("countryName"))
					{
						c.imageUrl = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("gender"))
					{
						String gender = PacketXmlUtils.readText(parser);
						if (gender.equals("male"))
						{
							c.sportFilter = ChallengeGender.Male;
						}
						else if (gender.equals("female"))
						{
							c.sportFilter = ChallengeGender.Female;
						}
						else
						{
							// Any other value, including an empty one, means Any.
							c.sportFilter = ChallengeGender.Any;
						}
					}
					else if (tag.equals("size"))
					{
						c.position = PacketXmlUtils.readInt(parser);
					}
					else if (tag.equals("mode"))
					{
						c.rank = PacketXmlUtils.readInt(parser);
					}
					else if (tag.equals("totalCalories"))
					{
						c.startTime = PacketXmlUtils.readLong(parser);
					}
					else if (tag.equals("totalDistance"))
					{
						c.progress = PacketXmlUtils.readDouble(parser);
					}
					else if (tag.equals("totalDuration"))
					{
						c.creatorId = PacketXmlUtils.readLong(parser);
					}
					else if (tag.equals("totalWorkouts"))
					{
						c.lastUpdate = PacketXmlUtils.readLong(parser);
					}
					else if (tag.equals("totalBurgers"))
					{
						c.joinTime = PacketXmlUtils.readLong(parser);
					}
					else if (tag.equals("pictureId"))
					{
						c.description = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("ranks"))
					{
						// parseRanks consumes events through </ranks>, so the item end tags inside
						// never reach this loop and cannot end the challenge early.
						c.entries = parseRanks(parser, "ranks");
					}
					else if (tag.equals("friends"))
					{
						c.teams = parseRanks(parser, "friends");
						// Mark the current user among the friends
						Iterator<ChallengeParticipant> i = c.teams.iterator();
						while (i.hasNext())
						{
							ChallengeParticipant p = (ChallengeParticipant) i.next();
							if (p.userId.equals(AppSettings.getUsername()))
							{
								p.finished = true;
								p.isOwner = true;
								// The matched participant stays in teams and is also added to
								// participants, so the current user appears in both lists.
								c.participants.add(p);
							}
						}
					}
					else if (tag.equals("teams"))
					{
						c.history = parseTeams(parser, "teams");
					}
				}
				else if (eventType == XmlPullParser.END_TAG)
				{
					// Only an item end tag at this level ends the challenge, because nested items
					// are consumed by the helpers before control returns here.
					if (parser.getName().equals("item"))
						loadMore = false;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Other exceptions, such as NumberFormatException from parseInt, only skip the
				// current event.
				if (e instanceof XmlPullParserException || e instanceof IOException)
					loadMore = false;
			}
			done = !loadMore;
		}

		return c;
	}

	private static List parseTeams(XmlPullParser parser, String endTag)
	{
		boolean done = false;
		List teams = new ArrayList();
		ChallengeInfo info = null;
		while (!done)
		{
			boolean loadMore = true;
			try
			{
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG)
				{
					String tag = parser.getName();
					if (tag.equals("item"))
					{
						// Each item start tag begins a new record. A field tag before the first
						// item finds info null, and the resulting exception is logged and the
						// field skipped.
						info = new ChallengeInfo();
					}
					else if (tag.equals("id"))
					{
						info.startTime = PacketXmlUtils.readLong(parser);
					}
					else if (tag.equals("value"))
					{
						info.distance = PacketXmlUtils.readDouble(parser);
					}
					else if (tag.equals("rank"))
					{
						info.type = PacketXmlUtils.readInt(parser);
					}
					else if (tag.equals("name"))
					{
						info.title = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("sex"))
					{
						info.maxMembers = PacketXmlUtils.readInt(parser);
					}
					else if (tag.equals("memberCount"))
					{
						info.teamCount = PacketXmlUtils.readInt(parser);
					}
					else if (tag.equals("maxMember"))
					{
						info.teamLimit = PacketXmlUtils.readInt(parser);
					}
					else if (tag.equals("joinFlag"))
					{
						info.memberCount = PacketXmlUtils.readInt(parser);
					}
					else if (tag.equals("avatar"))
					{
						info.sportName = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("jid"))
					{
						info.imageUrl = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("creater"))
					{
						info.location = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("cover"))
					{
						info.currentUserId = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("desc"))
					{
						info.description = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("ranks"))
					{
						// The team's ranks are consumed through </ranks>, so their item end tags
						// don't close the team.
						info.participants = parseRanks(parser, "ranks");
					}
				}
				else if (eventType == XmlPullParser.END_TAG)
				{
					if (parser.getName().equals("item"))
					{
						if (info != null)
						{
							// updateStats is called on each completed record before it is stored.
							info.updateStats();
							teams.add(info);
						}
					}
					else if (parser.getName().equals(endTag))
						loadMore = false;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if (e instanceof XmlPullParserException || e instanceof IOException)
					loadMore = false;
			}
			done = !loadMore;
		}

		return teams;
	}

	private static List parseRanks(XmlPullParser parser, String endTag)
	{
		boolean done = false;
		List units = new ArrayList();
		ChallengeParticipant entry = null;
		while (!done)
		{
			boolean loadMore = true;
			try
			{
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG)
				{
					String tag = parser.getName();
					if (tag.equals("item"))
					{
						// As in parseTeams, fields are written into the record opened by the
						// latest item start tag.
						entry = new ChallengeParticipant();
					}
					else if (tag.equals("id"))
					{
						entry.participantId = PacketXmlUtils.readLong(parser);
					}
					else if (tag.equals("jid"))
					{
						entry.userId = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("value"))
					{
						entry.progress = PacketXmlUtils.readDouble(parser);
					}
					else if (tag.equals("rank"))
					{
						entry.rank = PacketXmlUtils.readInt(parser);
					}
					else if (tag.equals("name"))
					{
						entry.displayName = PacketXmlUtils.readText(parser);
					}
					else if (tag.equals("sex"))
					{
						entry.sportId = PacketXmlUtils.readInt(parser);
					}
					else if (tag.equals("avatar"))
					{
						entry.avatarUrl = PacketXmlUtils.readText(parser);
					}
				}
				else if (eventType == XmlPullParser.END_TAG)
				{
					if (parser.getName().equals("item"))
					{
						if (entry != null)
						{
							units.add(entry);
						}
					}
					else if (parser.getName().equals(endTag))
						loadMore = false;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if (e instanceof XmlPullParserException || e instanceof IOException)
					loadMore = false;
			}
			done = !loadMore;
		}

		return units;
	}

	@Override
	public final IQ parseIQ(XmlPullParser parser)
	{
		ChallengeIq iq = new ChallengeIq();
		try
		{
			// The loop starts from the current event rather than advancing, so the opening
			// challenge tag is examined first and skipped by the name check.
			int eventType = parser.getEventType();
			do
			{
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						if (parser.getName().equals("item"))
						{
							Challenge c = parseChallenge(parser);
							if (c != null)
							{
								iq.items.add(c);
							}
						}
						else if (parser.getName().equals("teams"))
						{
							iq.teams = parseTeams(parser, "teams");
						}
						else if (!"challenge".equals(parser.getName()))
						{
							String name = parser.getName();
							// nextText needs a text-only element and leaves the parser on its end
							// tag; a nested element makes it throw XmlPullParserException, which
							// ends parsing.
							String text = parser.nextText();
							iq.setStringParam(name, text);
						}

						break;
				}

				// After a helper returns, the parser sits on the item or teams end tag, so this
				// check only ever matches the real challenge end tag.
				if (eventType == XmlPullParser.END_TAG
						&& "challenge".equals(parser.getName()))
				{
					return iq;
				}

				eventType = parser.next();
			} while ((true));
		}
		catch (XmlPullParserException e)
		{
			// On a pull or IO error, the IQ is returned holding whatever was parsed before the
			// error.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return iq;
	}

}
