package com.evtabex.bicycle.ui;

import android.media.MediaPlayer;
import android.view.View;

final class WorkoutPlaybackCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final WorkoutDetail detail;
  private final FeedItemViews holder;

  WorkoutPlaybackCompletionListener(WorkoutDetail workoutDetail, FeedItemViews itemViews) {
    detail = workoutDetail;
    holder = itemViews;
  }
  
  /**
   * When playback ends, the player view is hidden and the helper reset before the detail screen is
   * told.
   */
  public final void onCompletion(MediaPlayer mp)
  {
	holder.rootView.setVisibility(View.GONE);
    holder.playButton.setPlayState(4);
    detail.playerHelper.onPlaybackCompleted();
    detail.playerHelper = null;
    
    // The holder may have no list; scrolling is re-enabled only when one exists.
    if (holder.listView != null) {
      holder.listView.setDisabledScroll(false);
    }
  }
}
