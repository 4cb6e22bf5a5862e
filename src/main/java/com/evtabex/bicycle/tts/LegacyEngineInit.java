/*
 * Swaps the current speech engine for a new one chosen by package name, then runs the callback
 * once the init result and the new engine are both in place. A plain TextToSpeech is built first
 * and switched with setEngineByPackageName; the EJ package gets BaiduTextToSpeech. The pending
 * flag and pendingStatus bridge the case where onInit fires before this.tts has been assigned.
 */
package com.evtabex.bicycle.tts;

import android.speech.tts.TextToSpeech;

import com.evtabex.bicycle.tts2.EjEngine;

public final class LegacyEngineInit extends TtsManager
  {
    public LegacyEngineInit()
    {
    }

    final void initAfterCheck(String enginePackageName, int status, TtsCallback callback)
    {
      // onInit can run inside the constructor, as BaiduTextToSpeech does, while this.tts is still
      // null. The status is then parked, and speakWithCallback replays it after the assignment;
      // this time tts is set, so the else branch runs.
      if ((this.tts == null) && (!this.pending))
      {
        this.pending = true;
        this.pendingStatus = status;
      }
      else
      {
        if ((status == TextToSpeech.SUCCESS) && (this.tts != null))
          this.tts.setEngineByPackageName(enginePackageName);
        callback.onComplete();
      }
    }

    @SuppressWarnings("deprecation")
	@Override
    public final void speakWithCallback(String enginePackageName, TtsCallback callback)
    {
      LegacyEngineInitListener listener = new LegacyEngineInitListener(this, enginePackageName, callback);
      // Cleared before the new engine is built, so a status parked for an earlier engine is not
      // replayed for this one.
      this.pending = false;
      shutdown();
      if (enginePackageName.equals(EjEngine.EJ_PACKAGE))
        this.tts = new BaiduTextToSpeech(this.context, listener);
      else
        this.tts = new TextToSpeech(this.context, listener);
      if (this.pending)
        initAfterCheck(enginePackageName, this.pendingStatus, callback);
    }
  }
