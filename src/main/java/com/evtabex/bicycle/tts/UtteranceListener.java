/*
 * Progress listener used from API 15. It pauses the audio coach once the engine finishes the
 * utterance whose id equals the coach's currentText; start and error reports leave the coach
 * untouched.
 */
package com.evtabex.bicycle.tts;

import android.speech.tts.UtteranceProgressListener;

final class UtteranceListener extends UtteranceProgressListener
  {
    UtteranceListener(TtsController controller)
    {
    	this.controller = controller;
    }

    final TtsController controller;

    public void onDone(String utteranceId)
    {
      String str = "NEW onUtteranceDone utteranceId = " + utteranceId;
      if (utteranceId.equals(this.controller.listener.currentText))
        this.controller.listener.pauseEngine();
    }

    public void onError(String utteranceId)
    {
      String str = "NEW onError utteranceId = " + utteranceId;
    }

    public void onStart(String utteranceId)
    {
      String str = "NEW onStart utteranceId = " + utteranceId;
    }
  }
