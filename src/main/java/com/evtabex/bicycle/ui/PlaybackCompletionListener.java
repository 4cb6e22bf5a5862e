/*
 * When media finishes, hides the player row, resets its play button state, ends and clears the
 * fragment's playlist controller, and re-enables list scrolling.
 */
package com.evtabex.bicycle.ui;

import android.media.MediaPlayer;
import android.view.View;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final TopicDetailView fragment;
	private final FeedItemViews holder;
	
	PlaybackCompletionListener(final TopicDetailView fragment, final FeedItemViews holder) {
		this.fragment = fragment;
		this.holder = holder;
	}

	public final void onCompletion(MediaPlayer mp) {
		holder.rootView.setVisibility(View.GONE);
		holder.playButton.setPlayState(4);
		
		// The controller is notified before clearPlaylistController runs, while
		// fragment.playlistController is still set.
		fragment.playlistController.onPlaybackCompleted();
		TopicDetailView.clearPlaylistController(fragment);
		
		// Scrolling is re-enabled only when the holder has a list view.
		if(holder.listView != null) {
			holder.listView.setDisabledScroll(false);
		}
	}
}
