package com.evtabex.bicycle.tts;

import android.speech.tts.TextToSpeech;

final class TtsInitListener
  implements TextToSpeech.OnInitListener
{
  final TtsController controller;

  TtsInitListener(TtsController paramTtsController)
  {
    this.controller = paramTtsController;
  }

  /**
   * The check runs on the handler's thread, not in the engine's init callback.
   */
  public final void onInit(int status)
  {
    Runnable localRunnable;
	if (status == TextToSpeech.SUCCESS)
		localRunnable = this.controller.successRunnable;
	else
		localRunnable = this.controller.fallbackRunnable;
	this.controller.handler.post(localRunnable);
  }
}
