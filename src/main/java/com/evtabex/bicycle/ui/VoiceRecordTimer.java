/*
 * Polls a running voice recording. Each 200 ms tick adds 0.2 to Chat.voiceLevelOffset and sends
 * handler message 1 with a fresh amplitude. Once the offset reaches a non-zero Chat.avatarSize,
 * message 0 is sent instead.
 */
package com.evtabex.bicycle.ui;

final class VoiceRecordTimer implements Runnable { //实现当长时间按Voice的时间处理功能
	final Chat chat;

	VoiceRecordTimer(Chat paramChat) {
		this.chat = paramChat;
	}

	public void run() {
		Chat.voiceLevelOffset = 0.0F;
		while (Chat.voiceStateNone == Chat.voiceStateStart) {
			if ((Chat.voiceLevelOffset >= Chat.avatarSize) && (Chat.avatarSize != 0)) {
				this.chat.handler.sendEmptyMessage(0);
			} else {
				try {
					Thread.sleep(200L);
					Chat.voiceLevelOffset = (float) (Chat.voiceLevelOffset + 0.2D);
					// The state is checked again after the sleep, so no amplitude is read from a
					// recorder that was already stopped on release.
					if (Chat.voiceStateNone == Chat.voiceStateStart) {
						Chat.amplitude = this.chat.chatHelper.getAmplitude();
						this.chat.handler.sendEmptyMessage(1);
					}
				} catch (InterruptedException localInterruptedException) {
					localInterruptedException.printStackTrace();
				}
			}
		}
	}
}
