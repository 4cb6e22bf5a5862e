/*
 * Runs on the handler after a successful init. It sets AppConfig.testMode to whether the
 * controller's saved locale could be applied and, if so, whether an utterance listener could be
 * attached. It then posts the TTS event in either case.
 */
package com.evtabex.bicycle.tts;

import com.evtabex.bicycle.ui.AppConfig;

final class ModernTtsCheckTask implements Runnable
  {
    ModernTtsCheckTask(ModernTtsController controller)
    {
      this.controller = controller;
    }

    final ModernTtsController controller;

    public final void run()
    {
      AppConfig.testMode = this.controller.isLocaleUsable(this.controller.locale);
      if (AppConfig.testMode)
        AppConfig.testMode = this.controller.attachUtteranceListener();
      this.controller.postTtsEvent();
    }
  }
