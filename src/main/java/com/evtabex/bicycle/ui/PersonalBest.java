/*
 * Holds one personal-best record as a string map keyed by the KEY_ constants. When built, it
 * parses the map's sport, kind, unit, distance and duration into typed fields. Those fields drive
 * the display name, summary line, icon and points, and the conversion of distance to meters.
 * Distance is in kilometers or miles, depending on the unit.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.HashMap;
import java.util.Map;

public final class PersonalBest extends HashMap<String, String> {
	public static String KEY_DISTANCE = "distanceInUnits";
	public static String KEY_DURATION = "durationInSeconds";
	public static String KEY_ENGLISH_NAME = "englishDisplayName";
	public static String KEY_ID = "id";
	public static String KEY_RECORD = "record";
	public static String KEY_SPORT = "sport";
	public static String KEY_TYPE = "type";
	public static String KEY_UNIT = "unit";
	private static String METRIC_VALUE = "METRIC";
	private static String IMPERIAL_VALUE = "IMPERIAL";
	private static String KIND_DISTANCE = "DISTANCE";
	private static String KIND_DURATION = "DURATION";
	private static String MARATHON_VALUE = "MARATHON";
	private static String HALF_MARATHON_VALUE = "HALF_MARATHON";
	private static String COOPER_VALUE = "COOPER";
	private static String ONE_HOUR_VALUE = "ONE_HOUR";
	private static double KM_IN_METERS = 1000;
	private static double METERS_PER_MILE = 1609.344;
	private int sportCode;
	private MeasureKind kind = MeasureKind.Distance;
	private UnitSystem unit;
	private double distance;
	private double durationSeconds;
	private boolean loaded = false;	
	private boolean valid = false;
	
	/**
	 * Copies the given map, then parses it; valid records whether every field parsed.
	 */
	PersonalBest(Map<String, String> map) {
    	super();
    	this.putAll(map);
    	this.loaded = true;
    	this.valid = this.parseFields();
	}
	
	/**
	 * Returns the distance unit label for the given unit system, or null when the unit is null.
	 */
	private static String unitLabel(Context ctx, UnitSystem unit) {
		String label = null;
		if (UnitSystem.Metric == unit) {
			label = ctx.getString(R.string.strDistanceFormat);
		} else if (UnitSystem.Imperial == unit) {
			label = ctx.getString(R.string.str_miles);
		}
    	return label;
	}
	
	/**
	 * Parses the map into typed fields. It returns false on an unknown type or unit, or on a
	 * number that fails to parse. The type and unit keys must be present, since a missing one
	 * makes get return null and the resulting NullPointerException is not caught here.
	 */
	private boolean parseFields() {
    	try {
    		this.sportCode = Integer.parseInt(this.get(KEY_SPORT));
    		if (this.get(KEY_TYPE).contentEquals(KIND_DURATION)) {
    			this.kind = MeasureKind.Time;
    		} else if (this.get(KEY_TYPE).contentEquals(KIND_DISTANCE)) {
    			this.kind = MeasureKind.Distance;
    		} else { return false; }
    		if (this.get(KEY_UNIT).contentEquals(METRIC_VALUE)) {
    			this.unit = UnitSystem.Metric;
    		} else if (this.get(KEY_UNIT).contentEquals(IMPERIAL_VALUE)) {
    			this.unit = UnitSystem.Imperial;
    		} else { return false; }
    		this.distance = Double.parseDouble(this.get(KEY_DISTANCE));
    		this.durationSeconds = Double.parseDouble(this.get(KEY_DURATION));
    	} catch(NumberFormatException ex) {
    		return false;
    	}
    	return true;
	}
	
    /**
     * Converts the stored distance to meters. Metric values are kilometers times 1000 and imperial
     * values are miles times 1609.344, so an imperial distance of 5 gives 8046.72. The unit must
     * have been parsed, because switching on a null unit throws.
     */
    public final float getDistanceInMeters() {
    	float result = 0;
    	switch (unit) {
    	case Metric:
    		result = (float) (this.distance * KM_IN_METERS);
    		break;
    	case Imperial:
    		result = (float) (this.distance * METERS_PER_MILE);
    		break;
    	}
    	return result;
    }

    /**
     * Awards points by kind. A time record gives 5, or 10 when it is a new record; a distance
     * record gives 4, or 9 when new.
     */
    public final int getPoints(boolean newRecord) {
    	if (!newRecord) {
    		return MeasureKind.Time == this.kind ? 5 : 4;
    	}
    	return MeasureKind.Time == this.kind ? 10 : 9;
    }
    
    /**
     * Known record names map to localized strings. Anything else uses the English display name; if
     * that is missing or empty, it falls back to a formatted duration for time records, or
     * otherwise to the raw distance text plus the unit label.
     */
    public final String getDisplayName(Context ctx) {
    	RecordType recordType;
    	String s = (String) this.get(KEY_RECORD);
    	if (s != null) {
    		if (s.contentEquals(MARATHON_VALUE)) {
    			recordType = RecordType.Marathon;
    		} else if (s.contentEquals(HALF_MARATHON_VALUE)) {
    			recordType = RecordType.HalfMarathon;
    		} else if (s.contentEquals(COOPER_VALUE)) {
    			recordType = RecordType.Cooper;
    		} else if (s.contentEquals(ONE_HOUR_VALUE)) {
    			recordType = RecordType.OneHour;
    		} else {
    			recordType = RecordType.Other;
    		}
    	} else {
    		recordType = RecordType.Other;
    	}
    	String displayName = null;
    	switch (recordType) {
    	case Marathon:
    		displayName = ctx.getString(R.string.strMarathon);
    		break;
    	case HalfMarathon:
    		displayName = ctx.getString(R.string.strHalfMarathon);
    		break;
    	case Cooper:
    		displayName = ctx.getString(R.string.strCooperTest);
    		break;
    	case OneHour:
    		displayName = ctx.getString(R.string.strOneHourInText);
    		break;
    	default:
    		displayName = (String) this.get(KEY_ENGLISH_NAME);
    		if (null == displayName || 0 == displayName.length()) {
    			if (MeasureKind.Time == this.kind) {
    				displayName = GraphUiHelper.formatDurationText(ctx, (long) this.durationSeconds);
    			} else {
    				displayName = this.get(KEY_DISTANCE) + " " + unitLabel(ctx, this.unit);
    			}
    		}
    		break;
    	}
    	return displayName;
    }
    
    public final long getDurationSeconds() {
    	return (long) this.durationSeconds;
    }

    public final String getSummary(Context ctx) {
    	String distance = this.get(KEY_DISTANCE);
    	// Truncates the distance text to three decimals rather than rounding it: "12.34567" has
    	// five digits after the dot, so it becomes "12.345". Text with three or fewer decimals, or
    	// with no dot, is left as it is.
    	if (distance.lastIndexOf(".") != -1
    			&& distance.length() - distance.lastIndexOf(".") - 1 > 3) {
    		// Keep 3 digits.
        	distance = distance.substring(0, distance.lastIndexOf(".") + 4);
    	}
		// Joins the sport name, the distance with its unit label, and the localized duration with
		// commas.
		return SportType.getNameFor(ctx, this.sportCode) + ", " 
				+ distance + " " + unitLabel(ctx, this.unit) + ", " 
				+ GraphUiHelper.formatDurationLocalized(ctx, (long) this.durationSeconds);
    }

    public final int getIconRes() {
    	return MeasureKind.Time == this.kind ? R.drawable.motivation_icon_pb_time : R.drawable.motivation_icon_pb_distance;
    }
    
    public final int getSportCode() {
    	return this.sportCode;
    }
}
