/*
 * Turns the first system engine's init status into work on the controller's handler. SUCCESS posts
 * successRunnable and any other status posts fallbackRunnable, so the follow-up runs on the
 * handler's thread rather than inside the engine callback.
 */
package com.evtabex.bicycle.tts;

import android.speech.tts.TextToSpeech;

final class TtsInitListener
  implements TextToSpeech.OnInitListener
{
  final TtsController controller;

  TtsInitListener(TtsController controller)
  {
    this.controller = controller;
  }

  public final void onInit(int status)
  {
    Runnable task;
	if (status == TextToSpeech.SUCCESS)
		task = this.controller.successRunnable;
	else
		task = this.controller.fallbackRunnable;
	this.controller.handler.post(task);
  }
}
