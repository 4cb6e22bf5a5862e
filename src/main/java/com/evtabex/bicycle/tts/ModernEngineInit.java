/*
 * Follows the same swap as LegacyEngineInit, but a system engine gets its package through the
 * three-argument TextToSpeech constructor. runWhenReady therefore only has to settle whether
 * onInit arrived before or after this.tts was assigned, and then run the callback.
 */
package com.evtabex.bicycle.tts;

import android.annotation.TargetApi;
import android.speech.tts.TextToSpeech;

import com.evtabex.bicycle.tts2.EjEngine;

@SuppressWarnings("deprecation")
@TargetApi(14)
public final class ModernEngineInit extends TtsManager
  {
    void runWhenReady(int status, TtsCallback callback)
    {
      if ((this.tts == null) && (!this.pending))
      {
        this.pending = true;
        this.pendingStatus = status;
      }
      else
      {
        // The callback runs whatever the status was; the status is kept only while waiting for
        // this.tts to be assigned.
        callback.onComplete();
      }
    }

    @Override
    public final void speakWithCallback(String enginePackageName, TtsCallback callback)
    {
      ModernEngineInitListener listener = new ModernEngineInitListener(this, callback);
      this.pending = false;
      shutdown();
      if (enginePackageName.equals(EjEngine.EJ_PACKAGE))
        this.tts = new BaiduTextToSpeech(this.context, listener);
      else
        this.tts = new TextToSpeech(this.context, listener, enginePackageName);
      if (this.pending)
        runWhenReady(this.pendingStatus, callback);
    }
  }
