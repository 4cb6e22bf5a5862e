/*
 * Fetches feeds from FeedManager in the background and builds a topic summary for each. It then
 * loads them into the WorkoutDetail's feedListAdapter and ends the pull-to-refresh. setKeyword and
 * setTopicId must be called before the task runs, since doInBackground reads those fields. Mode 2
 * appends to the list; other modes replace it.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;

import com.tencent.stat.StatService;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.LoadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TopicFeedLoadTask extends AsyncTaskBase
{
  final WorkoutDetail workoutDetail;
  private List<Feed> feeds = new ArrayList();
  private Context context;
  private int mode = 0;
  private LoadListener feedAdapter = null;
  private String keyword;
  private long topicId;
  private String userId;

  public TopicFeedLoadTask(WorkoutDetail workoutDetail, Context context, int mode)
  {
    this.workoutDetail = workoutDetail;
    this.context = context;
    this.mode = mode;
  }

  public final void setKeyword(String keyword)
  {
    this.keyword = keyword;
  }

  public final void setTopicId(long topicId)
  {
    this.topicId = topicId;
  }

  protected final Object doInBackground(Object[] params)
  {
    try
    {
      // If FeedManager has no instance, feeds stays the empty list and the task still returns
      // true, so nothing is added.
      if (FeedManager.getInstance() != null)
      {
        int offset = 0;
        // Mode 2 appends, so the offset is feedListAdapter's current count. Every other mode starts at
        // offset 0.
        if (this.mode == 2)
          offset = this.workoutDetail.feedListAdapter.getCount();
        this.feeds = FeedManager.getInstance().getFeeds(this.keyword, this.topicId, this.userId, offset, this.mode);
      }
      return Boolean.valueOf(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return Boolean.valueOf(false);
  }

  protected final void onPostExecute(Object result)
  {
    if (((Boolean)result).booleanValue())
    {
      Iterator feedIterator = this.feeds.iterator();
      while (feedIterator.hasNext())
      {
        Feed feed = (Feed)feedIterator.next();
        try
        {
          // A failure for one feed is reported to StatService and the loop moves on. That feed
          // stays in the list and the rest are still prepared.
          FeedListLoader.buildTopicSummary(feed);
        }
        catch (Exception e)
        {
          StatService.reportException(this.context, e);
        }
      }
      // Old feeds are cleared only for a non-empty result outside mode 2. E.g. a mode 1 refresh
      // returning 0 feeds keeps what was already shown.
      if ((this.mode != 2) && (this.feeds.size() > 0))
        this.workoutDetail.feedListAdapter.clearFeeds();
      this.workoutDetail.feedListAdapter.addFeeds(this.feeds);
    }
    else if (this.context != null)
    {
      // The failure toast is skipped when no context was given. The refresh is completed in either
      // case.
      GraphUiHelper.showToast(this.context, "数据加载失败!", false);
    }
    this.workoutDetail.pullListView.onRefreshComplete();
  }
}
