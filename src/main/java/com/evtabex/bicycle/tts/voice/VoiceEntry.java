/*
 * Describes one selectable TTS voice: a name, a locale, display resource ids, an optional label
 * and description, and a source type set by the constructor used. The first constructor always
 * uses the Chinese name and flag resources and takes the source type as given. The second takes
 * every display field and sets STATE_INSTALLING, and the third takes name and flag ids and sets
 * STATE_UNKNOWN. Fields left at 0 or null are what VoiceAdapter checks to hide the flag and the
 * description.
 */
package com.evtabex.bicycle.tts.voice;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.tts2.TtsEngine;

import java.util.Locale;

public final class VoiceEntry
{
    public String name;
    public Locale locale;
    /**
     * These display fields are package-private and are read directly by VoiceAdapter in the same
     * package.
     */
    int flagResId;
    int nameResId;
    public String description;
    String label;
    int descriptionResId;
    
    private int sourceType;
    
    public VoiceEntry(String name, Locale locale, int sourceType)
    {
        flagResId = 0;
        nameResId = 0;
        description = null;
        label = null;
        descriptionResId = 0;
        this.name = name;
        this.locale = locale;
        nameResId = R.string.strLanguageZhoCHN;
        flagResId = R.drawable.flag_zho_chn;
        this.sourceType = sourceType;
    }

    public VoiceEntry(String name, Locale locale, String label, int descriptionResId, String description, 
                      int nameResId, int flagResId)
    {
        super();
        this.flagResId = 0;
        this.nameResId = 0;
        this.description = null;
        this.label = null;
        this.descriptionResId = 0;
        this.name = name;
        this.locale = locale;
        this.label = label;
        this.descriptionResId = descriptionResId;
        this.description = description;
        this.nameResId = nameResId;
        this.flagResId = flagResId;
        sourceType = TtsEngine.STATE_INSTALLING;
    }

    public VoiceEntry(String name, Locale locale, int nameResId, int flagResId)
    {
        super();
        this.flagResId = 0;
        this.nameResId = 0;
        this.description = null;
        this.label = null;
        this.descriptionResId = 0;
        this.name = name;
        this.locale = locale;
        this.nameResId = nameResId;
        this.flagResId = flagResId;
        sourceType = TtsEngine.STATE_UNKNOWN;
    }
}
