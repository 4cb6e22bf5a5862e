/*
 * Base description of a speech engine: its package, display name resource, install flags, a voice
 * list and a numeric state. Subclasses set these fields and may override the install check, the
 * store actions and the info text. The isReady and isInstalling checks only compare state with the
 * shared constants.
 */
package com.evtabex.bicycle.tts2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.language.LanguageEntry;
import com.evtabex.bicycle.language.LanguageRegistry;
import com.evtabex.bicycle.language.PackageChecker;
import com.evtabex.bicycle.tts.voice.VoiceEntry;
import com.evtabex.bicycle.ui.SettingsAudioLanguagesActivity;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.ArrayList;
import java.util.Locale;

public class TtsEngine {
    /**
     * The states chain to 0, 1, 2 and 3; they are mutable statics, so isReady and isInstalling
     * compare against whatever values they hold at call time.
     */
    public static int STATE_UNKNOWN = 0;
    public static int STATE_READY = (STATE_UNKNOWN + 1);
    public static int STATE_INSTALLING = (STATE_READY + 1);
    public static int STATE_OFFLINE = (STATE_INSTALLING + 1);

    public static String EMPTY_TEXT = "";

    protected Context context = null;
    protected int nameResId;
    protected boolean enabled = false;
    protected boolean installed = false;
    protected String packageName;
    protected ArrayList voices = null;

    public int state;

    public TtsEngine(Context c, String pack) {
        this.context = c;
        this.state = STATE_UNKNOWN;
        this.packageName = pack;
        this.nameResId = R.string.strTtsDefaultEngineName;
        this.voices = new ArrayList();
    }

    /**
     * This constructor leaves state at 0, which equals STATE_UNKNOWN, and leaves packageName,
     * voices and nameResId at their defaults, so a subclass must set voices before addVoice and
     * packageName before isCurrentEngine, or those calls throw NullPointerException.
     */
    public TtsEngine(Context c) {
        this.context = c;
    }

    public void checkInstalled(Context context, boolean enabled) {
        this.enabled = enabled;
        // installed takes PackageChecker's answer for packageName.
        this.installed = PackageChecker.isInstalled(context, this.packageName);
    }

    /**
     * Any exception, such as no app handling market: links, is logged, and the tap then does
     * nothing else.
     */
    public void openStorePage(SettingsAudioLanguagesActivity activity) {
        String pack = this.packageName;
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pack)));
        } catch (Exception e) {
            Log.w("TtsEngine", "openStorePage exception = " + e, e);
        }
    }

    /**
     * Does nothing by default; SvoxEngine overrides it.
     */
    public void openVoiceInstall(SettingsAudioLanguagesActivity act, VoiceEntry voice) {
    }

    public final void addVoice(String name, Locale lo) {
        // Both lookups use the same locale; a locale the registry does not know gets 0 for both
        // the language name and the flag resource.
        LanguageEntry language = LanguageRegistry.findLanguage(lo);
        int languageResId = language != null ? language.nameResId : 0;
        LanguageEntry flagLanguage = LanguageRegistry.findLanguage(lo);
        int flagResId = flagLanguage != null ? flagLanguage.flagResId : 0;
        this.voices.add(new VoiceEntry(name, lo, languageResId, flagResId));
    }

    public final boolean isCurrentEngine() {
        String n = AppSettings.getTtsEngineName();
        // Comparing in this direction makes a null saved name give false rather than an exception.
        return this.packageName.equals(n);
    }

    public final int getNameResId() {
        return this.nameResId;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public int getInfoResId() {
        return R.string.strTtsDefaultEngineInfo;
    }

    public final ArrayList getVoices() {
        return this.voices;
    }

    public final boolean isReady() {
        return this.state == STATE_READY;
    }

    public final boolean isInstalling() {
        return this.state == STATE_INSTALLING;
    }
}
