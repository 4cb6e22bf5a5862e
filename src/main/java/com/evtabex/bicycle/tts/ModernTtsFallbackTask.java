/*
 * Posted after a failed init: turns speech off through AppConfig.testMode and announces it with
 * the TTS event.
 */
package com.evtabex.bicycle.tts;

import com.evtabex.bicycle.ui.AppConfig;

final class ModernTtsFallbackTask implements Runnable
  {
    final ModernTtsController controller;

    ModernTtsFallbackTask(ModernTtsController controller)
    {
      this.controller = controller;
    }

    public final void run()
    {
      AppConfig.testMode = false;
      this.controller.postTtsEvent();
    }
  }
