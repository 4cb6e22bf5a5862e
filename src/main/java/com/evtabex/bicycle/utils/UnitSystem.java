/*
 * A base for unit conversion and display. createSystem and getInstance choose MetricUnits or
 * ImperialUnits from an integer, and three abstract methods supply conversion and a unit label.
 * Many instance methods here return fixed defaults (0, null or 1.0) that subclasses may override.
 * The distance, speed and altitude helpers only forward to those methods, so their output depends
 * on the subclass. formatPace, formatOneDecimal and fitnessLevel print "-" for non-positive input,
 * and fitnessLevel also reads birth date and gender from AppSettings to rate a VO2max value.
 */
package com.evtabex.bicycle.utils;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.Date;

public abstract class UnitSystem {
	/**
	 * Conversion constants: centimetres per inch and metres per yard.
	 */
	public static float cmPerInch = 2.54f;
	public static float metersPerYard = 0.9144f;

	/**
	 * Only 0 selects metric; every other value, including negatives, selects imperial.
	 */
	public static UnitSystem createSystem(int systemType) {
		return systemType == 0 ? new MetricUnits() : new ImperialUnits();
	}

    /**
     * Always metric, without consulting the saved setting.
     */
    public static UnitSystem createDefault() {
        return new MetricUnits();
    }

    /**
     * convertAltitude and formatAltitude both call this, so the subclass's toMetric decides the
     * altitude figure that is shown.
     */
    public abstract float toMetric(float value);

    public abstract float fromMetric(float value);

    /**
     * Used as the altitude unit by getAltitudeUnit and altitudeUnit.
     */
    public abstract String getUnitLabel(Context context);

    /**
     * The base versions from here through getDescriptionText return 0 or null, so callers get null
     * strings unless the subclass overrides them.
     */
    public float toStandardValue(float value) {
        return 0.0f;
    }

    public float toDisplayValue(float value) {
        return 0.0f;
    }

    /**
     * formatPace passes a pace in minutes and splits the result as whole seconds, so the base 0
     * prints 0:00.
     */
    public long toDurationMillis(float minutes) {
        return 0L;
    }

    public String formatRange(float value) {
        return null;
    }

    public String formatValue(float value) {
        return null;
    }

    public String formatSecondary(float value) {
        return null;
    }

    public String formatValueWithUnit(Context context, float value) {
        return null;
    }

    public String getShortLabel(Context context) {
        return null;
    }

    public String formatValueShort(float value) {
        return null;
    }

    public String getLongLabel(Context context) {
        return null;
    }

    public String getSecondaryLabel(Context context) {
        return null;
    }

    public String getHint(Context context) {
        return null;
    }

    public String getDescriptionText(Context context) {
        return null;
    }

    /**
     * A neutral factor of 1.0 by default.
     */
    public double getScaleFactor() {
        return 1.0d;
    }

    /** The user's chosen system (0 metric, otherwise imperial). */
    public static UnitSystem getInstance() {
        // A new instance is made on each call, so it reflects the setting at that moment.
        return createSystem(AppSettings.getUnitsSystem());
    }

    /**
     * Distance formatting reuses formatValue, so it yields null on the base class.
     */
    public String formatDistance(float km) {
        return formatValue(km);
    }

    /**
     * All four distance-unit getters return the same short label from getShortLabel.
     */
    public String getDistanceUnit(Context context) {
        return getShortLabel(context);
    }

    public String distanceUnit(Context context) {
        return getShortLabel(context);
    }

    public String getTotalDistanceUnit(Context context) {
        return getShortLabel(context);
    }

    public String getIntervalDistanceUnit(Context context) {
        return getShortLabel(context);
    }

    /**
     * Speed is formatted through formatRange and labelled through getDescriptionText.
     */
    public String formatSpeed(float kmh) {
        return formatRange(kmh);
    }

    public String getSpeedUnit(Context context) {
        return getDescriptionText(context);
    }

    public String speedUnit(Context context) {
        return getDescriptionText(context);
    }

    /**
     * Both altitude methods return toMetric(meters) as a float; neither one produces text.
     */
    public float convertAltitude(float meters) {
        return toMetric(meters);
    }

    public float formatAltitude(float meters) {
        return toMetric(meters);
    }

    public String getAltitudeUnit(Context context) {
        return getUnitLabel(context);
    }

    public String altitudeUnit(Context context) {
        return getUnitLabel(context);
    }

    /** Pace for a speed in m/s, as minutes:seconds per display unit. */
    public String formatPace(float metersPerSecond) {
        // The negated test also sends NaN, zero and negative speeds to "-".
        if (!(metersPerSecond > 0.0f)) {
            return "-";
        }
        // 1000/60/v is minutes per kilometre, e.g. 5 m/s gives 3.333. If toDurationMillis returned
        // 200 for that, the text would be 3:20.
        long seconds = toDurationMillis(1000.0f / 60.0f / metersPerSecond);
        // %02d keeps two-digit seconds, e.g. 185 becomes 3:05.
        return String.format("%d:%02d", Long.valueOf(seconds / 60L), Long.valueOf(seconds % 60L));
    }

    public static String formatOneDecimal(float value) {
        // Zero, negative and NaN values print "-". Other values print with one decimal in the
        // default locale, e.g. 3.14159 becomes 3.1.
        return value > 0.0f ? String.format("%.1f", Float.valueOf(value)) : "-";
    }

    // Rates a VO2max value against gender- and age-specific bands.
    public static String fitnessLevel(float vo2max) {
        String strFitnessLevelOlympic = null;
        // Non-positive and NaN input return before any settings are read.
        if (!(vo2max > 0.0f)) {
            return "-";
        }
        long selectedDateMillis = AppSettings.getDateOfBirth();
        Date selectedDate = new Date(selectedDateMillis);
        Date now = new Date();
        long diff = now.getTime() - selectedDate.getTime();
        // Age in whole years is elapsed days divided by 365, ignoring leap days; 10950 days gives
        // 30. A birth date in the future gives a negative age, which falls in the youngest band.
        long days = diff / 1000 / 60 / 60 / 24;
        int age = (int) (days / 365);
        // Gender 1 uses one threshold set and every other gender value uses another. Each band
        // rates seven levels, Low, Fair, Average, Good, High, Athletic and Olympic, and each lower
        // bound is inclusive.
        if (AppSettings.getGender() == 1) {
            if (age <= 29) {
                // For example, age 25 with VO2max 45 falls in 43 to 48 and is rated Good.
                if (vo2max < 28.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelLow);
                } else if (vo2max >= 28.0f && vo2max < 34.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelFair);
                } else if (vo2max >= 34.0f && vo2max < 43.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAverage);
                } else if (vo2max >= 43.0f && vo2max < 48.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelGood);
                } else if (vo2max >= 48.0f && vo2max < 53.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelHigh);
                } else if (vo2max >= 53.0f && vo2max < 59.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAthletic);
                } else if (vo2max >= 59.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelOlympic);
                }
            } else if (age <= 29 || age > 39) {
                // Age is above 29 on this path, so the enclosing branch holds ages 40 and up, and
                // ages 30 to 39 are rated at the end of this gender's block. This test takes 50
                // and up, and ages 40 to 49 use the 25 to 56 thresholds.
                if (age <= 39 || age > 49) {
                    // Age is already above 49 here, so this test is false and ages 50 and up use
                    // the 21 to 49 thresholds.
                    if (age <= 49) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelUnknown);
                    } else if (vo2max < 21.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelLow);
                    } else if (vo2max >= 21.0f && vo2max < 28.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelFair);
                    } else if (vo2max >= 28.0f && vo2max < 36.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAverage);
                    } else if (vo2max >= 36.0f && vo2max < 41.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelGood);
                    } else if (vo2max >= 41.0f && vo2max < 45.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelHigh);
                    } else if (vo2max >= 45.0f && vo2max < 49.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAthletic);
                    } else if (vo2max >= 49.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelOlympic);
                    }
                } else if (vo2max < 25.0f) {
                    // Ages 40 to 49 for gender 1.
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelLow);
                } else if (vo2max >= 25.0f && vo2max < 31.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelFair);
                } else if (vo2max >= 31.0f && vo2max < 40.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAverage);
                } else if (vo2max >= 40.0f && vo2max < 45.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelGood);
                } else if (vo2max >= 45.0f && vo2max < 50.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelHigh);
                } else if (vo2max >= 50.0f && vo2max < 56.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAthletic);
                } else if (vo2max >= 56.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelOlympic);
                }
            } else if (vo2max < 27.0f) {
                // Ages 30 to 39 for gender 1, with thresholds from 27 to 58.
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelLow);
            } else if (vo2max >= 27.0f && vo2max < 33.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelFair);
            } else if (vo2max >= 33.0f && vo2max < 41.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAverage);
            } else if (vo2max >= 41.0f && vo2max < 47.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelGood);
            } else if (vo2max >= 47.0f && vo2max < 52.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelHigh);
            } else if (vo2max >= 52.0f && vo2max < 58.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAthletic);
            } else if (vo2max >= 58.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelOlympic);
            }
        } else if (age <= 29) {
            // Any gender other than 1, ages up to 29, with thresholds from 38 to 69.
            if (vo2max < 38.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelLow);
            } else if (vo2max >= 38.0f && vo2max < 43.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelFair);
            } else if (vo2max >= 43.0f && vo2max < 51.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAverage);
            } else if (vo2max >= 51.0f && vo2max < 56.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelGood);
            } else if (vo2max >= 56.0f && vo2max < 62.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelHigh);
            } else if (vo2max >= 62.0f && vo2max < 69.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAthletic);
            } else if (vo2max >= 69.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelOlympic);
            }
        } else if (age <= 29 || age > 39) {
            // Age is above 29 on this path, so the enclosing branch holds ages 40 and up. This
            // test takes 50 and up, leaving ages 40 to 49 to the 30 to 60 thresholds.
            if (age <= 39 || age > 49) {
                // Within ages 50 and up, this takes 61 and up; ages 50 to 60 use the 25 to 55
                // thresholds.
                if (age <= 49 || age > 60) {
                    // Age is already above 60 here, so ages 61 and up use the 21 to 49 thresholds.
                    if (age <= 60) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelUnknown);
                    } else if (vo2max < 21.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelLow);
                    } else if (vo2max >= 21.0f && vo2max < 26.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelFair);
                    } else if (vo2max >= 26.0f && vo2max < 35.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAverage);
                    } else if (vo2max >= 35.0f && vo2max < 39.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelGood);
                    } else if (vo2max >= 39.0f && vo2max < 44.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelHigh);
                    } else if (vo2max >= 44.0f && vo2max < 49.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAthletic);
                    } else if (vo2max >= 49.0f) {
                        strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelOlympic);
                    }
                } else if (vo2max < 25.0f) {
                    // Ages 50 to 60.
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelLow);
                } else if (vo2max >= 25.0f && vo2max < 31.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelFair);
                } else if (vo2max >= 31.0f && vo2max < 39.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAverage);
                } else if (vo2max >= 39.0f && vo2max < 43.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelGood);
                } else if (vo2max >= 43.0f && vo2max < 48.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelHigh);
                } else if (vo2max >= 48.0f && vo2max < 55.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAthletic);
                } else if (vo2max >= 55.0f) {
                    strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelOlympic);
                }
            } else if (vo2max < 30.0f) {
                // Ages 40 to 49.
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelLow);
            } else if (vo2max >= 30.0f && vo2max < 35.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelFair);
            } else if (vo2max >= 35.0f && vo2max < 43.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAverage);
            } else if (vo2max >= 43.0f && vo2max < 47.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelGood);
            } else if (vo2max >= 47.0f && vo2max < 53.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelHigh);
            } else if (vo2max >= 53.0f && vo2max < 60.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAthletic);
            } else if (vo2max >= 60.0f) {
                strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelOlympic);
            }
        } else if (vo2max < 34.0f) {
            // Ages 30 to 39; e.g. VO2max 45 falls in 39 to 47 and is rated Average.
            strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelLow);
        } else if (vo2max >= 34.0f && vo2max < 39.0f) {
            strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelFair);
        } else if (vo2max >= 39.0f && vo2max < 47.0f) {
            strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAverage);
        } else if (vo2max >= 47.0f && vo2max < 51.0f) {
            strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelGood);
        } else if (vo2max >= 51.0f && vo2max < 57.0f) {
            strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelHigh);
        } else if (vo2max >= 57.0f && vo2max < 64.0f) {
            strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelAthletic);
        } else if (vo2max >= 64.0f) {
            strFitnessLevelOlympic = AppSettings.appContext.getResources().getString(R.string.strFitnessLevelOlympic);
        }
        // Each label is looked up from resources through AppSettings.appContext, so that context
        // must be set before a positive value is rated.
        return strFitnessLevelOlympic;
    }
}
