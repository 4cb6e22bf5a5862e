/*
 * Japanese formatter that places the spoken number inside the localized unit text, used as a
 * pattern, for both pace and speed. Other formatters append the unit after the number instead.
 * Every other message comes from VoiceText.
 */
package com.evtabex.bicycle.voice;

import com.evtabex.bicycle.utils.UnitSystem;

import java.util.Locale;

public final class JapaneseVoiceText extends VoiceText
{

    // The unit string is a format pattern that places the value.
    @Override
    public final String formatPace(float f)
    {
        UnitSystem unitsystem = UnitSystem.createDefault();
        // Same pace value as the base class: 1000 / 60 / f, so f = 4 gives about 4.17, which
        // UnitSystem converts before formatDuration reads it.
        long l = unitsystem.toDurationMillis(1000F / 60F / f);
        StringBuilder stringbuilder = new StringBuilder();
        Locale locale = formatLocale;
        String s = getPaceUnit();
        Object aobj[] = new Object[1];
        aobj[0] = formatDuration(l);
        return stringbuilder.append(String.format(locale, s, aobj)).toString();
    }

    @Override
    public final String formatSpeed(float f)
    {
        Locale locale = formatLocale;
        String s = getSpeedUnit();
        Object aobj[] = new Object[1];
        UnitSystem unitsystem = UnitSystem.createDefault();
        double d = unitsystem.toStandardValue(f);
        // Splits off the whole part and spells the fraction through formatDecimal, so 12.5 becomes
        // "12" followed by the decimal-point word and "5".
        long l = (long)d;
        double d1 = d - (double)l;
        aobj[0] = (new StringBuilder()).append(l).append(formatDecimal(d1)).toString();
        StringBuilder stringbuilder = new StringBuilder();
        return stringbuilder.append(String.format(locale, s, aobj)).toString();
    }
}
