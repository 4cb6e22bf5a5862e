/*
 * Plays a voice message's audio when its bubble is tapped, using chat.mediaPlayer as the single
 * player for the screen and adapter.playingVoice for the row animation tied to it. A tap on a
 * running animation stops playback. Otherwise a new player prepares and starts the file from
 * Chat.getVoiceFile.
 */
package com.evtabex.bicycle.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AnimImageView;

import java.io.File;
import java.io.IOException;

final class VoicePlayListener implements View.OnClickListener {

	VoicePlayListener(ChatMessageAdapter adapter,AnimImageView voice, Message message) {
		this.adapter = adapter;
		this.voiceView = voice;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		// A running animation on this row counts as this clip playing, so the tap toggles it off.
		// The player is stopped here and released only on the next play.
		if(voiceView.isPlaying()){
			voiceView.stopPlaying();
			voiceView.setVisibility(View.GONE);
			if(adapter.chat.mediaPlayer.isPlaying()){
				adapter.chat.mediaPlayer.stop();
			}
			return ;
		}
		
		// Each new playback replaces chat.player, so a later click on any row acts on this player.
		// Releasing the previous player skips its completion listener, so its row's animation is
		// stopped here.
		if (adapter.chat.mediaPlayer != null) {
			adapter.chat.mediaPlayer.release();
			adapter.playingVoice.stopPlaying();
			adapter.playingVoice.setVisibility(View.GONE);
		}
		adapter.playingVoice = voiceView;
		adapter.chat.mediaPlayer = new MediaPlayer();
		// The body parsed as a long is the default id. A rank 0 message with a subject uses the
		// subject instead, e.g. body "123" and subject "456" give 456 at rank 0 and 123 at rank 1.
		long voiceId = Long.parseLong(message.getBody());
		long mediaId = voiceId;
		if (message.getSubject() != null)
		{
			if ((message.rank == 0))
				mediaId = Long.parseLong(message.getSubject());
		}
		File voiceFile = Chat.getVoiceFile(adapter.chat, mediaId);
		// On a missing file the new player stays unprepared in chat.mediaPlayer, and the next tap
		// releases it.
		if (!voiceFile.exists()){
			String msg = "语音文件不存在:"+voiceFile.getAbsolutePath();
			GraphUiHelper.showToast(adapter.chat, "语音不存在!", false);
			voiceView.stopPlaying();
			voiceView.setVisibility(View.GONE);
			return ;
		}
		voiceView.setVisibility(View.VISIBLE);
		voiceView.startPlaying();
		String voicePath = voiceFile.getAbsolutePath();
		String msg = "语音文件:"+voicePath;
		try {
			adapter.chat.mediaPlayer.setDataSource(voicePath);
			adapter.chat.mediaPlayer.prepare();
			adapter.chat.mediaPlayer.start();
			adapter.chat.mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this,voiceView));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			stopAfterError();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			stopAfterError();
		} catch (IOException e) {
			e.printStackTrace();
			stopAfterError();
		}
	}

	/**
	 * Hides this row's animation and returns the shared player to idle after setDataSource,
	 * prepare or start fails.
	 */
	private void stopAfterError() {
		voiceView.stopPlaying();
		voiceView.setVisibility(View.GONE);
		adapter.chat.mediaPlayer.reset();
	}

	final ChatMessageAdapter adapter;
	private final Message message;
	private final AnimImageView voiceView;
}
