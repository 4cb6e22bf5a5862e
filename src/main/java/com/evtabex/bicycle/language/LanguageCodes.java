/*
 * Maps a Locale to a two-letter language code and builds a list of supported Locales, with both
 * gated by static per-language enable flags. toLanguageCode checks the locale's toString() against
 * fixed "language_country" prefixes in a fixed order and returns the code of the first enabled
 * match, or null. getLocales builds a list of Locale objects from the same flags and caches it on
 * the first call. Flags must therefore be set before that first call, because later flag changes
 * never alter the cached list. With the default values only Chinese is enabled.
 */
package com.evtabex.bicycle.language;

import java.util.ArrayList;
import java.util.Locale;

public final class LanguageCodes
{
    /**
     * Each public mutable flag gates both its branch in toLanguageCode and the Locales added for
     * that language in getLocales; only enableChinese starts as true.
     */
    public static boolean enableCzech = false;
    public static boolean enableDanish = false;
    public static boolean enableDutch = false;
    public static boolean enableEnglish = false;
    public static boolean enableFinnish = false;
    public static boolean enableFrench = false;
    public static boolean enableGerman = false;
    public static boolean enableItalian = false;
    public static boolean enableJapanese = false;
    public static boolean enableKorean = false;
    public static boolean enableNorwegian = false;
    public static boolean enablePolish = false;
    public static boolean enablePortuguese = false;
    public static boolean enableRussian = false;
    public static boolean enableSpanish = false;
    public static boolean enableSwedish = false;
    public static boolean enableChinese = true;
    
    /**
     * Returns null for a null locale, an empty toString(), or no enabled match. Example with the
     * defaults: new Locale("zho", "CHN") prints "zho_CHN" and gives "zh", while new Locale("eng",
     * "USA") gives null because enableEnglish is false.
     */
    public static String toLanguageCode(Locale locale)
    {
        if (locale != null)
        {
            // toString() keeps the exact language and country strings the Locale was built with,
            // joined by "_", so "nl_NL" and "nld_NLD" are different strings. startsWith also lets
            // a locale with a variant, such as "eng_USA_x", match.
            String localeVal = locale.toString();
            if (localeVal != null && localeVal.length() != 0)
            {
                if (enableCzech && localeVal.startsWith("ces_CZE"))
                {
                    return "cs";
                }
                if (enableDanish && localeVal.startsWith("dan_DNK"))
                {
                    return "da";
                }
                // Both the three-letter and the two-letter Dutch forms are listed, because the
                // prefix test compares raw strings rather than normalised codes.
                if (enableDutch && 
                    (localeVal.startsWith("nld_NLD") || localeVal.startsWith("nl_NL")))
                {
                    return "nl";
                }
                if (enableEnglish && 
                    (localeVal.startsWith("eng_USA") || localeVal.startsWith("eng_GBR") ||
                     localeVal.startsWith("eng_AUS")))
                {
                    return "en";
                }
                // This second English test compares ISO3 codes instead of the raw string, so a
                // two-letter new Locale("en", "GB") still maps to "en". It is reached only when
                // enableEnglish is true. getISO3Language and getISO3Country throw
                // MissingResourceException when a code has no three-letter form.
                if (enableEnglish && locale.getISO3Language().equals("eng") &&
                    locale.getISO3Country().equals("GBR"))
                {
                    return "en";
                }
                if (enableFinnish && localeVal.startsWith("fin_FIN"))
                {
                    return "fi";
                }
                if (enableFrench &&
                    (localeVal.startsWith("fra_CAN") || localeVal.startsWith("fr_FR")))
                {
                    return "fr";
                }
                if (enableGerman && localeVal.startsWith("deu_DEU"))
                {
                    return "de";
                }
                if (enableItalian && localeVal.startsWith("ita_ITA"))
                {
                    return "it";
                }
                if (enableJapanese && localeVal.startsWith("jpn_JPN"))
                {
                    return "ja";
                }
                if (enableKorean && localeVal.startsWith("kor_KOR"))
                {
                    return "ko";
                }
                if (enableNorwegian && localeVal.startsWith("nor_NOR"))
                {
                    // Norwegian is reported as "nb", not "no".
                    return "nb";
                }
                if (enablePolish && localeVal.startsWith("pol_POL"))
                {
                    return "pl";
                }
                if (enablePortuguese &&
                    (localeVal.startsWith("por_BRA") || localeVal.startsWith("por_PRT")))
                {
                    return "pt";
                }
                if (enableRussian && localeVal.startsWith("rus_RUS"))
                {
                    return "ru";
                }
                if (enableSpanish && 
                    (localeVal.startsWith("es_ES") || localeVal.startsWith("spa_ESP") ||
                     localeVal.startsWith("spa_MEX")))
                {
                    return "es";
                }
                if (enableSwedish && localeVal.startsWith("swe_SWE"))
                {
                    return "sv";
                }
                if (enableChinese && localeVal.startsWith("zho_CHN"))
                {
                    return "zh";
                }
            }
        }
        return null;
    }
    
    /**
     * Lazily built cache of Locale objects for getLocales; it stays null until the first call and
     * is never rebuilt.
     */
    private static ArrayList locales;
    
    /**
     * Returns the same shared list instance on every call, so a caller that modifies it changes
     * what later callers see. The insertion order is fixed: English, Chinese, Norwegian, then the
     * remaining languages. With the defaults the list holds only zho_CHN.
     */
    public static ArrayList getLocales()
    {
        if (locales == null)
        {
            locales = new ArrayList();
            
            if (enableEnglish)
            {
                locales.add(new Locale("eng", "USA"));
                locales.add(new Locale("eng", "GBR"));
                locales.add(new Locale("eng", "AUS"));
            }
            if (enableChinese)
            {
                locales.add(new Locale("zho", "CHN"));
            }
            if (enableNorwegian)
            {
                locales.add(new Locale("nor", "NOR"));
            }
            if (enableDanish)
            {
                locales.add(new Locale("dan", "DNK"));
            }
            if (enableCzech)
            {
                locales.add(new Locale("ces", "CZE"));
            }
            if (enableDutch)
            {
                locales.add(new Locale("nld", "NLD"));
                locales.add(new Locale("nl", "NL"));
            }
            if (enableFinnish)
            {
                locales.add(new Locale("fin", "FIN"));
            }
            if (enableFrench)
            {
                locales.add(new Locale("fra", "CAN"));
                locales.add(new Locale("fr", "FR"));
            }
            if (enableGerman)
            {
                locales.add(new Locale("deu", "DEU"));
            }
            if (enableItalian)
            {
                locales.add(new Locale("ita", "ITA"));
            }
            if (enableJapanese)
            {
                locales.add(new Locale("jpn", "JPN"));
            }
            if (enableKorean)
            {
                locales.add(new Locale("kor", "KOR"));
            }
            if (enablePolish)
            {
                locales.add(new Locale("pol", "POL"));
            }
            if (enablePortuguese)
            {
                locales.add(new Locale("por", "BRA"));
            }
            if (enableRussian)
            {
                locales.add(new Locale("rus", "RUS"));
            }
            if (enableSpanish)
            {
                locales.add(new Locale("es", "ES"));
                locales.add(new Locale("spa", "ESP"));
                locales.add(new Locale("spa", "MEX"));
            }
            if (enableSwedish)
            {
                locales.add(new Locale("swe", "SWE"));
            }
        }
        return locales;
    }
}
