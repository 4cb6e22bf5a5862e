// Stand-in for the Baidu navi SDK class BNTTSPlayer: speaks through Android's TextToSpeech and tells
// BNavigatorTTSPlayer's listener (on the main thread) when each text has been spoken.
package com.baidu.navisdk.comapi.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.navisdk.BaiduNaviManager;

import java.util.ArrayList;

public class BNTTSPlayer {
    public static final int PLAYER_STATE_UNINIT = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static TextToSpeech tts;
    private static boolean ready;
    private static volatile int state = PLAYER_STATE_UNINIT;
    private static int utterances;
    private static final ArrayList<String[]> pending = new ArrayList<String[]>();

    private static Context context() {
        Context c = BaiduNaviManager.getContext();
        if (c != null) return c;
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void initPlayer() {
        if (tts != null) return;
        Context c = context();
        if (c == null) return;
        state = PLAYER_STATE_IDLE;
        tts = new TextToSpeech(c, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                synchronized (BNTTSPlayer.class) {
                    if (status != TextToSpeech.SUCCESS) {
                        tts = null;
                        state = PLAYER_STATE_UNINIT;
                        pending.clear();
                        return;
                    }
                    ready = true;
                    for (String[] p : pending) speak(p[0], Integer.parseInt(p[1]));
                    pending.clear();
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                state = PLAYER_STATE_PLAYING;
            }

            @Override
            public void onDone(String utteranceId) {
                ended();
            }

            @Override
            public void onError(String utteranceId) {
                ended();
            }
        });
    }

    private static void ended() {
        synchronized (BNTTSPlayer.class) {
            if (tts != null && !tts.isSpeaking()) state = PLAYER_STATE_IDLE;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                BNavigatorTTSPlayer.notifyPlayEnd();
            }
        });
    }

    public static int getTTSState() {
        return state;
    }

    private static int speak(String text, int queueMode) {
        return tts.speak(text, queueMode == TextToSpeech.QUEUE_ADD ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH,
                null, "bnav-" + (++utterances));
    }

    /** Speaks text (queueMode as TextToSpeech's); SUCCESS, or ERROR when the player is not running. */
    public static synchronized int playTTSText(String text, int queueMode) {
        if (tts == null || text == null) return TextToSpeech.ERROR;
        if (!ready) {
            pending.add(new String[] { text, String.valueOf(queueMode) });
            return TextToSpeech.SUCCESS;
        }
        return speak(text, queueMode);
    }

    public static synchronized void stopTTS() {
        pending.clear();
        if (tts != null && ready) tts.stop();
        if (tts != null) state = PLAYER_STATE_IDLE;
    }
}
