/*
 * Builds the speech engine named in AppSettings: the Baidu wrapper for the EJ package, or
 * otherwise a system TextToSpeech bound to that package. It also installs the success and fallback
 * tasks that its init listener posts to the handler. An empty or missing engine name turns speech
 * off and posts the event at once. A package that is not installed returns with the current engine
 * and tasks left as they are.
 */
package com.evtabex.bicycle.tts;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.evtabex.bicycle.tts2.EjEngine;
import com.evtabex.bicycle.language.PackageChecker;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.AppConfig;

import java.util.Locale;

@SuppressLint("NewApi")
public final class ModernTtsController extends TtsController
  {
    Locale locale = null;

    ModernTtsController()
    {
      // A no-argument Handler binds to the looper of the constructing thread, so init tasks run on
      // that thread.
      this.handler = new Handler();
    }

    public final void createEngine()
    {
      String str = AppSettings.getTtsEngineName();
      this.locale = AppSettings.getTtsLocale();
      if ((str == null) || (str.length() == 0))
      {
        AppConfig.testMode = false;
        postTtsEvent();
        return;
      }
      if ((!str.equals(EjEngine.EJ_PACKAGE)) && (!PackageChecker.isInstalled(this.context, str)))
        return;
      // Shutting down also clears testMode and removes tasks already posted for the previous
      // engine before new ones are assigned.
      shutdownEngine();
      this.successRunnable = new ModernTtsCheckTask(this);
      this.fallbackRunnable = new ModernTtsFallbackTask(this);
      ModernTtsInitListener listener = new ModernTtsInitListener(this);
      if (str.equals(EjEngine.EJ_PACKAGE))
        this.tts = new BaiduTextToSpeech(this.context, listener);
      else
        this.tts = new TextToSpeech(this.context, listener, str);
    }
  }
