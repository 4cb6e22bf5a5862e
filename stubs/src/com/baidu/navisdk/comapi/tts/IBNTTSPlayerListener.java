// Stand-in for the Baidu navi SDK's TTS player listener type: told when a spoken text has ended.
package com.baidu.navisdk.comapi.tts;

public interface IBNTTSPlayerListener {
    void onPlayEnd();
}
