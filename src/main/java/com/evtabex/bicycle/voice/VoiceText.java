/*
 * Turns workout figures into text for speech in the language set in AppSettings. getInstance reads
 * the formatter language code into the shared static languageCode and returns one lazily created
 * instance per language. Most resource lookups then go through getLocalizedString with that code,
 * so getInstance has to run before the static message getters. setContext has to supply a Context
 * first, or lookups return null. Numbers are spoken as a whole part plus fraction digits read one
 * by one after a decimal-point word, and many messages start with a space and end with a period so
 * several can be joined into one utterance.
 */
package com.evtabex.bicycle.voice;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.goal.IntervalGoal;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.UnitSystem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses may override formatDuration, formatPace or formatSpeed for language-specific wording.
 * Every other method is final or static and builds its text on those three and on the shared
 * lookups.
 */
public abstract class VoiceText
{

    /**
     * Cached instances, one per supported language, each created on its first request in
     * getInstance and reused afterwards.
     */
    private static VoiceText czechVoice = null;
    private static VoiceText danishVoice = null;
    private static VoiceText dutchVoice = null;
    private static VoiceText englishVoice = null;
    private static VoiceText finnishVoice = null;
    private static VoiceText frenchVoice = null;
    private static VoiceText germanVoice = null;
    private static VoiceText italianVoice = null;
    private static VoiceText japaneseVoice = null;
    private static VoiceText koreanVoice = null;
    private static VoiceText norwegianVoice = null;
    private static VoiceText polishVoice = null;
    private static VoiceText portugueseVoice = null;
    private static VoiceText russianVoice = null;
    private static VoiceText spanishVoice = null;
    private static VoiceText swedishVoice = null;
    /**
     * Set by setContext; while it is null, getLocalizedString returns null for every lookup.
     */
    protected static Context appContext;
    /**
     * Shared by every instance and static method. getInstance overwrites it on each call, so
     * lookups use the language chosen by the latest call.
     */
    protected static String languageCode = null;
    /**
     * Set to null by the constructor, and String.format treats a null locale as applying no
     * localization.
     */
    protected Locale formatLocale;

    public VoiceText()
    {
        formatLocale = null;
    }

    /**
     * Gives an empty string for zero or negative counts. Otherwise it gives the count, a space,
     * and the singular word for exactly 1 or the plural word for any other count, so 250 gives
     * "250 " plus the plural word.
     */
    private static String formatCalories(int i)
    {
        StringBuilder stringbuilder = new StringBuilder();
        if (i > 0)
        {
            stringbuilder.append(i);
            stringbuilder.append(" ");
            if (i == 1)
            {
                stringbuilder.append(getLocalizedString(languageCode, R.string.voiceCal));
            } else
            {
                stringbuilder.append(getLocalizedString(languageCode, R.string.voiceCals));
            }
        }
        return stringbuilder.toString();
    }

    // Spells out up to two fractional digits one by one after the localized decimal point.
    protected static String formatDecimal(double d)
    {
        // Zero or negative fractions keep this empty string, so whole numbers get no decimal part
        // at all.
        String s = "";
        if (d > 0.0D)
        {
            // Truncates to hundredths: 0.456 gives 45 and 0.05 gives 5.
            int i = (int)(100D * d);
            String digits;
            // Single digits get a leading zero, so 0.05 is read as 0 then 5 rather than as 5.
            if (i >= 0 && i < 10)
            {
                digits = "0" + i;
            } else
            {
                digits = "" + i;
            }
            // A trailing zero is dropped: 0.5 gives 50 and then "5", while "05" keeps both digits
            // because only the second digit is checked.
            if (digits.length() > 1 && digits.substring(1, 2).equals("0"))
            {
                digits = digits.substring(0, 1);
            }
            // The result begins with a space so it can follow the whole part directly.
            s = " ";
            s = s + getLocalizedString(languageCode, R.string.voiceNumberDecimalPoint);
            s = s + " ";
            // Each digit is followed by a space so speech reads the digits one at a time: 45
            // becomes "4 5 ".
            for (int j = 0; j < digits.length(); j++)
            {
                s = s + digits.substring(j, j + 1) + " ";
            }

        }
        return s;
    }

    /**
     * Converts a metric distance to display units with UnitSystem.fromMetric and reads it as a
     * whole part plus a spelled fraction and a unit word. Unit system 0 picks kilometre words, and
     * any other value picks mile words.
     */
    private static String formatDistance(double d)
    {
        StringBuilder stringbuilder = new StringBuilder();
        double displayDistance = UnitSystem.createDefault().fromMetric((float)d);
        long wholeUnits = (long)displayDistance;
        double fraction = displayDistance - wholeUnits;
        stringbuilder.append(wholeUnits);
        stringbuilder.append(formatDecimal(fraction));
        stringbuilder.append(" ");
        // The singular word is used only for exactly one unit with no fraction; 1.5 and 0 both
        // take the plural.
        if (wholeUnits == 1L && fraction <= 0.0D)
        {
            if (AppSettings.getUnitsSystem() == 0)
            {
                stringbuilder.append(getLocalizedString(languageCode, R.string.voiceKilometerSingular));
            } else
            {
                stringbuilder.append(getLocalizedString(languageCode, R.string.voiceMileSingular));
            }
        } else
        if (AppSettings.getUnitsSystem() == 0)
        {
            stringbuilder.append(getLocalizedString(languageCode, R.string.voiceKilometersPlural));
        } else
        {
            stringbuilder.append(getLocalizedString(languageCode, R.string.voiceMilesPlural));
        }
        return stringbuilder.toString();
    }

    /**
     * Reads a string resource in the given language without switching the app's own locale. It
     * returns null when there is no Context and an empty string when Resources or the language is
     * missing. Otherwise it returns the text from a temporary Resources built for that language.
     */
    private static String getLocalizedString(String language, int resId)
    {
        String text;
        if (appContext == null)
        {
            text = null;
        } else
        {
            Resources resources = appContext.getResources();
            if (resources != null && language != null)
            {
                // Copies the current configuration so the locale swap leaves the app's own
                // Configuration object untouched.
                Configuration configuration = new Configuration(resources.getConfiguration());
                Locale locale = configuration.locale;
                // Built from the bare code with no country, such as "pt", so only language-level
                // resources match.
                configuration.locale = new Locale(language);
                Resources localizedResources = new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration);
                text = localizedResources.getString(resId);
                // Puts the original locale back into the copy before Resources is rebuilt with it.
                configuration.locale = locale;
                // Recreating resources with the original locale restores the shared asset configuration.
                new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration);
            } else
            {
                text = "";
            }
        }
        return text;
    }

    /**
     * Looks up the test phrase in the language passed in rather than in languageCode, so it works
     * for any code without calling getInstance. With a Context set, a null code yields an empty
     * string.
     */
    public static String getTestSpeech(String s)
    {
        return getLocalizedString(s, R.string.strTtsTestSpeak);
    }

    public static VoiceText getInstance()
    {
        // The code is read again on every call, so a changed setting takes effect at the next
        // getInstance.
        languageCode = AppSettings.getTtsFormatterLangCode();
        if (languageCode != null && languageCode.equals("cs"))
        {
            if (czechVoice == null)
            {
                czechVoice = new CzechVoiceText();
            }
            return czechVoice;
        }
        if (languageCode != null && languageCode.equals("da"))
        {
            if (danishVoice == null)
            {
                danishVoice = new DanishVoiceText();
            }
            return danishVoice;
        }
        if (languageCode != null && languageCode.equals("nl"))
        {
            if (dutchVoice == null)
            {
                dutchVoice = new DutchVoiceText();
            }
            return dutchVoice;
        }
        if (languageCode != null && languageCode.equals("fi"))
        {
            if (finnishVoice == null)
            {
                finnishVoice = new FinnishVoiceText();
            }
            return finnishVoice;
        }
        if (languageCode != null && languageCode.equals("fr"))
        {
            if (frenchVoice == null)
            {
                frenchVoice = new FrenchVoiceText();
            }
            return frenchVoice;
        }
        if (languageCode != null && languageCode.equals("de"))
        {
            if (germanVoice == null)
            {
                germanVoice = new GermanVoiceText();
            }
            return germanVoice;
        }
        if (languageCode != null && languageCode.equals("it"))
        {
            if (italianVoice == null)
            {
                italianVoice = new ItalianVoiceText();
            }
            return italianVoice;
        }
        if (languageCode != null && languageCode.equals("ja"))
        {
            if (japaneseVoice == null)
            {
                japaneseVoice = new JapaneseVoiceText();
            }
            return japaneseVoice;
        }
        if (languageCode != null && languageCode.equals("ko"))
        {
            if (koreanVoice == null)
            {
                koreanVoice = new KoreanVoiceText();
            }
            return koreanVoice;
        }
        // Norwegian is matched by the code "nb".
        if (languageCode != null && languageCode.equals("nb"))
        {
            if (norwegianVoice == null)
            {
                norwegianVoice = new NorwegianVoiceText();
            }
            return norwegianVoice;
        }
        if (languageCode != null && languageCode.equals("pl"))
        {
            if (polishVoice == null)
            {
                polishVoice = new PolishVoiceText();
            }
            return polishVoice;
        }
        if (languageCode != null && languageCode.equals("pt"))
        {
            if (portugueseVoice == null)
            {
                portugueseVoice = new PortugueseVoiceText();
            }
            return portugueseVoice;
        }
        if (languageCode != null && languageCode.equals("ru"))
        {
            if (russianVoice == null)
            {
                russianVoice = new RussianVoiceText();
            }
            return russianVoice;
        }
        if (languageCode != null && languageCode.equals("es"))
        {
            if (spanishVoice == null)
            {
                spanishVoice = new SpanishVoiceText();
            }
            return spanishVoice;
        }
        if (languageCode != null && languageCode.equals("sv"))
        {
            if (swedishVoice == null)
            {
                swedishVoice = new SwedishVoiceText();
            }
            return swedishVoice;
        } else
        {
            if (englishVoice == null)
            {
                englishVoice = new EnglishVoiceText();
            }
            // An unlisted or null code falls back to English, and languageCode is reset to "en" so
            // later lookups also use English resources.
            languageCode = "en";
            return englishVoice;
        }
    }

    /**
     * Gives subclasses a lookup in the language selected by the latest getInstance call.
     */
    protected static String getVoiceString(int i)
    {
        return getLocalizedString(languageCode, i);
    }

    /**
     * Stores the service as the Context for every resource lookup; until this is called, lookups
     * return null.
     */
    public static void setContext(WorkoutService workoutservice)
    {
        appContext = workoutservice;
    }

    /**
     * Fills the localized pattern with the cadence, then adds a leading space and a trailing " .".
     * The pattern needs a placeholder that accepts an Integer, such as %d, or String.format
     * throws.
     */
    public final String formatAvgCadence(int i)
    {
        return (new StringBuilder()).append(" ").append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceAvgCadence), new Object[] {
    Integer.valueOf(i)
}
)).append(" .").toString();
    }

    /**
     * Same framing and Integer placeholder rule as formatAvgCadence, applied to the average heart
     * rate.
     */
    public final String formatAvgHeartRate(int i)
    {
        return (new StringBuilder()).append(" ").append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceAvgHeartRate), new Object[] {
    Integer.valueOf(i)
}
)).append(" .").toString();
    }

    /**
     * The pace text comes from formatPace, which a subclass may override; the Japanese version,
     * for example, puts the duration inside the unit pattern.
     */
    public final String formatAvgPace(float f)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        StringBuilder stringbuilder1 = new StringBuilder();
        String s = formatPace(f);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceAvgPace), new Object[] {
    stringbuilder1.append(s).toString()
}
)).append(".").toString();
    }

    /**
     * The speed text comes from formatSpeed, possibly overridden, and is placed into the
     * average-speed pattern ending with ".".
     */
    public final String formatAvgSpeed(float f)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        StringBuilder stringbuilder1 = new StringBuilder();
        String s = formatSpeed(f);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceAvgSpeed), new Object[] {
    stringbuilder1.append(s).toString()
}
)).append(".").toString();
    }

    /**
     * Current cadence, with the same framing and Integer placeholder rule as formatAvgCadence.
     */
    public final String formatCadence(int i)
    {
        return (new StringBuilder()).append(" ").append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceCadence), new Object[] {
    Integer.valueOf(i)
}
)).append(" .").toString();
    }

    /**
     * For zero or negative counts formatCalories returns an empty string, so the placeholder is
     * filled with nothing.
     */
    public final String formatCaloriesLeft(int i)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        StringBuilder stringbuilder1 = new StringBuilder();
        String s = formatCalories(i);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceCaloriesLeftToBurn), new Object[] {
    stringbuilder1.append(s).toString()
}
)).append(" .").toString();
    }

    public final String formatCaloriesTotal(int i)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        String s = formatCalories(i);
        // The calorie text itself is used as the format pattern with no arguments, so 0 calories
        // give just " .".
        return stringbuilder.append(String.format(formatLocale, s)).append(".").toString();
    }

    /**
     * The pattern takes two placeholders, with the distance first and the duration second.
     */
    public final String formatDistanceInTime(double d, long l)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        String distance = formatDistance(d);
        String duration = formatDuration(l);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceDistanceInTime), new Object[] {
    distance, duration
}
)).append(".").toString();
    }

    public final String formatDistanceMessage(double d)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        String s = formatDistance(d);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceDistance), new Object[] {
    s
}
)).append(".").toString();
    }

    /**
     * Reads the size of a distance offset, choosing the behind-target pattern for a negative value
     * and the ahead-target pattern for zero or a positive value. Unlike formatTimeVsTarget, it
     * adds no closing period.
     */
    public final String formatDistanceVsTarget(float f)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        String s = formatDistance(Math.abs(f));
        if (f < 0.0F)
        {
            StringBuilder stringbuilder2 = new StringBuilder();
            stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceDistanceBehindTarget), new Object[] {
    stringbuilder2.append(s).toString()
}
));
        } else
        if (f >= 0.0F)
        {
            StringBuilder stringbuilder1 = new StringBuilder();
            stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceDistanceAheadOfTarget), new Object[] {
    stringbuilder1.append(s).toString()
}
));
        }
        return stringbuilder.toString();
    }

    /**
     * Reads a count of whole seconds as hours, minutes and seconds, each with its singular or
     * plural word. For example, 61 gives one minute and one second, while 3725 gives one hour and
     * two minutes, because seconds are skipped once an hour is present. Zero gives "0" with the
     * seconds word, and a negative value matches no branch and gives an empty string.
     */
    public String formatDuration(long l)
    {
        StringBuilder stringbuilder = new StringBuilder();
        int totalSeconds = Math.round(l);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0)
        {
            StringBuilder stringbuilder3 = stringbuilder.append(hours).append(" ");
            String hourWord;
            if (hours == 1)
                hourWord = getLocalizedString(languageCode, R.string.voiceHour);
            else
                hourWord = getLocalizedString(languageCode, R.string.voiceHours);
            stringbuilder3.append(hourWord);
        }
        if (minutes > 0)
        {
            // A part is preceded by a space only when some text already came before it.
            if (stringbuilder.length() > 0)
                stringbuilder.append(" ");
            StringBuilder stringbuilder2 = stringbuilder.append(minutes).append(" ");
            String minuteWord;
            if (minutes == 1)
                minuteWord = getLocalizedString(languageCode, R.string.voiceMinute);
            else
                minuteWord = getLocalizedString(languageCode, R.string.voiceMinutes);
            stringbuilder2.append(minuteWord);
        }
        if (seconds > 0 && hours == 0)
        {
            if (stringbuilder.length() > 0)
                stringbuilder.append(" ");
            StringBuilder stringbuilder1 = stringbuilder.append(seconds).append(" ");
            String secondWord;
            if (seconds == 1)
                secondWord = getLocalizedString(languageCode, R.string.voiceSecond);
            else
                secondWord = getLocalizedString(languageCode, R.string.voiceSeconds);
            stringbuilder1.append(secondWord);
        }
        if (0L == l)
        {
            stringbuilder.append("0 ");
            stringbuilder.append(getLocalizedString(languageCode, R.string.voiceSeconds));
        }
        return stringbuilder.toString();
    }

    /**
     * Wraps formatDuration, which a subclass may override, in the localized duration pattern.
     */
    public final String formatDurationMessage(long l)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        String s = formatDuration(l);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceDuration), new Object[] {
    s
}
)).append(".").toString();
    }

    /**
     * Projected distance, read through formatDistance and placed in its pattern.
     */
    public final String formatExpectedFinishDistance(double d)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        String s = formatDistance(d);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceExpectedFinishDistance), new Object[] {
    s
}
)).append(".").toString();
    }

    /**
     * Projected time, read through formatDuration and placed in its pattern.
     */
    public final String formatExpectedFinishTime(long l)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        String s = formatDuration(l);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceExpectedFinishTime), new Object[] {
    s
}
)).append(".").toString();
    }

    /**
     * Current heart rate, with the same framing and Integer placeholder rule as formatAvgCadence.
     */
    public final String formatHeartRate(int i)
    {
        return (new StringBuilder()).append(" ").append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceHeartRate), new Object[] {
    Integer.valueOf(i)
}
)).append(" .").toString();
    }

    /**
     * Picks the spoken cue for the current interval, using the number of finished segments as its
     * index. The workout must therefore have fewer segments than the goal has intervals, or get
     * throws. Coach setting 2 reads an intensity word, setting 3 reads the interval's duration or
     * distance, and any other setting gives an empty string.
     */
    public final String formatIntervalIntensity(IntervalGoal intervalgoal, Workout workout)
    {
        int i = workout.getSegments().size();
        IntervalSample intervalsample = (IntervalSample)intervalgoal.interval.intervals.get(i);
        String s;
        if (AppSettings.getIntervalsAudioCoach() == 2)
        {
            StringBuilder stringbuilder1 = (new StringBuilder()).append("").append(". ");
            String intensity;
            // Zone 1 reads as medium and zone 2 as high; every other zone, including 0, reads as
            // low.
            switch (intervalsample.getZone())
            {
            case 1:
                intensity = getLocalizedString(languageCode, R.string.voiceMediumIntensity);
                break;
            case 2:
                intensity = getLocalizedString(languageCode, R.string.voiceHighIntensity);
                break;
            default:
                intensity = getLocalizedString(languageCode, R.string.voiceLowIntensity);
                break;
            }
            s = stringbuilder1.append(intensity).toString();
        } else
        if (AppSettings.getIntervalsAudioCoach() == 3)
        {
            // An interval with a duration is read as time; otherwise its distance is read, with no
            // leading space in either case.
            if (intervalsample.hasDuration())
            {
                s = "" + formatDuration(intervalsample.getDuration());
            } else
            {
                s = "" + formatDistance(intervalsample.getDistance());
            }
        } else
        {
            s = "";
        }
        return s;
    }

    /**
     * Lap pace, built from formatPace and placed in the lap pattern.
     */
    public final String formatLapPace(float f)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        StringBuilder stringbuilder1 = new StringBuilder();
        String s = formatPace(f);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceLapPace), new Object[] {
    stringbuilder1.append(s).toString()
}
)).append(".").toString();
    }

    /**
     * Lap speed, built from formatSpeed and placed in the lap pattern.
     */
    public final String formatLapSpeed(float f)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        StringBuilder stringbuilder1 = new StringBuilder();
        String s = formatSpeed(f);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceLapSpeed), new Object[] {
    stringbuilder1.append(s).toString()
}
)).append(".").toString();
    }

    /**
     * Turns f into a pace value with 1000 / 60 / f, so f = 4 gives about 4.17. UnitSystem converts
     * that value before formatDuration reads it, and the pace unit word follows after a space.
     */
    public String formatPace(float f)
    {
        UnitSystem unitsystem = UnitSystem.createDefault();
        long l = unitsystem.toDurationMillis(1000F / 60F / f);
        StringBuilder stringbuilder = new StringBuilder();
        String s = formatDuration(l);
        return stringbuilder.append(s).append(" ").append(getPaceUnit()).toString();
    }

    /**
     * Current pace, built from formatPace and placed in the pace pattern.
     */
    public final String formatPaceMessage(float f)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        StringBuilder stringbuilder1 = new StringBuilder();
        String s = formatPace(f);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voicePace), new Object[] {
    stringbuilder1.append(s).toString()
}
)).append(".").toString();
    }

    /**
     * Reads what is left of the next interval chosen by the workout. That is the remaining
     * distance when the interval has no duration and the remaining time otherwise. The result ends
     * with a space instead of a period.
     */
    public final String formatRemaining(IntervalGoal intervalgoal, Workout workout)
    {
        String s = "";
        List list = intervalgoal.interval.intervals;
        IntervalSample intervalsample = workout.nextInterval(list);
        if (!intervalsample.hasDuration())
        {
            String distance = formatDistance(workout.getDistanceRemaining(list));
            s = s + String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceRemainingDistance), new Object[] {
    distance
});
        } else
        {
            String time = formatDuration(workout.getTimeRemaining(list));
            s = s + String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceRemainingTime), new Object[] {
    time
});
        }
        return s + " ";
    }

    /**
     * Remaining distance, read through formatDistance with the usual leading space and closing
     * period.
     */
    public final String formatRemainingDistance(double d)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        String s = formatDistance(d);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceRemainingDistance), new Object[] {
    s
}
)).append(".").toString();
    }

    /**
     * Remaining time, read through formatDuration with the usual leading space and closing period.
     */
    public final String formatRemainingTime(long l)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        String s = formatDuration(l);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceRemainingTime), new Object[] {
    s
}
)).append(".").toString();
    }

    /**
     * Converts f with UnitSystem.toStandardValue and reads it as a whole part plus a spelled
     * fraction before the speed unit. So 12.5 gives "12", the decimal-point word, "5" and the unit
     * word.
     */
    public String formatSpeed(float f)
    {
        UnitSystem unitsystem = UnitSystem.createDefault();
        double speed = unitsystem.toStandardValue(f);
        long wholeUnits = (long)speed;
        double fraction = speed - wholeUnits;
        StringBuilder stringbuilder = new StringBuilder();
        String s = stringbuilder.append(wholeUnits).append(formatDecimal(fraction)).append(" ").toString();
        return s + getSpeedUnit();
    }

    /**
     * Current speed, built from formatSpeed and placed in the speed pattern.
     */
    public final String formatSpeedMessage(float f)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        StringBuilder stringbuilder1 = new StringBuilder();
        String s = formatSpeed(f);
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceSpeed), new Object[] {
    stringbuilder1.append(s).toString()
}
)).append(".").toString();
    }

    /**
     * The step count is passed as an Integer, so the pattern needs an integer placeholder such as
     * %d.
     */
    public final String formatSteps(int i)
    {
        return (new StringBuilder()).append(" ").append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceSteps), new Object[] {
    Integer.valueOf(i)
}
)).append(" .").toString();
    }

    /**
     * The rate is passed as a Long, which an integer placeholder such as %d also accepts.
     */
    public final String formatStepsPerMinute(long l)
    {
        return (new StringBuilder()).append(" ").append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceStepsPerMinute), new Object[] {
    Long.valueOf(l)
}
)).append(" .").toString();
    }

    /**
     * A negative offset picks the behind-target pattern and zero or a positive offset the
     * ahead-target one. The size of the offset is read through formatDuration, and a period always
     * closes the text.
     */
    public final String formatTimeVsTarget(long l)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        String s = formatDuration(Math.abs(l));
        if (l < 0L)
        {
            stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceTimeBehindTarget), new Object[] {
    s
}
));
        } else
        if (l >= 0L)
        {
            stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceTimeAheadOfTarget), new Object[] {
    s
}
));
        }
        return stringbuilder.append(".").toString();
    }

    /**
     * Converts the amount with UnitSystem.toDisplayValue and reads it as a whole part plus a
     * spelled fraction, then adds litres for unit system 0 or ounces otherwise. The amount text
     * carries its own leading space inside the pattern.
     */
    public final String formatWaterIntake(float f)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        StringBuilder stringbuilder1 = new StringBuilder();
        stringbuilder1.append(" ");
        UnitSystem unitsystem = UnitSystem.createDefault();
        float amount = unitsystem.toDisplayValue(f);
        long wholeUnits = (long)amount;
        double fraction = amount - (double)wholeUnits;
        stringbuilder1.append(wholeUnits).append(formatDecimal(fraction)).append(" ");
        String s;
        if (AppSettings.getUnitsSystem() == 0)
            s = getLocalizedString(languageCode, R.string.voiceLiters);
        else
            s = getLocalizedString(languageCode, R.string.voiceOunces);
        String amountText = stringbuilder1.append(s).toString();
        return stringbuilder.append(String.format(formatLocale, getLocalizedString(languageCode, R.string.voiceYouShouldDrink), new Object[] {
    amountText
}
)).append(".").toString();
    }

    /**
     * Static messages like this one use languageCode as left by the latest getInstance call.
     * Before any call it is null, which gives an empty text once a Context is set.
     */
    public static String getAutoPausedMessage()
    {
        return (new StringBuilder()).append(" ").append(getLocalizedString(languageCode, R.string.voiceTimeAutoPaused)).append(".").toString();
    }

    public static String getAutoResumedMessage()
    {
        return (new StringBuilder()).append(" ").append(getLocalizedString(languageCode, R.string.voiceTimeAutoResumed)).append(".").toString();
    }

    /**
     * The localized string serves as a SimpleDateFormat pattern for the current time in the
     * default locale. A pattern that SimpleDateFormat rejects makes it throw.
     */
    public static String getCurrentTimeMessage()
    {
        String s = getLocalizedString(languageCode, R.string.voiceCurrentTime);
        Date date = new Date();
        return (new StringBuilder()).append(" ").append((new SimpleDateFormat(s)).format(date)).append(" .").toString();
    }

    /**
     * The digit messages are fixed numerals rather than resource lookups, each framed by a leading
     * space and a trailing " .".
     */
    public static String getDigitFive()
    {
        return " 5 .";
    }

    public static String getDigitFour()
    {
        return " 4 .";
    }

    public static String getDigitOne()
    {
        return " 1 .";
    }

    public static String getDigitThree()
    {
        return " 3 .";
    }

    public static String getDigitTwo()
    {
        return " 2 .";
    }

    /**
     * Speaks the user's motto when both the user info and its motto are present, and the default
     * phrase otherwise.
     */
    public static String getEndorphinMessage()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(" ");
        if (AppSettings.getUserInfo() != null && AppSettings.getUserInfo().getMotto() != null)
            stringbuilder.append(AppSettings.getUserInfo().getMotto());
        else
            stringbuilder.append(getLocalizedString(languageCode, R.string.voiceFreeYourEndorphins));
        return stringbuilder.append(".").toString();
    }

    public static String getGoMessage()
    {
        return (new StringBuilder()).append(" ").append(getLocalizedString(languageCode, R.string.voiceGo)).append(".").toString();
    }

    /**
     * Unlike most messages, this one has no leading space and ends with ". ".
     */
    public static String getGoalReachedMessage()
    {
        StringBuilder stringbuilder = new StringBuilder();
        String s = stringbuilder.append(getLocalizedString(languageCode, R.string.voiceYouHaveReachedYourGoal)).append(". ").toString();
        return s;
    }

    public static String getGpsLostMessage()
    {
        return (new StringBuilder()).append(" ").append(getLocalizedString(languageCode, R.string.voiceGpsSignalLost)).append(".").toString();
    }

    public static String getGpsRestoredMessage()
    {
        return (new StringBuilder()).append(" ").append(getLocalizedString(languageCode, R.string.voiceGpsSignalRestored)).append(".").toString();
    }

    /**
     * Unit system 0 picks the per-kilometre word and any other value the per-mile word. The
     * Japanese formatter uses this text as a format pattern for the duration.
     */
    public static String getPaceUnit()
    {
        String s;
        if (AppSettings.getUnitsSystem() == 0)
            s = getLocalizedString(languageCode, R.string.voicePacePerKilometer);
        else
            s = getLocalizedString(languageCode, R.string.voicePacePerMile);
        return s;
    }

    public static String getPausedMessage()
    {
        return (new StringBuilder()).append(" ").append(getLocalizedString(languageCode, R.string.voiceTimePaused)).append(".").toString();
    }

    public static String getResumedMessage()
    {
        return (new StringBuilder()).append(" ").append(getLocalizedString(languageCode, R.string.voiceTimeResumed)).append(".").toString();
    }

    /**
     * Unit system 0 picks the kilometres-per-hour word and any other value the miles-per-hour
     * word. The Japanese formatter uses this text as a format pattern for the number.
     */
    public static String getSpeedUnit()
    {
        String s;
        if (AppSettings.getUnitsSystem() == 0)
            s = getLocalizedString(languageCode, R.string.voiceSpeedKilometersPerHour);
        else
            s = getLocalizedString(languageCode, R.string.voiceSpeedMilesPerHour);
        return s;
    }

}
