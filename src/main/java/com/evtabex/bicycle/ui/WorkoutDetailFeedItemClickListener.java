/*
 * Opens the screen for a tapped row of WorkoutDetail's feedListAdapter. Topic rows open
 * TopicDetail and workout rows open WorkoutDetail, both keyed by the feed's timestamp, and every
 * other type opens FeedDetail by feed key. There is no challenge branch here, so challenge feeds
 * reach FeedDetail.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Feed;

final class WorkoutDetailFeedItemClickListener
  implements AdapterView.OnItemClickListener
{
  final WorkoutDetail detail;

  WorkoutDetailFeedItemClickListener(WorkoutDetail workoutDetail) {
    detail = workoutDetail;
  }
  
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Feed indexWt = (Feed) detail.feedListAdapter.getItem(position);
    if (indexWt.getType().equals("topic"))
    {
      Intent jumpToWorkout = new Intent(detail, TopicDetail.class);
      jumpToWorkout.putExtra("topicId", indexWt.getTimestamp());
      
      detail.startActivity(jumpToWorkout);
      return;
    }
    
    if (indexWt.getType().equals("workout"))
    {
      Intent jumpToWorkout = new Intent(detail, WorkoutDetail.class);
      
      jumpToWorkout.putExtra("workoutId", indexWt.getTimestamp());
      detail.startActivity(jumpToWorkout);
      return;
    }
    
    // This is the fallback for any type other than topic or workout.
    Intent jumpToFeed = new Intent(detail, FeedDetail.class);
    jumpToFeed.putExtra("feedId", indexWt.getFeedKey());
    detail.startActivity(jumpToFeed);
  }
}
