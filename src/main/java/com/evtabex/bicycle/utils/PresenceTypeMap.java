/*
 * Maps each Smack Presence.Type constant to a fixed case number from 1 to 7, using an array
 * indexed by the constant's ordinal. The array is built on the first call to getPresenceTypeCases
 * and cached in a static field for later calls. Types without a mapping keep the default 0, so
 * callers can switch on cases[type.ordinal()] and treat 0 as unmatched.
 */
package com.evtabex.bicycle.utils;

import org.jivesoftware.smack.packet.Presence;

/**
 * Lazily built lookup from {@link Presence.Type} ordinals to fixed case numbers.
 */
public final class PresenceTypeMap {
    /**
     * Null until the first call; after that it holds the filled table.
     */
    private static int[] presenceTypeCases;

    public static int[] getPresenceTypeCases() {
        int[] cases = PresenceTypeMap.presenceTypeCases;
        if (cases == null) {
            // The size comes from the linked library's values(), so every ordinal it can produce
            // is a valid index.
            cases = new int[Presence.Type.values().length];
            // Constants missing from the linked library version are skipped.
            try {
                cases[Presence.Type.available.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                cases[Presence.Type.error.ordinal()] = 7;
            } catch (NoSuchFieldError e) {}
            try {
                cases[Presence.Type.subscribe.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                cases[Presence.Type.subscribed.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                cases[Presence.Type.unavailable.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                cases[Presence.Type.unsubscribe.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
            try {
                cases[Presence.Type.unsubscribed.ordinal()] = 6;
            } catch (NoSuchFieldError e) {}
            PresenceTypeMap.presenceTypeCases = cases;
        }
        return cases;
    }
}
