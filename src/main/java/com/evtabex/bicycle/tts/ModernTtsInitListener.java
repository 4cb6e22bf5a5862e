package com.evtabex.bicycle.tts;

import android.speech.tts.TextToSpeech;

final class ModernTtsInitListener implements TextToSpeech.OnInitListener
  {
    ModernTtsInitListener(ModernTtsController paramModernTtsController)
    {
      this.controller = paramModernTtsController;
    }

    final ModernTtsController controller;

    public final void onInit(int paramInt)
    {
      Runnable localRunnable;
      // 0 is TextToSpeech.SUCCESS. Either runnable is posted to the handler rather than run in the
      // callback.
      if (paramInt == 0)
        localRunnable = this.controller.successRunnable;
      else
        localRunnable = this.controller.fallbackRunnable;
      this.controller.handler.post(localRunnable);
    }
  }
