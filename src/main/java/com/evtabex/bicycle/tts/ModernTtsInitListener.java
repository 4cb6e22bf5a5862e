package com.evtabex.bicycle.tts;

import android.speech.tts.TextToSpeech;

final class ModernTtsInitListener implements TextToSpeech.OnInitListener
  {
    ModernTtsInitListener(ModernTtsController controller)
    {
      this.controller = controller;
    }

    final ModernTtsController controller;

    public final void onInit(int status)
    {
      Runnable task;
      // Either runnable is posted to the handler rather than run in the callback.
      if (status == TextToSpeech.SUCCESS)
        task = this.controller.successRunnable;
      else
        task = this.controller.fallbackRunnable;
      this.controller.handler.post(task);
    }
  }
