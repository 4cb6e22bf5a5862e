/*
 * Forwards the engine's init status to LegacyEngineInit.initAfterCheck, together with the engine
 * package name and callback captured when the engine was created.
 */
package com.evtabex.bicycle.tts;

import android.speech.tts.TextToSpeech;

final class LegacyEngineInitListener implements TextToSpeech.OnInitListener {
    final LegacyEngineInit engine;
    private final String engineName;
    private final TtsCallback callback;

    LegacyEngineInitListener(LegacyEngineInit engine, String engineName, TtsCallback callback) {
        this.engine = engine;
        this.engineName = engineName;
        this.callback = callback;
    }

    public final void onInit(int status) {
        this.engine.initAfterCheck(this.engineName, status, this.callback);
    }
}
