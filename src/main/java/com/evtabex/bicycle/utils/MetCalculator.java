/*
 * Estimates a MET (metabolic equivalent) value for a sport, optionally from its speed. At class
 * load, buildLevelList turns each ordered run of MetActivityType levels into a table of MET values
 * indexed by whole miles per hour. The static block fills a fixed MET per SportType. getMet picks
 * a table and a no-speed fallback for speed-based sports and hands them to interpolateMet, which
 * converts km/h to mph and interpolates between the two neighbouring entries. Every other sport
 * reads its fixed value from the map.
 */
package com.evtabex.bicycle.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * met值
 */
public final class MetCalculator {
    /**
     * Walking and running levels starting from standing. After buildLevelList, index n holds the
     * MET at n mph, and the list size is one more than the top level's speed rounded up.
     */
    private static final List walkingPaces = Collections.unmodifiableList(buildLevelList(new MetActivityType[]{
        MetActivityType.STANDING,
        MetActivityType.WALKING_VERY_SLOW_PACE,
        MetActivityType.WALKING_SLOW_PACE,
        MetActivityType.WALKING_MODERATE_PACE,
        MetActivityType.RUNNING_4MPH,
        MetActivityType.RUNNING_5MPH,
        MetActivityType.RUNNING_6MPH,
        MetActivityType.RUNNING_7MPH,
        MetActivityType.RUNNING_8MPH,
        MetActivityType.RUNNING_9MPH,
        MetActivityType.RUNNING_10MPH,
        MetActivityType.RUNNING_11MPH,
        MetActivityType.RUNNING_12MPH,
        MetActivityType.RUNNING_13MPH,
        MetActivityType.RUNNING_14MPH,
    }));
    /**
     * Cycling table shared by both cycling sport types; speeds past the end of the table take the
     * final level's MET.
     */
    private static final List bicyclingSpeeds = Collections.unmodifiableList(buildLevelList(new MetActivityType[]{
        MetActivityType.STANDING,
        MetActivityType.BICYCLING_5_5MPH,
        MetActivityType.BICYCLING_9_4MPH,
        MetActivityType.BICYCLING_10MPH,
        MetActivityType.BICYCLING_12MPH,
        MetActivityType.BICYCLING_14MPH,
        MetActivityType.BICYCLING_16MPH,
        MetActivityType.BICYCLING_20MPH,
    }));
    /**
     * Skating table, also used for roller skiing.
     */
    private static final List skatingSpeeds = Collections.unmodifiableList(buildLevelList(new MetActivityType[]{
        MetActivityType.STANDING,
        MetActivityType.SKATING_9MPH,
        MetActivityType.SKATING_11MPH,
        MetActivityType.SKATING_13MPH,
        MetActivityType.SKATING_15MPH
    }));
    /**
     * Cross-country skiing table, indexed by whole mph like the others.
     */
    private static final List skiingSpeeds = Collections.unmodifiableList(buildLevelList(new MetActivityType[]{
        MetActivityType.STANDING,
        MetActivityType.SKIING_CROSS_COUNTRY_4MPH,
        MetActivityType.SKIING_CROSS_COUNTRY_5MPH,
        MetActivityType.SKIING_CROSS_COUNTRY_8MPH,
        MetActivityType.SKIING_CROSS_COUNTRY_GT_8MPH,
    }));
    /**
     * Rowing effort levels are placed by each level's speed field, so they are looked up by speed
     * like the other tables.
     */
    private static final List rowingEfforts = Collections.unmodifiableList(buildLevelList(new MetActivityType[]{
        MetActivityType.STANDING,
        MetActivityType.ROWING_LIGHT_EFFORT,
        MetActivityType.ROWING_MODERATE_EFFORT,
        MetActivityType.ROWING_VIGOROUS_EFFORT
    }));
    /**
     * Fixed MET per SportType, filled once in the static block and read-only afterwards; getMet
     * consults it only in its default branch.
     */
    private static final Map metByActivity;

    /**
     * Returns null only for a sport that has no switch case and no map entry. A null speed gives
     * the case's fallback MET instead of a table lookup.
     */
    public static Float getMet(SportType atype, Float speedKmh) {
        Float result;
        switch (atype) {
            case RUNNING:
                // Running shares the walking and running table with the walking types; only the
                // no-speed fallback differs between them.
                result = interpolateMet(walkingPaces, MetActivityType.RUNNING_TAYLOR.met.floatValue(), speedKmh);
                break;
            case CYCLING_TRANSPORTATION:
            case CYCLING_SPORT:
                result = interpolateMet(bicyclingSpeeds, MetActivityType.BICYCLING_GENERAL.met.floatValue(), speedKmh);
                break;
            case SKATING:
                result = interpolateMet(skatingSpeeds, MetActivityType.SKATING_GENERAL.met.floatValue(), speedKmh);
                break;
            case ROLLER_SKIING:
                result = interpolateMet(skatingSpeeds, MetActivityType.SKATING_GENERAL.met.floatValue(), speedKmh);
                break;
            case SKIING_CROSS_COUNTRY:
                // Without a speed, cross-country skiing takes the 4 mph level's MET.
                result = interpolateMet(skiingSpeeds, MetActivityType.SKIING_CROSS_COUNTRY_4MPH.met.floatValue(), speedKmh);
                break;
            case ROWING:
                result = interpolateMet(rowingEfforts, MetActivityType.ROWING_GENERAL.met.floatValue(), speedKmh);
                break;
            case BRISK_WALKING:
            case FITNESS_WALKING:
                result = interpolateMet(walkingPaces, MetActivityType.NORDIC_WALKING_MODERATE_PACE.met.floatValue(), speedKmh);
                break;
            case WALKING:
                result = interpolateMet(walkingPaces, MetActivityType.WALKING_FOR_PLEASURE.met.floatValue(), speedKmh);
                break;
            case STEP_COUNTER:
                result = interpolateMet(walkingPaces, MetActivityType.WALKING_FOR_PLEASURE.met.floatValue(), speedKmh);
                break;
            default:
                // Sports without a speed table get their fixed map value, or null when the map has
                // no entry for them.
                result = metByActivity.containsKey(atype) ? (Float) metByActivity.get(atype) : null;
        }
        return result;
    }

    /**
     * Table lookup with linear interpolation. paces must hold one entry per whole mph starting at
     * 0, which buildLevelList guarantees.
     */
    private static Float interpolateMet(List paces, float fallbackMet, Float speedKmh) {
        Float result;
        if (speedKmh == null) {
            result = Float.valueOf(fallbackMet);
            return result;
        }
        // 0.621371 converts km/h to mph because the table indexes are whole mph; for example, 10
        // km/h becomes about 6.214 mph.
        float speedMph = speedKmh.floatValue() * 0.621371F;
        // Speeds beyond the last index return the last entry, which buildLevelList sets to the top
        // level's MET.
        if (speedMph > (float) (paces.size() - 1)) {
            result = (Float) paces.get(paces.size() - 1);
            return result;
        }
        double xCeil = Math.ceil(speedMph);
        double xFloor = Math.floor(speedMph);
        double yCeil = ((Float) paces.get((int) xCeil)).floatValue();
        double yFloor = ((Float) paces.get((int) xFloor)).floatValue();
        // Neighbouring indexes are 1 mph apart, so the slope is just yCeil - yFloor. At 6.214 mph
        // the result is yCeil - 0.786 × (yCeil - yFloor), which is 21.4% of the way from index 6
        // to index 7. A whole-number speed has equal floor and ceiling and takes that entry
        // directly.
        if (xFloor != xCeil) {
            double slope = (yCeil - yFloor) / (xCeil - xFloor);
            result = Float.valueOf((float) ((speedMph - xCeil) * slope + yCeil));
        } else {
            result = Float.valueOf((float) yCeil);
        }
        return result;
    }

    /**
     * Samples the piecewise-linear MET between consecutive levels at each whole mph from 0 up to
     * one below the top speed rounded up, then appends the top level's MET. levels must be in
     * ascending speed order with at least two entries.
     */
    private static List buildLevelList(MetActivityType levels[]) {
        int levelIndex = 0;
        // Rounding up makes a fractional top speed such as 5.5 mph give indexes 0 to 5, plus the
        // appended one at 6.
        int finalSpeed = (int) Math.ceil(levels[levels.length - 1].speed.floatValue());
        List met = new ArrayList(finalSpeed);
        for (int i = 0; i < finalSpeed; i++) {
            // Moves to the next segment once i reaches the next level's speed; it advances at most
            // one level per mph step.
            if (i >= levels[levelIndex + 1].speed.floatValue())
                levelIndex++;
            // For levels (0 mph, MET 1) and (2 mph, MET 3), finalSpeed is 2 and the slope is 1.
            // i=0 gives 1 and i=1 gives 2, and the appended last value makes the list [1, 2, 3].
            float x = (float) i - levels[levelIndex].speed.floatValue();
            float y0 = levels[levelIndex].met.floatValue();
            float slope = (levels[levelIndex + 1].met.floatValue() - levels[levelIndex].met.floatValue()) / (levels[levelIndex + 1].speed.floatValue() - levels[levelIndex].speed.floatValue());
            met.add(Float.valueOf(x * slope + y0));
        }

        // This final entry makes index finalSpeed valid, which interpolateMet needs when the
        // ceiling of a speed reaches the top.
        met.add(Float.valueOf(levels[levels.length - 1].met.floatValue()));
        return met;
    }

    static {
        // Fixed MET values per sport. The map is wrapped as unmodifiable after filling, so any
        // later put would throw UnsupportedOperationException.
        Map map = new HashMap();
        map.put(SportType.RUNNING, 8F);
        map.put(SportType.CYCLING_TRANSPORTATION, 7.5F);
        map.put(SportType.CYCLING_SPORT, 12F);
        map.put(SportType.MOUNTAIN_BIKING, 8.5F);
        map.put(SportType.SKATING, 7F);
        map.put(SportType.ROLLER_SKIING, 7F);
        map.put(SportType.SKIING_CROSS_COUNTRY, 9F);
        map.put(SportType.SKIING_DOWNHILL, 5.3F);
        map.put(SportType.SNOWBOARDING, 5.3F);
        map.put(SportType.KAYAKING, 5F);
        map.put(SportType.KITE_SURFING, 11F);
        map.put(SportType.ROWING, 3.5F);
        map.put(SportType.SAILING, 3F);
        map.put(SportType.WINDSURFING, 11F);
        map.put(SportType.FITNESS_WALKING, 4.8F);
        map.put(SportType.GOLFING, 4.8F);
        map.put(SportType.HIKING, 6F);
        map.put(SportType.ORIENTEERING, 9F);
        map.put(SportType.WALKING, 4F);
        map.put(SportType.RIDING, 5.5F);
        map.put(SportType.SWIMMING, 8.3F);
        map.put(SportType.SPINNING, 8.5F);
        map.put(SportType.AEROBICS, 7.3F);
        map.put(SportType.BADMINTON, 5.5F);
        map.put(SportType.BASEBALL, 5F);
        map.put(SportType.BASKETBALL, 6.5F);
        map.put(SportType.BOXING, 12.8F);
        map.put(SportType.STAIR_CLIMBING, 15F);
        map.put(SportType.CRICKET, 4.8F);
        map.put(SportType.CROSS_TRAINING, 4.3F);
        map.put(SportType.DANCING, 5F);
        map.put(SportType.FENCING, 6F);
        map.put(SportType.AMERICAN_FOOTBALL, 8F);
        map.put(SportType.RUGBY, 6.3F);
        map.put(SportType.SOCCER, 7F);
        map.put(SportType.HANDBALL, 12F);
        map.put(SportType.HOCKEY, 8F);
        map.put(SportType.PILATES, 3F);
        map.put(SportType.POLO, 10F);
        map.put(SportType.SCUBA_DIVING, 7F);
        map.put(SportType.SQUASH, 7.3F);
        map.put(SportType.TABLE_TENNIS, 4F);
        map.put(SportType.TENNIS, 7.3F);
        map.put(SportType.BEACH_VOLLEY, 8F);
        map.put(SportType.VOLLEYBALL, 4F);
        map.put(SportType.WEIGHT_TRAINING, 6F);
        map.put(SportType.YOGA, 3.3F);
        map.put(SportType.MARTIAL_ARTS, 10.3F);
        map.put(SportType.GYMNASTICS, 3.8F);
        map.put(SportType.STEP_COUNTER, 4F);
        map.put(SportType.ARCHERY, 3.5F);
        map.put(SportType.ATHLETICS_SPRINTS, 10F);
        map.put(SportType.ATHLETICS_THROWS, 4F);
        map.put(SportType.ATHLETICS_JUMPS, 6F);
        map.put(SportType.BOWLING, 3F);
        map.put(SportType.BRISK_WALKING, 4F);
        map.put(SportType.CALISTHENICS, 8F);
        map.put(SportType.CIRCUIT_TRAINING, 8F);
        map.put(SportType.DANCE_FIT, 4.8F);
        map.put(SportType.DRAGON_BOAT, 12F);
        map.put(SportType.FABULOUS, 3F);
        map.put(SportType.FLOOR_BALL, 8F);
        map.put(SportType.GARDENING, 4F);
        map.put(SportType.HEALTH_QIGONG, 2.5F);
        map.put(SportType.HOUSEHOLD_CHORES_LIGHT, 2.5F);
        map.put(SportType.HOUSEHOLD_CHORES_MODERATE, 3.5F);
        map.put(SportType.JUMPING_ROPE, 10F);
        map.put(SportType.LINE_DANCING, 4.5F);
        map.put(SportType.LION_DANCING, 8F);
        map.put(SportType.NET_BALL, 8F);
        map.put(SportType.STROLLING, 2F);
        map.put(SportType.SINGAPORE_WORKOUT, 5F);
        map.put(SportType.QIGONG, 2.5F);
        map.put(SportType.QUICK_SIX, 5F);
        map.put(SportType.ROCK_CLIMBING, 10F);
        map.put(SportType.SEPAK_TAKRAW, 8F);
        map.put(SportType.SHOOTING, 2.5F);
        map.put(SportType.SOFTBALL, 6F);
        map.put(SportType.TAICHI, 4F);
        map.put(SportType.TOUCH_RUGBY, 8F);
        map.put(SportType.TREKKING, 6F);
        map.put(SportType.TRIATHLON, 10F);
        map.put(SportType.ULTIMATE_FRISBEE, 8F);
        map.put(SportType.WEIGHT_LIFTING, 6F);
        map.put(SportType.PICKLEBALL, 5.5F);
        metByActivity = Collections.unmodifiableMap(map);
    }
}
