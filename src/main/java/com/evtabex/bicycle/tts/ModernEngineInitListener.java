/*
 * Passes the init status and the stored callback to ModernEngineInit.runWhenReady. No engine name
 * is needed, because the package was already given to the constructor.
 */
package com.evtabex.bicycle.tts;

import android.speech.tts.TextToSpeech;

final class ModernEngineInitListener
  implements TextToSpeech.OnInitListener
{
  final ModernEngineInit engine;
  private final TtsCallback callback;

  ModernEngineInitListener(ModernEngineInit engine, TtsCallback callback)
  {
    this.engine = engine;
    this.callback = callback;
  }

  public final void onInit(int status)
  {
    this.engine.runWhenReady(status, this.callback);
  }
}
