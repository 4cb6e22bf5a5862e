/*
 * Drives press-to-record voice messages on the chat map screen by moving ChatMap's static
 * recordState between RECORD_NO, RECORD_ING and RECORD_ED. A press creates the audio file and
 * recorder, starts the timer thread and the recorder, then shows the record dialog. A release
 * stops the recorder and either rejects a short clip or hands the file to sendVoice.
 * VoiceRecordTimerRunnable and VoiceRecordHandler read and write the same static fields, so the
 * order of state changes here matters.
 */
package com.evtabex.bicycle.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.utils.VoiceRecorder;

import java.io.IOException;

/**
 * Press to record. ACTION_DOWN starts a recording, ACTION_UP or ACTION_CANCEL stops it and then sends or discards
 * it. Other actions are ignored.
 */
final class ChatMapVoiceRecordTouchListener implements View.OnTouchListener {
    final ChatMap chatMap;

    ChatMapVoiceRecordTouchListener(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second down event during a recording would otherwise replace the recorder and
                // file still in use.
                if (ChatMap.recordState != ChatMap.RECORD_ING) {
                    chatMap.audioFile = ChatMap.createVoiceFile(chatMap);
                    chatMap.recorder = new VoiceRecorder(chatMap.audioFile.getAbsolutePath());

                    // The state is set before startRecordThread is called, because
                    // VoiceRecordTimerRunnable's loop only runs while the state is RECORD_ING.
                    ChatMap.recordState = ChatMap.RECORD_ING;
                    chatMap.startRecordThread();
                    // If start fails, the error is logged and the state goes back to RECORD_NO,
                    // so the dialog and button do not switch to recording.
                    try {
                        chatMap.recorder.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ChatMap.recordState = ChatMap.RECORD_NO;
                        break;
                    }
                    chatMap.showRecordDialog();
                    chatMap.voiceButton.setText(R.string.chatfooter_releasetofinish);
                    chatMap.voiceButton.setBackgroundResource(R.drawable.voice_rcd_btn_pressed);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a recording in progress is finished. If VoiceRecordHandler has already hit
                // the time limit and moved the state to RECORD_ED, the release changes nothing.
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
                    }
                    // recordTime grows in 0.2 steps from the timer thread. A clip shorter than
                    // MIN_RECORD_TIME gets a toast and the state returns to RECORD_NO. A longer
                    // clip is sent and the state stays RECORD_ED. Either state lets the next press
                    // record, since the down guard only rejects RECORD_ING.
                    if (ChatMap.recordTime < ChatMap.MIN_RECORD_TIME) {
                        chatMap.showShortRecordToast();
                        ChatMap.recordState = ChatMap.RECORD_NO;
                    } else {
                        String time = "录音时间：" + (int) ChatMap.recordTime;
                        String path = "文件路径：" + chatMap.audioFile.getAbsolutePath();
                        ChatMap.sendVoice(chatMap, chatMap.audioFile.getAbsolutePath(), ChatMap.recordTime);
                    }
                    chatMap.voiceButton.setText(R.string.chatfooter_presstorcd);
                    chatMap.voiceButton.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
