/*
 * Estimates an effort value for a session from a MET lookup, a speed-factor table and a
 * body-weight-factor table. The MET is turned into a VO2 figure, which is multiplied by the
 * duration in hours and by both table factors; table values between breakpoints come from linear
 * interpolation.
 */
package com.evtabex.bicycle.utils;

public final class PowerEstimator {
    public static Float estimatePower(int sportType, Float distance, Long time, Float avgSpeed,
                                      Float weight) {
        // Without a weight or a time, the estimate is 0.
        if (weight == null || time == null) {
            return Float.valueOf(0.0f);
        }
        // A null average speed or the -1000 sentinel falls back to 15, which maps to speed factor
        // 0.32.
        float avgSpeedLocal = 15.0f;
        if (!(avgSpeed == null || avgSpeed.floatValue() == -1000.0f)) {
            avgSpeedLocal = avgSpeed.floatValue();
        }
        Float speed = null;
        // The speed given to the MET lookup is distance per hour of time, e.g. 20 over 3600 gives
        // 20. It stays null when distance is null or time is 0.
        if (!(distance == null || time.longValue() == 0)) {
            speed = Float.valueOf((float) (((double) distance.floatValue()) / (((double) time.longValue()) / 3600.0d)));
        }
        SportType sport = SportType.fromOrdinal(sportType);
        Double distanceKm = Double.valueOf(distance.floatValue());
        Float met = MetCalculator.getMet(sport, speed);
        // A linear map from MET, e.g. MET 8 gives 1.105554. A null MET makes the whole result 0.
        Double vo2 = met == null ? Double.valueOf(0.0d) : Double.valueOf((((double) met.floatValue()) * 0.122222d) + 0.127778d);
        Double duration = Double.valueOf(((double) time.longValue()) / 3600.0d);
        float[] speedBreaks = new float[]{10.0f, 15.0f, 20.0f, 23.0f, 30.0f, 35.0f, 40.0f};
        float[] speedFactors = new float[]{0.16f, 0.32f, 0.81f, 1.0f, 1.37f, 1.93f, 2.25f};
        Float speedFactor = null;
        int i = 0;
        while (i < speedBreaks.length) {
            if (speedBreaks[i] == avgSpeedLocal) {
                speedFactor = Float.valueOf(speedFactors[i]);
                break;
            }
            i++;
        }
        // Speeds below 10 or above 40 clamp to 0.16 or 2.25; weights below 40 or above 110 clamp
        // to 0.59 or 1.315.
        if (speedFactor == null) {
            speedFactor = interpolate(speedBreaks, speedFactors, avgSpeedLocal);
        }
        float[] weightBreaks = new float[]{40.0f, 42.0f, 44.0f, 46.0f, 48.0f, 50.0f, 52.0f, 54.0f, 56.0f, 58.0f, 60.0f, 62.0f, 64.0f, 66.0f, 68.0f, 70.0f, 72.0f, 74.0f, 76.0f, 78.0f, 80.0f, 82.0f, 84.0f, 86.0f, 88.0f, 90.0f, 92.0f, 94.0f, 96.0f, 98.0f, 100.0f, 102.0f, 104.0f, 106.0f, 108.0f, 110.0f};
        float[] weightFactors = new float[]{0.59f, 0.62f, 0.65f, 0.68f, 0.71f, 0.74f, 0.77f, 0.8f, 0.83f, 0.86f, 0.89f, 0.92f, 0.94f, 0.96f, 0.98f, 1.0f, 1.02f, 1.04f, 1.055f, 1.07f, 1.085f, 1.1f, 1.115f, 1.13f, 1.14f, 1.155f, 1.165f, 1.18f, 1.19f, 1.215f, 1.23f, 1.245f, 1.27f, 1.285f, 1.3f, 1.315f};
        Float weightFactor = null;
        i = 0;
        while (i < weightBreaks.length) {
            if (weightBreaks[i] == weight.floatValue()) {
                weightFactor = Float.valueOf(weightFactors[i]);
                break;
            }
            i++;
        }
        if (weightFactor == null) {
            weightFactor = interpolate(weightBreaks, weightFactors, weight.floatValue());
        }
        // For example, speed factor 0.32, MET 8, one hour and weight 70 (factor 1.0) give about
        // 0.354.
        return Float.valueOf((float) ((((double) speedFactor.floatValue()) * (vo2.doubleValue() * duration.doubleValue())) * ((double) weightFactor.floatValue())));
    }

    // Linear interpolation in a lookup table, clamped to its first and last values.
    private static Float interpolate(float[] xvals, float[] yvals, float xval) {
        if (xval < xvals[0]) {
            return Float.valueOf(yvals[0]);
        }
        if (xval > xvals[xvals.length - 1]) {
            return Float.valueOf(yvals[yvals.length - 1]);
        }
        int indexLow = 0;
        // Finds the first breakpoint not below xval and uses the segment ending there. For
        // example, 17.5 in the speed table picks 15..20 and gives (2.5/5)*(0.81-0.32)+0.32 =
        // 0.565.
        for (int i = 0; i < xvals.length; i++) {
            if (xvals[i] >= xval) {
                if (i > 0) {
                    indexLow = i - 1;
                } else {
                    indexLow = i;
                }
                break;
            }
        }
        // indexUp stays in range because values above the last breakpoint already returned; tables
        // need ascending xvals, at least two entries and matching yvals.
        int indexUp = indexLow + 1;
        return Float.valueOf((((xval - xvals[indexLow]) / (xvals[indexUp] - xvals[indexLow])) * (yvals[indexUp] - yvals[indexLow])) + yvals[indexLow]);
    }
}
