/*
 * Handles the two messages that the recording timer thread posts, on the handler's own thread.
 * what 0 ends a recording that reached the time limit, and what 1 redraws the level meter through
 * updateRecordLevel. The ending path mirrors the release path in ChatMapVoiceRecordTouchListener
 * and uses the same static recordState, recorder and audioFile.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.R;

import java.io.IOException;

final class VoiceRecordHandler extends Handler {
    final ChatMap chatMap;

    VoiceRecordHandler(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Acts only while the state is RECORD_ING. The timer loop keeps posting what 0
                // until the state changes, so every later copy, or a release that already finished
                // the clip, is ignored.
                if (ChatMap.recordState == ChatMap.RECORD_ING) {
                    ChatMap.recordState = ChatMap.RECORD_ED;
                    if (chatMap.recordDialog.isShowing()) {
                        chatMap.recordDialog.dismiss();
                    }
                    try {
                        chatMap.recorder.stopRecording();
                        ChatMap.voiceValue = 0;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Unlike the touch path, a failed stop resets the state to RECORD_NO and
                        // returns before any send.
                        ChatMap.recordState = ChatMap.RECORD_NO;
                        chatMap.voiceButton.setText(R.string.chatfooter_presstorcd);
                        break;
                    }
                    if (ChatMap.recordTime < 1) {
                        chatMap.showShortRecordToast();
                        ChatMap.recordState = ChatMap.RECORD_NO;
                    } else {
                        String time = "录音时间：" + (int) ChatMap.recordTime;
                        String path = "文件路径：" + chatMap.audioFile.getAbsolutePath();
                        ChatMap.sendVoice(chatMap, chatMap.audioFile.getAbsolutePath(), ChatMap.recordTime);
                    }
                    chatMap.voiceButton.setText(R.string.chatfooter_presstorcd);
                }
                break;
            case 1:
                chatMap.updateRecordLevel();
                break;
        }

    }
}
