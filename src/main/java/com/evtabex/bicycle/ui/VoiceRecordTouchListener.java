/*
 * Press-and-hold voice recording on the chat button. A press creates a file and a recorder and
 * starts recording; release or cancel stops it and either sends the clip or reports it as too
 * short. The static Chat voice fields are shared with VoiceRecordTimer, whose loop runs only while
 * Chat.voiceStateNone equals Chat.voiceStateStart.
 */
package com.evtabex.bicycle.ui;

import android.view.MotionEvent;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.utils.VoiceRecorder;

import java.io.IOException;

final class VoiceRecordTouchListener implements View.OnTouchListener {

	final Chat chat;

	VoiceRecordTouchListener(Chat chat) {
		this.chat = chat;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {

		default:
			break;

		case MotionEvent.ACTION_DOWN: // 按下
			if (Chat.voiceStateNone != Chat.voiceStateStart) {
				chat.voiceFile = Chat.createVoiceFile(chat);
				chat.chatHelper = new VoiceRecorder(chat.voiceFile.getAbsolutePath());//进行录入声音的类
				Chat.voiceStateNone = Chat.voiceStateStart;
				chat.showRecordDialog();
				try {
					chat.chatHelper.start();//开启录音功能
				} catch (IOException e) {
					e.printStackTrace();
					// If the recorder cannot start, the state returns to idle, and both the loop
					// thread and the button change are skipped.
					Chat.voiceStateNone = Chat.voiceStateIdle;
					if (chat.recordDialog.isShowing()) {
						chat.recordDialog.dismiss();
					}
					break;
				}
				chat.startLoadThread();
				chat.voiceButton.setText(R.string.chatfooter_releasetofinish); //松开录音按钮即完成
				chat.voiceButton.setBackgroundResource(R.drawable.voice_rcd_btn_pressed);//显示不同的样式
			}
			break;
		case MotionEvent.ACTION_UP:// 放开
		case MotionEvent.ACTION_CANCEL:
			if (Chat.voiceStateNone == Chat.voiceStateStart) {
				// Moving the state off voiceStateStart first is what ends VoiceRecordTimer's loop.
				Chat.voiceStateNone = Chat.voiceStateStop;
				if (chat.recordDialog.isShowing()) {
					chat.recordDialog.dismiss();
				}
				chat.chatHelper.stop();//录音停止
				Chat.amplitude = 0.0D;
				// voiceLevelOffset grows by 0.2 per 200 ms tick, so a 600 ms hold gives about 0.6.
				// That offset is compared here against Chat.voiceStateRecording as the minimum
				// length.
				if (Chat.voiceLevelOffset < Chat.voiceStateRecording) {//录音时间过短
					chat.showVoiceTooShortToast();
					Chat.voiceStateNone = Chat.voiceStateIdle;
				} else {
					Chat.sendVoice(chat,chat.voiceFile.getAbsolutePath(), Chat.voiceLevelOffset);//发送消息
				}
				chat.voiceButton.setText(R.string.chatfooter_presstorcd);
				chat.voiceButton.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
			}
			break;
		}

		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}
}
