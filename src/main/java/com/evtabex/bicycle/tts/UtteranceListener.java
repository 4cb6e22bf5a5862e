package com.evtabex.bicycle.tts;

import android.speech.tts.UtteranceProgressListener;

/**
 * Pauses the coach only when the finished utterance ID equals listener.currentText, so speech must
 * use the text itself as its utterance ID.
 */
final class UtteranceListener extends UtteranceProgressListener
  {
    UtteranceListener(TtsController paramTtsController)
    {
    	this.controller = paramTtsController;
    }

    final TtsController controller;

    public void onDone(String paramString)
    {
      String str = "NEW onUtteranceDone utteranceId = " + paramString;
      // listener must be set, which init does.
      if (paramString.equals(this.controller.listener.currentText))
        this.controller.listener.pauseEngine();
    }

    public void onError(String paramString)
    {
      String str = "NEW onError utteranceId = " + paramString;
    }

    public void onStart(String paramString)
    {
      String str = "NEW onStart utteranceId = " + paramString;
    }
  }
