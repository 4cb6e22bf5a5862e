/*
 * Danish formatter that changes only how durations are spoken. Hours still choose between singular
 * and plural words, while minutes and seconds take the plural word whatever their count. Every
 * other message comes from VoiceText.
 */
package com.evtabex.bicycle.voice;

import com.evtabex.bicycle.R;

public final class DanishVoiceText extends VoiceText
{

    // Minutes and seconds always use the plural form.
    @Override
    public final String formatDuration(long l)
    {
        StringBuilder stringbuilder = new StringBuilder();
        // The value is counted as whole seconds: 3725 splits into 1 hour, 2 minutes and 5 seconds.
        int totalSeconds = Math.round(l);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0)
        {
            StringBuilder stringbuilder3 = stringbuilder.append(hours).append(" ");
            String hourWord;
            if (hours == 1)
                hourWord = getVoiceString(R.string.voiceHour);
            else
                hourWord = getVoiceString(R.string.voiceHours);
            stringbuilder3.append(hourWord);
        }
        if (minutes > 0)
        {
            if (stringbuilder.length() > 0)
                stringbuilder.append(" ");
            stringbuilder.append(minutes).append(" ").append(getVoiceString(R.string.voiceMinutes));
        }
        // Seconds are dropped once an hour is present, so 3725 is read as hours and minutes only.
        if (seconds > 0 && hours == 0)
        {
            if (stringbuilder.length() > 0)
                stringbuilder.append(" ");
            stringbuilder.append(seconds).append(" ").append(getVoiceString(R.string.voiceSeconds));
        }
        // Zero added no part above, so it is read as "0" plus the seconds word. A negative value
        // fails every check and gives an empty string.
        if (0L == l)
        {
            stringbuilder.append("0 ");
            stringbuilder.append(getVoiceString(R.string.voiceSeconds));
        }
        return stringbuilder.toString();
    }
}
