/*
 * Timer loop for one recording. It resets recordTime, then, while the state stays RECORD_ING,
 * sleeps 200 ms, adds 0.2 to recordTime, samples the recorder amplitude into voiceValue and posts
 * what 1 to recordHandler.
 */
package com.evtabex.bicycle.ui;

final class VoiceRecordTimerRunnable implements Runnable {
    final ChatMap chatMap;

    VoiceRecordTimerRunnable(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void run() {
        ChatMap.recordTime = 0;
        while (ChatMap.recordState == ChatMap.RECORD_ING) {
            // Once recordTime reaches a non-zero MAX_RECORD_TIME, what 0 is posted on each pass
            // until the handler leaves RECORD_ING. A limit of 0 disables the cutoff.
            if (ChatMap.recordTime >= ChatMap.MAX_RECORD_TIME && ChatMap.MAX_RECORD_TIME != 0) {
                chatMap.recordHandler.sendEmptyMessage(0);
            } else {
                try {
                    Thread.sleep(200);
                    ChatMap.recordTime += 0.2;
                    if (ChatMap.recordState == ChatMap.RECORD_ING) {
                        ChatMap.voiceValue = chatMap.recorder.getAmplitude();
                        chatMap.recordHandler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
