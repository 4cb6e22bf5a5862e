/*
 * Immutable pairing of a locale-prefix code with the string and drawable resource ids for a
 * language's display name and flag.
 */
package com.evtabex.bicycle.language;

public final class LanguageEntry
{
    public LanguageEntry(String code, int nameResId, int flagResId)
    {
        this.code = code;
        this.nameResId = nameResId;
        this.flagResId = flagResId;
    }

    public final String code;
    public final int nameResId;
    public final int flagResId;
}
