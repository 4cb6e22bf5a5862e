/*
 * Holds map pin drawable ids as mutable static ints set from literal numbers rather than R, so any
 * code may reassign them.
 */
package com.evtabex.bicycle.ui;

/**
 * Contains drawable resource identifiers.
 */
public final class DrawableIds {

    public static int pinRes = 2130838851;
    public static int pinAccidentRes = 2130838854;
    public static int pinHazardRes = 2130838859;
    public static int pinPoliceRes = 2130838857;
}
