package com.evtabex.bicycle.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of audio/video media one after another into a FeedItemViews player panel.
 */
final class MediaPlayerController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	// the createTime of the topic this controller plays
	long lastPosition;

	private final Context context;
	private final FeedItemViews views;
	private List playlist = new ArrayList();
	private int index = 0;
	private MediaPlayer player;
	private MediaPlayer.OnCompletionListener completionListener;

	MediaPlayerController(Context context, FeedItemViews views) {
		this.context = context;
		this.views = views;
	}

	final void setOnPlayCompletionListener(MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	final void setPlaylist(List medias) {
		playlist = medias;
		index = 0;
		playCurrent();
	}

	private void playCurrent() {
		release();
		if (index >= playlist.size()) {
			return;
		}
		Media media = (Media) playlist.get(index);
		Uri uri = media.getUri();
		if (uri == null) {
			// not on this device: fetch it from the feed server
			uri = Uri.parse(HttpUtil.getFeedUrl() + String.format(HttpUtil.mediaIdUrlFormat, media.getId()));
		}
		try {
			player = new MediaPlayer();
			player.setDataSource(context, uri);
			if (media.isVideo() && views.videoSurface != null) {
				views.videoSurface.setVisibility(View.VISIBLE);
				player.setDisplay(views.videoSurface.getHolder());
			}
			player.setOnCompletionListener(this);
			player.setOnPreparedListener(this);
			player.prepareAsync();
			if (views.rootView != null) {
				views.rootView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onCompletion(player);
		}
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.start();
		if (views.playButton != null) {
			views.playButton.setPlayState(0);
		}
		if (views.progressBar != null) {
			views.progressBar.setMax(mp.getDuration());
		}
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		index++;
		if (index < playlist.size()) {
			playCurrent();
		} else if (completionListener != null) {
			completionListener.onCompletion(mp);
		}
	}

	final void togglePlayPause() {
		if (player == null) {
			index = 0;
			playCurrent();
		} else if (player.isPlaying()) {
			player.pause();
			views.playButton.setPlayState(4);
		} else {
			player.start();
			views.playButton.setPlayState(0);
		}
	}

	// a long press skips to the next item
	final void onLongPress() {
		if (player != null) {
			onCompletion(player);
		}
	}

	final void onPlaybackCompleted() {
		release();
		index = 0;
	}

	final void stopPlayback() {
		release();
		if (views.playButton != null) {
			views.playButton.setPlayState(4);
		}
	}

	private void release() {
		if (player != null) {
			try {
				player.stop();
			} catch (IllegalStateException e) {
				// not started yet
			}
			player.release();
			player = null;
		}
	}
}
