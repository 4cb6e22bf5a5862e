/*
 * Describes an engine with a fixed catalogue of named voices, each added only when its language is
 * switched on in LanguageCodes, and opens store pages for the engine and for single voices. The
 * engine starts in the installing state. Both store links carry the host app's package as a
 * referrer, and a failed launch is logged and otherwise ignored.
 */
package com.evtabex.bicycle.tts2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.language.LanguageCodes;
import com.evtabex.bicycle.tts.voice.VoiceEntry;
import com.evtabex.bicycle.ui.SettingsAudioLanguagesActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class SvoxEngine extends TtsEngine {
    public static String SVOX_TITLE = "SVOX Classic TTS";
    /**
     * Used as this engine's package, which isCurrentEngine compares with the saved engine name and
     * openStorePage puts into the store link.
     */
    public static String SVOX_PACKAGE = "com.svox.classic";

    public SvoxEngine(Context c) {
        // The superclass constructor used here stores only the context, so every other field is
        // set below.
        super(c);
        // Starting as installing makes isInstalling true and isReady false until state is changed
        // from outside this class.
        this.state = TtsEngine.STATE_INSTALLING;
        this.packageName = SVOX_PACKAGE;
        this.nameResId = R.string.strTtsSvoxEngineName;
        // Voices are appended in the order of the language checks below, so the list follows that
        // order; with every flag off the list stays empty, and with all seventeen flags on it
        // holds 37 voices.
        this.voices = new ArrayList();
        if (LanguageCodes.enableChinese) {
        	// Each locale carries the voice name as its variant, so two voices of one language and
        	// country still get distinct locales. The variable ve is reused, but each add stores a
        	// newly built entry.
        	VoiceEntry ve=new VoiceEntry("zh",new Locale("zho", "CHN", "Yun"), "Yun", R.string.strSettingsFemale,  "cmn_chn_fem", R.string.strLanguageZhoCHN,R.drawable.flag_zho_chn);
            this.voices.add(ve);
           // Both Chinese voices share language and country codes and differ in variant,
           // description string and language name resource.
           ve= new VoiceEntry("zh",new Locale("zho", "CHN", "Hei Wan"), "Hei Wan", R.string.strSettingsFemale, "yue_chn_fem", R.string.strLanguageZhoCHNYUE, R.drawable.flag_zho_chn);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableEnglish) {
        	// English holds eight voices across three countries; the Benny, DarkLord and Ghost
        	// entries pass a style resource where the others pass a gender one.
        	VoiceEntry ve=new VoiceEntry("en",new Locale("eng", "GBR", "Victoria"), "Victoria", R.string.strSettingsFemale,  "eng_gbr_fem", R.string.strLanguageEnglishUK,R.drawable.flag_english_uk);
            this.voices.add(ve);
            ve=new VoiceEntry("en",new Locale("eng", "GBR", "Oliver"), "Oliver", R.string.strSettingsMale, "eng_gbr_male", R.string.strLanguageEnglishUK, R.drawable.flag_english_uk);
            this.voices.add(ve);
            ve=new VoiceEntry("en",new Locale("eng", "USA", "Grace"), "Grace", R.string.strSettingsFemale,  "eng_usa_fem", R.string.strLanguageEnglishUS,R.drawable.flag_english_us);
            this.voices.add(ve);
            ve=new VoiceEntry("en",new Locale("eng", "USA", "Michael"), "Michael", R.string.strSettingsMale, "eng_usa_male", R.string.strLanguageEnglishUS, R.drawable.flag_english_us);
            this.voices.add(ve);
            ve=new VoiceEntry("en",new Locale("eng", "USA", "Benny"), "Benny", R.string.strLanguageChild,  "eng_usa_child", R.string.strLanguageEnglishUS,R.drawable.flag_english_us);
            this.voices.add(ve);
            ve=new VoiceEntry("en",new Locale("eng", "USA", "DarkLord"), "DarkLord", R.string.strLanguageDark, "eng_usa_dark", R.string.strLanguageEnglishUS, R.drawable.flag_english_us);
            this.voices.add(ve);
            ve=new VoiceEntry("en",new Locale("eng", "USA", "Ghost"), "Ghost", R.string.strLanguageGhost,  "eng_usa_ghost", R.string.strLanguageEnglishUS,R.drawable.flag_english_us);
            this.voices.add(ve);
            ve=new VoiceEntry("en",new Locale("eng", "AUS", "Olivia"), "Olivia", R.string.strSettingsFemale, "eng_aus_fem", R.string.strLanguageEnglishAU, R.drawable.flag_english_au);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableSpanish) {
        	// Java's Locale keeps language and country exactly as given, so Locale("es", "ES") and
        	// Locale("spa", "ESP") are different values; code that matches these voices by locale
        	// must allow for both forms. The same mix of two- and three-letter codes occurs for
        	// French and Dutch.
        	VoiceEntry ve=new VoiceEntry("es",new Locale("es", "ES", "Noelia"), "Noelia", R.string.strSettingsFemale,  "es_es_fem", R.string.strLanguageSpanishEuropean,R.drawable.flag_spanish_european);
            this.voices.add(ve);
            ve=new VoiceEntry("es",new Locale("spa", "ESP", "Pablo"), "Pablo", R.string.strSettingsMale, "spa_esp_male", R.string.strLanguageSpanishEuropean, R.drawable.flag_spanish_european);
            this.voices.add(ve);
            ve=new VoiceEntry("es",new Locale("spa", "MEX", "Angelica"), "Angelica", R.string.strSettingsFemale,  "spa_mex_fem", R.string.strLanguageSpanishMexican,R.drawable.flag_spanish_mexican);
            this.voices.add(ve);
            ve=new VoiceEntry("es",new Locale("spa", "MEX", "Juan"), "Juan", R.string.strSettingsMale, "spa_mex_male", R.string.strLanguageSpanishMexican, R.drawable.flag_spanish_mexican);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableFrench) {
        	VoiceEntry ve=new VoiceEntry("fr",new Locale("fr", "FR", "Aurelie"), "Aurelie", R.string.strSettingsFemale,  "fr_fr_fem", R.string.strLanguageFrench,R.drawable.flag_french);
            this.voices.add(ve);
            ve=new VoiceEntry("fr",new Locale("fr", "FR", "Luc"), "Luc", R.string.strSettingsMale, "fr_fr_male", R.string.strLanguageFrench, R.drawable.flag_french);
            this.voices.add(ve);
            ve=new VoiceEntry("fr",new Locale("fra", "CAN", "Chantal"), "Chantal", R.string.strSettingsFemale,  "fra_can_fem", R.string.strLanguageFrenchCanadian,R.drawable.flag_french_canadian);
            this.voices.add(ve);
            ve=new VoiceEntry("fr",new Locale("fra", "CAN", "Nicholas"), "Nicholas", R.string.strSettingsMale, "fra_can_male", R.string.strLanguageFrenchCanadian, R.drawable.flag_french_canadian);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableGerman) {
        	VoiceEntry ve=new VoiceEntry("de",new Locale("deu", "DEU", "Petra"), "Petra", R.string.strSettingsFemale,  "deu_deu_fem", R.string.strLanguageGerman,R.drawable.flag_german);
            this.voices.add(ve);
            ve=new VoiceEntry("de",new Locale("deu", "DEU", "Markus"), "Markus", R.string.strSettingsMale, "deu_deu_male", R.string.strLanguageGerman, R.drawable.flag_german);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableItalian) {
        	VoiceEntry ve=new VoiceEntry("it",new Locale("ita", "ITA", "Bianca"), "Bianca", R.string.strSettingsFemale,  "ita_ita_fem", R.string.strLanguageItalian,R.drawable.flag_italian);
            this.voices.add(ve);
            ve=new VoiceEntry("it",new Locale("ita", "ITA", "Marco"), "Marco", R.string.strSettingsMale, "ita_ita_male", R.string.strLanguageItalian, R.drawable.flag_italian);
            this.voices.add(ve);
        }
        if (LanguageCodes.enablePortuguese) {
        	// Portuguese covers Portugal with two voices and Brazil with one.
        	VoiceEntry ve=new VoiceEntry("pt",new Locale("por", "PRT", "Catarina"), "Catarina", R.string.strSettingsFemale,  "por_prt_fem", R.string.strLanguagePortugese,R.drawable.flag_portugese);
            this.voices.add(ve);
            ve=new VoiceEntry("pt",new Locale("por", "PRT", "Joaquim"), "Joaquim", R.string.strSettingsMale, "por_prt_male", R.string.strLanguagePortugese, R.drawable.flag_portugese);
            this.voices.add(ve);
            ve=new VoiceEntry("pt",new Locale("por", "BRA", "Luciana"), "Luciana", R.string.strSettingsFemale,  "por_bra_fem", R.string.strLanguagePortugeseBrazilian,R.drawable.flag_portugese_brazilian);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableDanish) {
        	VoiceEntry ve=new VoiceEntry("da",new Locale("dan", "DNK", "Sara"), "Sara", R.string.strSettingsFemale,  "dan_dnk_fem", R.string.strLanguageDanish,R.drawable.flag_danish);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableNorwegian) {
        	// The language code here is nb, while the locale uses nor.
        	VoiceEntry ve=new VoiceEntry("nb",new Locale("nor", "NOR", "Nora"), "Nora", R.string.strSettingsFemale,  "nor_nor_fem", R.string.strLanguageNorwegian,R.drawable.flag_norwegian);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableSwedish) {
        	VoiceEntry ve=new VoiceEntry("sv",new Locale("swe", "SWE", "Klara"), "Klara", R.string.strSettingsFemale,  "swe_swe_fem", R.string.strLanguageSwedish,R.drawable.flag_swedish);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableFinnish) {
        	VoiceEntry ve=new VoiceEntry("fi",new Locale("fin", "FIN", "Satu"), "Satu", R.string.strSettingsFemale,  "fin_fin_fem", R.string.strLanguageFinish,R.drawable.flag_finnish);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableDutch) {
        	// Dutch lists its male voice first, with three-letter codes, and its female voice with
        	// two-letter ones.
        	VoiceEntry ve=new VoiceEntry("nl",new Locale("nld", "NLD", "Jan"), "Jan", R.string.strSettingsMale,  "nld_nld_male", R.string.strLanguageDutch,R.drawable.flag_dutch);
            this.voices.add(ve);
            ve=new VoiceEntry("nl",new Locale("nl", "NL", "Lena"), "Lena", R.string.strSettingsFemale, "nl_nl_fem", R.string.strLanguageDutch, R.drawable.flag_dutch);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableJapanese) {
        	VoiceEntry ve=new VoiceEntry("ja",new Locale("jpn", "JPN", "Misaki"), "Misaki", R.string.strSettingsFemale,  "jpn_jpn_fem", R.string.strLanguageJapanese,R.drawable.flag_japanese);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableKorean) {
        	VoiceEntry ve=new VoiceEntry("ko",new Locale("kor", "KOR", "Sora"), "Sora", R.string.strSettingsFemale,  "kor_kor_fem", R.string.strLanguageKorean,R.drawable.flag_korean);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableRussian) {
        	VoiceEntry ve=new VoiceEntry("ru",new Locale("rus", "RUS", "Katja"), "Katja", R.string.strSettingsFemale,  "rus_rus_fem", R.string.strLanguageRusian,R.drawable.flag_russian);
            this.voices.add(ve);
            ve=new VoiceEntry("ru",new Locale("rus", "RUS", "Yuri"), "Yuri", R.string.strSettingsMale, "rus_rus_male", R.string.strLanguageRusian, R.drawable.flag_russian);
            this.voices.add(ve);
        }
        if (LanguageCodes.enablePolish) {
        	VoiceEntry ve=new VoiceEntry("pl",new Locale("pol", "POL", "Eva"), "Eva", R.string.strSettingsFemale,  "pol_pol_fem", R.string.strLanguagePolish,R.drawable.flag_polish);
            this.voices.add(ve);
        }
        if (LanguageCodes.enableCzech) {
        	VoiceEntry ve=new VoiceEntry("cs",new Locale("ces", "CZE", "Iveta"), "Iveta", R.string.strSettingsFemale,  "ces_cze_fem", R.string.strLanguageCzech,R.drawable.flag_czech);
            this.voices.add(ve);
        }
    }

    @Override
    public final void openStorePage(SettingsAudioLanguagesActivity activity) {
        // pack is the engine's package and the store target; pack2 is the host app's package, used
        // only in the referrer.
        String pack = getPackageName();
        String pack2 = activity.getPackageName();
        // %3D and %26 are the encoded = and &, so the three utm pairs stay inside the single
        // referrer value instead of becoming extra query parameters. For a host package x.y this
        // gives &referrer=utm_source%3Dx.y%26utm_medium%3Dandroid%26utm_campaign%3Dx.y.
        String ref = "&referrer=utm_source%3D" + pack2 + "%26utm_medium%3Dandroid%26utm_campaign%3D" + pack2;
        String uri = "market://details?id=" + pack + ref;
        // A failure leaves the user on the current screen. The built message is logged.
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
        } catch (Exception e) {
            String message = new StringBuilder("startEngineInstall exception = ").append(e).toString();
            // The message embeds the exception's text, and the exception is also passed so its
            // stack trace is logged.
            Log.w("SvoxEngine", message, e);
        }
    }

    @Override
    public final void openVoiceInstall(SettingsAudioLanguagesActivity activity, VoiceEntry voice) {
        String desc = voice.description;
        String pack = activity.getPackageName();
        // The referrer has the same shape as in openStorePage, with the host package as both
        // source and campaign.
        String ref = "&referrer=utm_source%3D" + pack + "%26utm_medium%3Dandroid%26utm_campaign%3D" + pack;
        String uri = "market://details?id=com.svox.classic.langpack." + desc + ref;
        try {
            // A failed launch, for example when no app handles market: links, is logged under the
            // SvoxEngine tag and the method returns normally.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
        } catch (Exception e) {
            String message = new StringBuilder("startVoiceInstall exception = ").append(e).toString();
            Log.w("SvoxEngine", message, e);
        }
    }

    @Override
    public final int getInfoResId() {
        return R.string.strTtsSvoxEngineInfo;
    }
}
