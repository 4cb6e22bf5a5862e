package com.evtabex.bicycle.utils;

import android.content.Context;

/**
 * Kilometres, km/h, min/km and metres.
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

    @Override
    public float toStandardValue(float kmh) {
        return kmh;
    }

    @Override
    public float toDisplayValue(float km) {
        return km;
    }

    @Override
    public long toDurationMillis(float minutesPerKm) {
        return (long) (minutesPerKm * 60000f);
    }

    @Override
    public String formatRange(float kmh) {
        return String.format("%.1f", Float.valueOf(kmh));
    }

    @Override
    public String formatValue(float km) {
        return String.format("%.2f", Float.valueOf(km));
    }

    @Override
    public String formatSecondary(float meters) {
        return String.valueOf(Math.round(meters));
    }

    @Override
    public String formatValueWithUnit(Context context, float meters) {
        return meters >= 1000f ? formatValue(meters / 1000f) + " km" : Math.round(meters) + " m";
    }

    @Override
    public String getShortLabel(Context context) {
        return "km";
    }

    @Override
    public String formatValueShort(float value) {
        return String.format("%.1f", Float.valueOf(value));
    }

    @Override
    public String getLongLabel(Context context) {
        return "公里";
    }

    @Override
    public String getSecondaryLabel(Context context) {
        return "ml";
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
