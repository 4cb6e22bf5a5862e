/*
 * Posted when the first system engine fails to initialise: marks speech unusable in
 * AppConfig.testMode and posts the TTS event.
 */
package com.evtabex.bicycle.tts;

import com.evtabex.bicycle.ui.AppConfig;

final class TtsFallbackTask implements Runnable
  {
    final TtsController controller;

    TtsFallbackTask(TtsController controller)
    {
      this.controller = controller;
    }

    public final void run()
    {
      AppConfig.testMode = false;
      this.controller.postTtsEvent();
    }
  }
