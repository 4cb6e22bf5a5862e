/*
 * Holds one ranking entry: public fields carry rank, scores and timing data, while name and avatar
 * are read by key through the inherited getValue. The constructor creates its x extension in the
 * topic#rank#extras namespace, the same one getNamespace reports, so the two must stay identical.
 */
package com.evtabex.bicycle.service;

import java.util.Date;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

public class TopicRank extends Bean
{
  public String title;

  public int rank;

  public double score;

  public long totalTime;

  public double totalScore;

  public long updateTime;

  public long viewTime;

  public int likeRank;

  public int shareRank;

  public String ownerName;

  public Date startDate;

  public Date endDate;

  public long createTime3;

  public final String getName()
  {
    return getValue("name");
  }

  public final String getAvatar() {
    return getValue("avatar");
  }

  @Override
  public final String getNamespace() {
    return "http://jabber.org/protocol/topic#rank#extras";
  }

  public TopicRank()
  {
    this.extension = new DefaultPacketExtension("x", "http://jabber.org/protocol/topic#rank#extras");
  }
}
