/*
 * Completion listener used before API level 15. It pauses the audio coach when the finished
 * utterance id equals the coach's currentText; other ids are ignored.
 */
package com.evtabex.bicycle.tts;

import android.speech.tts.TextToSpeech;

final class LegacyUtteranceListener
  implements TextToSpeech.OnUtteranceCompletedListener
{
  final TtsController controller;

  LegacyUtteranceListener(TtsController controller)
  {
    this.controller = controller;
  }

  public final void onUtteranceCompleted(String utteranceId)
  {
    if (utteranceId.equals(this.controller.listener.currentText))
    {
      String str = "OLD onUtteranceCompleted utteranceId = " + utteranceId;
      this.controller.listener.pauseEngine();
    }
  }
}
