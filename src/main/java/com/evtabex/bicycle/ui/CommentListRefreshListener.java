/*
 * Starts a TopicFeedLoadTask in WorkoutDetail's shared topicLoader field on a pull-to-refresh. A
 * pull-down uses mode 1 and a pull-up uses mode 2, and both are keyed to the current topic's
 * creation time with the keyword "other". A pull is ignored while the previous task is still
 * running. A finished or absent task is replaced by a new one, because an AsyncTask instance can
 * execute once.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommentListRefreshListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final WorkoutDetail detail;

  CommentListRefreshListener(WorkoutDetail workoutDetail) {
    detail = workoutDetail;
  }
  
  public final void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    // A null field means no load has been started yet, so this check also covers the first pull.
    if ((detail.topicLoader == null) || (detail.topicLoader.getStatus() != AsyncTask.Status.RUNNING))
    {
    	detail.topicLoader = new TopicFeedLoadTask(detail, detail, 1);
    	detail.topicLoader.setKeyword("other");
    	detail.topicLoader.setTopicId(detail.topic.getCreateTime());
    	detail.topicLoader.execute(new Void[0]);
    }
  }
  
  public final void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    if ((detail.topicLoader == null) || (detail.topicLoader.getStatus() != AsyncTask.Status.RUNNING))
    {
    	detail.topicLoader = new TopicFeedLoadTask(detail, detail, 2);
    	detail.topicLoader.setKeyword("other");
    	detail.topicLoader.setTopicId(detail.topic.getCreateTime());
    	detail.topicLoader.execute(new Void[0]);
    }
  }
}
