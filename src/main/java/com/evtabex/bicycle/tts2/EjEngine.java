/*
 * Describes a speech engine that is always offline, offers a single Chinese voice and reports
 * itself installed on every device without a package lookup. The constructor fills every field
 * itself because the one-argument superclass constructor stores only the context.
 */
package com.evtabex.bicycle.tts2;

import android.content.Context;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.tts.voice.VoiceEntry;

import java.util.ArrayList;
import java.util.Locale;

public final class EjEngine extends TtsEngine {
    public static String EJ_PACKAGE = "com.evtabex.tts.ej";

    public EjEngine(Context c) {
        super(c);
        this.state = TtsEngine.STATE_OFFLINE;
        this.packageName = EJ_PACKAGE;
        this.nameResId = R.string.strTtsEjEngineName;
        this.voices = new ArrayList();
        this.voices.add(new VoiceEntry("zh",new Locale("zho", "CHN"),TtsEngine.STATE_OFFLINE));
    }

    @Override
    public final void checkInstalled(Context context, boolean flag) {
        this.enabled = flag;
        this.installed = true;
    }

    @Override
    public final int getInfoResId() {
        return R.string.strTtsEjEngineInfo;
    }
}
