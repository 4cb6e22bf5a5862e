package com.evtabex.bicycle.ui;

/** Enum for feature availability states. */
public enum StateConstants {
    /** Feature is hidden */
    HIDDEN,
    /** Feature requires an upgrade */
    UPGRADE_AVAILABLE,
    /** Feature is premium */
    PREMIUM,
    /** Feature is enabled */
    ENABLED,
    /** Feature is available */
    AVAILABLE
}
