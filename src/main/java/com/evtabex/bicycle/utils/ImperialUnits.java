package com.evtabex.bicycle.utils;

import android.content.Context;

/**
 * Miles, mph, min/mi, feet and fluid ounces. Values come in metric (km, m/s, m, litres) and are shown converted.
 */
public final class ImperialUnits extends UnitSystem {
    private static final float KM_PER_MILE = 1.609344f;
    private static final float FEET_PER_METER = 3.28084f;
    private static final float OUNCES_PER_LITER = 33.814f;

    /** Altitude in feet. */
    @Override
    public float toMetric(float meters) {
        return meters * FEET_PER_METER;
    }

    /** Metres (the voice coach's distances) in miles. */
    @Override
    public float fromMetric(float meters) {
        return meters / 1000f / KM_PER_MILE;
    }

    @Override
    public String getUnitLabel(Context context) {
        return "ft";
    }

    /** A speed in m/s in mph. */
    @Override
    public float toStandardValue(float metersPerSecond) {
        return metersPerSecond * 3.6f / KM_PER_MILE;
    }

    /** Hydration in litres, in fluid ounces. */
    @Override
    public float toDisplayValue(float liters) {
        return liters * OUNCES_PER_LITER;
    }

    /** Seconds per mile, as the voice's formatDuration counts them. */
    @Override
    public long toDurationMillis(float minutesPerKm) {
        return Math.round(minutesPerKm * KM_PER_MILE * 60f);
    }

    /** A speed in m/s, shown in mph. */
    @Override
    public String formatRange(float metersPerSecond) {
        return String.format("%.1f", Float.valueOf(toStandardValue(metersPerSecond)));
    }

    @Override
    public String formatValue(float km) {
        return String.format("%.2f", Float.valueOf(km / KM_PER_MILE));
    }

    /** Hydration in litres, in fluid ounces. */
    @Override
    public String formatSecondary(float liters) {
        return String.format("%.1f", Float.valueOf(toDisplayValue(liters)));
    }

    @Override
    public String formatValueWithUnit(Context context, float meters) {
        return meters >= KM_PER_MILE * 1000f ? formatValue(meters / 1000f) + " mi"
                : Math.round(meters / metersPerYard) + " yd";
    }

    @Override
    public String getShortLabel(Context context) {
        return "mi";
    }

    /** A speed in m/s, shown in mph. */
    @Override
    public String formatValueShort(float metersPerSecond) {
        return String.format("%.1f", Float.valueOf(toStandardValue(metersPerSecond)));
    }

    @Override
    public String getLongLabel(Context context) {
        return "英里";
    }

    @Override
    public String getSecondaryLabel(Context context) {
        return "oz";
    }

    @Override
    public String getHint(Context context) {
        return "min/mi";
    }

    @Override
    public String getDescriptionText(Context context) {
        return "mph";
    }

    /** Kilometres per display unit. */
    @Override
    public double getScaleFactor() {
        return KM_PER_MILE;
    }
}
