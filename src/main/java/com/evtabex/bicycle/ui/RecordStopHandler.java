/*
 * Handles two messages during voice recording. For what 0 it stops a recording in progress and
 * either discards it or sends it. For what 1 it only redraws the volume image. Chat.voiceStateNone
 * is the shared static state that the stop path reads and moves between voiceStateRecording,
 * voiceStateStop and voiceStateIdle.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.R;

import java.io.IOException;

/**
 * 录音停止后的处理
 */
final class RecordStopHandler extends Handler {
    final Chat chat;

    RecordStopHandler(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // The stop path only runs while the state equals voiceStateRecording; because it
            // switches to voiceStateStop first, a repeated stop message is ignored.
            if (Chat.voiceStateNone == Chat.voiceStateRecording) {
                Chat.voiceStateNone = Chat.voiceStateStop;
                if (chat.recordDialog.isShowing()) {
                    chat.recordDialog.dismiss();
                }
                try {
                    chat.chatHelper.stopRecording();
                    // The stored amplitude is cleared only after stopRecording returns without an
                    // exception.
                    Chat.amplitude = 0.0d;
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failed stop the state goes back to idle, the button text is restored,
                    // and break skips the length check and the send.
                    Chat.voiceStateNone = Chat.voiceStateIdle;
                    chat.voiceButton.setText(R.string.chatfooter_presstorcd);
                    break;
                }
                // voiceLevelOffset is the length passed to sendVoice; a value such as 0.6 is below
                // 1, so it triggers the too-short toast and returns the state to idle.
                if (Chat.voiceLevelOffset < 1) {
                    chat.showVoiceTooShortToast();
                    Chat.voiceStateNone = Chat.voiceStateIdle;
                } else {
                    String timeText = "录音时间：" + (int)Chat.voiceLevelOffset;
                    String pathText = "文件路径：" + chat.voiceFile.getAbsolutePath();
                    // 生成消息并发送
                    Chat.sendVoice(chat,
                            chat.voiceFile.getAbsolutePath(),
                            Chat.voiceLevelOffset);
                }
                // 恢复录音按钮文字
                chat.voiceButton.setText(R.string.chatfooter_presstorcd);
            }
            break;
        case 1:
            // 更新音量界面
            chat.updateVoiceLevelImage();
            break;
        default:
            break;
        }
    }
}
