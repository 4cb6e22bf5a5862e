package com.evtabex.bicycle.voice;

import com.evtabex.bicycle.R;

/**
 * Overrides only formatDuration. Hours still choose singular or plural, and all other formatters
 * are inherited unchanged.
 */
public final class DanishVoiceText extends VoiceText
{

    // Minutes and seconds always use the plural form.
    @Override
    public final String formatDuration(long l)
    {
        StringBuilder stringbuilder = new StringBuilder();
        int i = Math.round(l);
        int j = i % 60;
        int k = (i / 60) % 60;
        int i1 = i / 3600;
        if (i1 > 0)
        {
            StringBuilder stringbuilder3 = stringbuilder.append(i1).append(" ");
            String s;
            if (i1 == 1)
                s = getVoiceString(R.string.voiceHour);
            else
                s = getVoiceString(R.string.voiceHours);
            stringbuilder3.append(s);
        }
        if (k > 0)
        {
            if (stringbuilder.length() > 0)
                stringbuilder.append(" ");
            stringbuilder.append(k).append(" ").append(getVoiceString(R.string.voiceMinutes));
        }
        if (j > 0 && i1 == 0)
        {
            if (stringbuilder.length() > 0)
                stringbuilder.append(" ");
            stringbuilder.append(j).append(" ").append(getVoiceString(R.string.voiceSeconds));
        }
        // A zero duration is still spoken as "0" with the plural seconds word, matching the base
        // class.
        if (0L == l)
        {
            stringbuilder.append("0 ");
            stringbuilder.append(getVoiceString(R.string.voiceSeconds));
        }
        return stringbuilder.toString();
    }
}
