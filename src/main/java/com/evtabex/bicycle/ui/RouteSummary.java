/*
 * Serializable snapshot of a Topic for the route list: the constructor copies and converts the
 * topic's fields once, and the getters turn them into display strings. Distance is stored in
 * meters and shown in the default unit system, duration goes through the localized formatter, and
 * the credit line comes from title or fallbackTitle. getSummary can fill displayName on its first
 * call, and later calls return that stored text.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;

import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.UnitSystem;

import java.io.Serializable;

public final class RouteSummary
    implements Serializable
{

    private boolean favorite;
    private boolean flagged;
	private String thumbnail;
    private boolean canDislike;
    private boolean canLike;
    private double distanceMeters;
    private String displayName;
    private int dislikeCount;
    private String extraText;
    private String fallbackTitle;
    private String idText;
    private int likeCount;
    private String picture;
    private int sportType;
    private long sourceId;
    private long routeId;
    private long timeMillis;
    private String title;
	private long createdAt;
	private double startLat;
	private double startLon;
	private int childCount;
	private int sortOrder;
	private int version;

	/**
	 * Copies the topic's fields. Distance is multiplied by 1000, so 2.5 becomes 2500.0, and
	 * sourceId stays -1 because no code in this class sets it again.
	 */
	public RouteSummary(Topic topic)
	{
		super();
		canDislike = true;
		canLike = true;
		thumbnail = null;
		distanceMeters = 0.0D;
		timeMillis = 0L;
		picture = null;
		favorite = false;
		idText = null;
		routeId = 0L;
		displayName = null;
		sourceId = -1L;
		childCount = 0;
		extraText = null;
		sportType = 0;
		version = 0;
		version = 1;
		idText = "" + topic.getCreateTime();
		
		routeId = topic.getCreateTime();
		this.sportType = topic.getVersion();
		timeMillis = topic.getDuration();
		distanceMeters = 1000D * topic.getDistance();
		createdAt = Long.valueOf(topic.getStartTime()).longValue();
		displayName = topic.getCountry();
		picture = topic.getPaths();
		startLat = topic.getLatitude();
		startLon = topic.getLongitude();
		favorite = topic.getBoolean("isFavorite");
		likeCount = topic.getLikeCount();
		dislikeCount = topic.getInt("dislikes");
		canLike = topic.getBoolean("canLike");
		canDislike = topic.getBoolean("canDislike");
		fallbackTitle = topic.username;
		childCount = topic.pointsOfInterest!=null?topic.pointsOfInterest.size():0;
		sortOrder = topic.minAge;
		title = topic.username;
		thumbnail = topic.getZipCode();
	}

	public final double getDistance()
	{
		return distanceMeters;
	}

	public final String describeDistance(Context context)
	{
		UnitSystem unitsystem = UnitSystem.createDefault();
		// Divides by 1000 again before formatting, so 2500.0 is formatted as 2.5 and followed by
		// the unit label.
		return unitsystem.formatValue((float)distanceMeters/(float)1000) + " " + unitsystem.getShortLabel(context);
	}
	
	public final long getTimeMillis(){
		return timeMillis;
	}
	
	public final String getDescription(Context context)
	{
		// title is used before fallbackTitle; each counts only when non-null and non-empty, and an
		// empty string is returned when neither does.
		if (title != null && !title.equals(""))
			return String.format(GraphUiHelper.getPresentedBy(context), new Object[] {
				title
			});
		if (fallbackTitle != null && !fallbackTitle.equals(""))
			return String.format(GraphUiHelper.getCreatedBy(context), new Object[] {
				fallbackTitle
			});
		else
			return "";
	}
	
	public final int getDislikeCount()
	{
		return dislikeCount;
	}
	
	public final String getSummary(Context context)
	{
        // When displayName is empty, the distance text is stored into it, so the value stays and
        // also enters hashCode and toString.
        if(displayName == null || displayName.length() == 0)
        {
            UnitSystem unitsystem = UnitSystem.createDefault();
            
            displayName = unitsystem.formatValue((float)distanceMeters/(float)1000) + " " + unitsystem.getShortLabel(context);
        }
        return displayName;
	}
	
	/**
	 * Returns the picture field, which the constructor fills from the topic's paths, not the
	 * thumbnail field.
	 */
	public final String getThumbnail(){
		return picture;
	}
	
	public final String getFormattedTime(Context context){
		return "" + GraphUiHelper.formatDurationLocalized(context, timeMillis);
	}
	
	public final int getLikeCount()
	{
		return likeCount;
	}
	
	public final long getSourceId()
	{
		return sourceId;
	}

	public final CharSequence getLikePercent()
	{
		String s = "";
		// For example, 2 likes and 1 dislike give 0.666…, which the int cast truncates to "66 %";
		// with no votes the result is empty.
		if ((likeCount > 0 || dislikeCount > 0) && likeCount + dislikeCount > 0)
		{
			float f = (float)likeCount / ((float)likeCount + (float)dislikeCount);
			int i = (int)((double)(100F * f));
			s = s + i + " %";
		}
		return s;
	}
	
	public final boolean hasDescription()
	{
		return title != null && !title.equals("");
	}
	
	/**
	 * Combines thumbnail, idText, routeId, flagged, displayName, sourceId, title, fallbackTitle
	 * and sportType with the multiplier 31. Nulls count as 0, longs fold their high half into the
	 * low one as Long.hashCode does, and flagged maps to 1231 or 1237 as Boolean.hashCode does.
	 */
	public final int hashCode()
	{
		int i = 31;
		int j;
		int k;
		int l;
		int i1;
		int j1;
		int k1;
		int l1;
		int i2;
		int j2;
		int k2;
		if (thumbnail == null)
			j = 0;
		else
			j = thumbnail.hashCode();
		k = i * (j + 31);
		if (idText == null)
			l = 0;
		else
			l = idText.hashCode();
		i1 = i * (k + l);
		j1 = (int)(routeId ^ routeId >>> 32);
		k1 = i * (i1 + j1);
		if (!flagged)
			l1 = 1237;
		else
			l1 = 1231;
		i2 = i * (k1 + l1);
		if (displayName == null)
			j2 = 0;
		else
			j2 = displayName.hashCode();
		k2 = i * ((j2 + i2) * i + (int)(sourceId ^ sourceId >>> 32));
		return (((title == null ? 0 : title.hashCode()) + k2) * i + (fallbackTitle != null ? fallbackTitle.hashCode() : 0)) * i + sportType;
	}
	
	public final String getIdText()
	{
		return idText;
	}
	
	public final long getRouteId()
	{
		return routeId;
	}
	
	public final boolean isFavorite()
	{
		return favorite;
	}
	
	public final int getSportType()
	{
		return sportType;
	}
	
	public final String toString()
	{
		return displayName + "; " + thumbnail + "; " + idText + "; " + sportType + "; " + routeId + "; " + flagged;
	}
}
