/*
 * Opens the screen that fits a tapped row of WorkoutDetail's feedAdapter by testing the Feed's
 * type string in turn: topic, challenge, workout, then anything else as a plain feed. The first
 * three branches pass the feed's timestamp as their id, while the fallback passes the feed key.
 * Each branch returns, so one screen opens per tap.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class FeedItemOpenListener
  implements AdapterView.OnItemClickListener
{
  final WorkoutDetail detail;

  FeedItemOpenListener(WorkoutDetail workoutDetail) {
    detail = workoutDetail;
  }
  
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Feed indexWt = (Feed) detail.feedAdapter.getItem(position);
    if (indexWt.getType().equals("topic"))
    {
      Intent jumpToWorkout = new Intent(detail, TopicDetail.class);
      jumpToWorkout.putExtra("topicId", indexWt.getTimestamp());
      detail.startActivity(jumpToWorkout);
      return;
    }
    
    if (indexWt.getType().equals("challenge"))
    {
      // Challenges open through GraphUiHelper rather than through an explicit Intent here.
      GraphUiHelper.openChallenge(detail, indexWt.getTimestamp());
      return;
    }
    
    if (indexWt.getType().equals("workout"))
    {
      Intent jumpToWorkout = new Intent(detail, WorkoutDetail.class);
      jumpToWorkout.putExtra("workoutId", indexWt.getTimestamp());
      detail.startActivity(jumpToWorkout);
      return;
    }
    
    // Any other type, for example an unrecognised one, lands here and opens FeedDetail with the
    // "feedId" extra set to the feed key.
    Intent jumpToFeed = new Intent(detail, FeedDetail.class);
    jumpToFeed.putExtra("feedId", indexWt.getFeedKey());
    detail.startActivity(jumpToFeed);
  }
}
