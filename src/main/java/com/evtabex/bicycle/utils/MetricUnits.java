package com.evtabex.bicycle.utils;

import android.content.Context;

/**
 * Kilometres, km/h, min/km, metres and litres. Speeds come in m/s.
 */
public final class MetricUnits extends UnitSystem {

    /** Altitude in metres. */
    @Override
    public float toMetric(float meters) {
        return meters;
    }

    /** Metres (the voice coach's distances) in kilometres. */
    @Override
    public float fromMetric(float meters) {
        return meters / 1000f;
    }

    @Override
    public String getUnitLabel(Context context) {
        return "m";
    }

    /** A speed in m/s in km/h. */
    @Override
    public float toStandardValue(float metersPerSecond) {
        return metersPerSecond * 3.6f;
    }

    /** Hydration in litres. */
    @Override
    public float toDisplayValue(float liters) {
        return liters;
    }

    /** Seconds per km, as the voice's formatDuration counts them. */
    @Override
    public long toDurationMillis(float minutesPerKm) {
        return Math.round(minutesPerKm * 60f);
    }

    /** A speed in m/s, shown in km/h. */
    @Override
    public String formatRange(float metersPerSecond) {
        return String.format("%.1f", Float.valueOf(toStandardValue(metersPerSecond)));
    }

    @Override
    public String formatValue(float km) {
        return String.format("%.2f", Float.valueOf(km));
    }

    /** Hydration in litres. */
    @Override
    public String formatSecondary(float liters) {
        return String.format("%.1f", Float.valueOf(toDisplayValue(liters)));
    }

    @Override
    public String formatValueWithUnit(Context context, float meters) {
        return meters >= 1000f ? formatValue(meters / 1000f) + " km" : Math.round(meters) + " m";
    }

    @Override
    public String getShortLabel(Context context) {
        return "km";
    }

    /** A speed in m/s, shown in km/h. */
    @Override
    public String formatValueShort(float metersPerSecond) {
        return String.format("%.1f", Float.valueOf(toStandardValue(metersPerSecond)));
    }

    @Override
    public String getLongLabel(Context context) {
        return "公里";
    }

    @Override
    public String getSecondaryLabel(Context context) {
        return "L";
    }

    @Override
    public String getHint(Context context) {
        return "min/km";
    }

    @Override
    public String getDescriptionText(Context context) {
        return "km/h";
    }

    /** Kilometres per display unit. */
    @Override
    public double getScaleFactor() {
        return 1.0d;
    }
}
