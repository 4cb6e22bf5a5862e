// Stand-in for the Baidu navi SDK class BNavigatorTTSPlayer: keeps the listener told when speech ends.
package com.baidu.navisdk.comapi.tts;

public class BNavigatorTTSPlayer {
    private static volatile IBNTTSPlayerListener listener;

    public static void setTTSPlayerListener(IBNTTSPlayerListener l) {
        listener = l;
    }

    static void notifyPlayEnd() {
        IBNTTSPlayerListener l = listener;
        if (l != null) l.onPlayEnd();
    }
}
