package com.evtabex.bicycle.utils;

import android.content.Context;

/**
 * Miles, mph, min/mi and feet. Values come in metric (km, km/h, m) and are shown converted.
 */
public final class ImperialUnits extends UnitSystem {
    private static final float KM_PER_MILE = 1.609344f;
    private static final float FEET_PER_METER = 3.28084f;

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

    @Override
    public float toStandardValue(float kmh) {
        return kmh / KM_PER_MILE;
    }

    @Override
    public float toDisplayValue(float km) {
        return km / KM_PER_MILE;
    }

    @Override
    public long toDurationMillis(float minutesPerKm) {
        return (long) (minutesPerKm * KM_PER_MILE * 60000f);
    }

    @Override
    public String formatRange(float kmh) {
        return String.format("%.1f", Float.valueOf(kmh / KM_PER_MILE));
    }

    @Override
    public String formatValue(float km) {
        return String.format("%.2f", Float.valueOf(km / KM_PER_MILE));
    }

    @Override
    public String formatSecondary(float meters) {
        return String.valueOf(Math.round(meters * FEET_PER_METER));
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

    @Override
    public String formatValueShort(float value) {
        return String.format("%.1f", Float.valueOf(value));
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
