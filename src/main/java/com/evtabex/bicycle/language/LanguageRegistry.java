/*
 * Finds the display name and flag for a Locale in a fixed table of LanguageEntry rows. The table
 * is built on the first findLanguage call and kept in a static field. The lookup scans the rows in
 * insertion order and returns the first row whose code is a prefix of the locale's toString(). If
 * none matches, it repeats the scan with an ISO3 "language_country" string. No enable flags apply
 * here, so every listed language can be found, unlike in LanguageCodes.
 */
package com.evtabex.bicycle.language;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class LanguageRegistry
{
    /**
     * Returns null for a null locale, an empty toString(), or no match in either pass. The table
     * is built before the null check, so even a null call populates the cache.
     */
    public static LanguageEntry findLanguage(Locale locale)
    {
        // The table is built through a local reference and then stored in the static field, so
        // later calls skip construction.
        ArrayList languages = LanguageRegistry.languages;
        if (languages == null)
        {
            languages = LanguageRegistry.languages = new ArrayList();
            languages.add(new LanguageEntry("zho_CHN", R.string.strLanguageZhoCHN, 
                                            R.drawable.flag_zho_chn));
            languages.add(new LanguageEntry("eng_USA", R.string.strLanguageEnglishUS, 
                                            R.drawable.flag_english_us));
            languages.add(new LanguageEntry("eng_GBR", R.string.strLanguageEnglishUK, 
                                            R.drawable.flag_english_uk));
            languages.add(new LanguageEntry("eng_AUS", R.string.strLanguageEnglishAU, 
                                            R.drawable.flag_english_au));
            languages.add(new LanguageEntry("nor_NOR", R.string.strLanguageNorwegian, 
                                            R.drawable.flag_norwegian));
            // This row shares the Norwegian resources, so both three-letter Norwegian codes
            // resolve to the same name and flag.
            languages.add(new LanguageEntry("nob_NOR", R.string.strLanguageNorwegian, 
                                            R.drawable.flag_norwegian));
            languages.add(new LanguageEntry("dan_DNK", R.string.strLanguageDanish, 
                                            R.drawable.flag_danish));
            languages.add(new LanguageEntry("ces_CZE", R.string.strLanguageCzech, 
                                            R.drawable.flag_czech));
            languages.add(new LanguageEntry("nld_NLD", R.string.strLanguageDutch, 
                                            R.drawable.flag_dutch));
            // The two-letter form sits next to "nld_NLD" because the first pass compares the raw
            // toString(), which keeps whichever code form the Locale was built with.
            languages.add(new LanguageEntry("nl_NL", R.string.strLanguageDutch, 
                                            R.drawable.flag_dutch));
            languages.add(new LanguageEntry("fin_FIN", R.string.strLanguageFinish, 
                                            R.drawable.flag_finnish));
            languages.add(new LanguageEntry("fra_CAN", R.string.strLanguageFrenchCanadian, 
                                            R.drawable.flag_french_canadian));
            languages.add(new LanguageEntry("fr_FR", R.string.strLanguageFrench, 
                                            R.drawable.flag_french));
            languages.add(new LanguageEntry("fra_FRA", R.string.strLanguageFrench, 
                                            R.drawable.flag_french));
            languages.add(new LanguageEntry("deu_DEU", R.string.strLanguageGerman, 
                                            R.drawable.flag_german));
            languages.add(new LanguageEntry("ita_ITA", R.string.strLanguageItalian, 
                                            R.drawable.flag_italian));
            languages.add(new LanguageEntry("jpn_JPN", R.string.strLanguageJapanese, 
                                            R.drawable.flag_japanese));
            languages.add(new LanguageEntry("kor_KOR", R.string.strLanguageKorean, 
                                            R.drawable.flag_korean));
            languages.add(new LanguageEntry("pol_POL", R.string.strLanguagePolish, 
                                            R.drawable.flag_polish));
            languages.add(new LanguageEntry("por_BRA", R.string.strLanguagePortugeseBrazilian, 
                                            R.drawable.flag_portugese_brazilian));
            languages.add(new LanguageEntry("rus_RUS", R.string.strLanguageRusian, 
                                            R.drawable.flag_russian));
            languages.add(new LanguageEntry("es_ES", R.string.strLanguageSpanishEuropean, 
                                            R.drawable.flag_spanish));
            languages.add(new LanguageEntry("spa_ESP", R.string.strLanguageSpanishEuropean, 
                                            R.drawable.flag_spanish_european));
            languages.add(new LanguageEntry("spa_MEX", R.string.strLanguageSpanishMexican, 
                                            R.drawable.flag_spanish_mexican));
            languages.add(new LanguageEntry("swe_SWE", R.string.strLanguageSwedish, 
                                            R.drawable.flag_swedish));
        }
        LanguageRegistry.languages = languages;
        if (locale == null)
        {
            return null;
        }
        String localeStr = locale.toString();
        if (localeStr != null && localeStr.length() != 0)
        {
            // The first prefix match wins, so row order matters. A shorter code placed earlier
            // would take every locale that starts with it before a longer row is reached.
            for (Iterator i = LanguageRegistry.languages.iterator(); i.hasNext();)
            {
                LanguageEntry languageEntry = (LanguageEntry)i.next();
                if (localeStr.startsWith(languageEntry.code))
                {
                    return languageEntry;
                }
            }

            // Fall back to the ISO3 language/country form, e.g. "eng_GBR"
            localeStr = (new StringBuilder(String.valueOf(locale.getISO3Language()))).append("_").append(locale.getISO3Country()).toString();
            // Trace: new Locale("en", "GB") prints "en_GB" and matches no row in the first pass.
            // In the second pass its ISO3 form matches the eng_GBR row. MissingResourceException
            // from the ISO3 getters is not caught and reaches the caller.
            for (Iterator i = LanguageRegistry.languages.iterator(); i.hasNext();)
            {
                LanguageEntry languageEntry = (LanguageEntry)i.next();
                if (localeStr.startsWith(languageEntry.code))
                {
                    return languageEntry;
                }
            }

            return null;
        } else
        {
            return null;
        }
    }

    public LanguageRegistry()
    {
    }

    /**
     * Shared row table; null until the first findLanguage call and never rebuilt after that.
     */
    private static ArrayList languages;
}
