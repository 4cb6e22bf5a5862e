/*
 * Loads the topics in the current topic's group and puts them into a TopicListAdapter, then ends
 * the pull-to-refresh. doInBackground builds a query map and keeps the returned list in results.
 * onPostExecute then either replaces or extends the adapter's rows, depending on loadMode.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GroupTopicLoadTask extends AsyncTaskBase
{
  final WorkoutDetail workoutDetail;
  private List results = null;
  private int loadMode = 1;
  private TopicListAdapter adapter;

  public GroupTopicLoadTask(WorkoutDetail paramWorkoutDetail, int paramInt, TopicListAdapter paramTopicListAdapter)
  {
    this.workoutDetail = paramWorkoutDetail;
    this.loadMode = paramInt;
    this.adapter = paramTopicListAdapter;
  }

  protected final Object doInBackground(Object[] params)
  {
    try
    {
      String type = (String)params[0];
      Map query = new HashMap();
      query.put("type", type);
      // params[0] must be the type string. An optional second Integer adds "topicType" only when
      // it is positive, so 0 or a negative value leaves that filter out.
      if (params.length >= 2)
      {
        int topicType = ((Integer)params[1]).intValue();
        if (topicType > 0)
          query.put("topicType", Integer.valueOf(topicType));
      }
      // The group key is the topic's create time. Mode 2 pages from the adapter's current count
      // and any other mode starts at 0; e.g. with 20 rows shown, mode 2 asks from offset 20.
      this.results = TopicManager.getInstance().getTopicsInGroup(this.workoutDetail.topic.getCreateTime(), query, this.loadMode != 2 ? 0 : this.adapter.getCount(), this.loadMode);
      return Boolean.valueOf(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return Boolean.valueOf(false);
  }

  protected final void onCancelled()
  {
    GraphUiHelper.dismissProgress();
  }

  protected final void onPostExecute(Object result)
  {
    GraphUiHelper.dismissProgress();
    if (!((Boolean)result).booleanValue())
    {
      GraphUiHelper.showToast(this.workoutDetail, "数据加载失败!", false);
    }
    else
    {
      // On success, any mode but 2 clears the adapter first, so only mode 2 appends. On failure
      // the adapter is left as it was.
      if (this.loadMode != 2)
        this.adapter.clear();
      this.adapter.addTopics(this.results);
    }
    // pullListView may be null here, and the refresh is completed after success and failure alike.
    if (this.workoutDetail.pullListView != null)
      this.workoutDetail.pullListView.onRefreshComplete();
  }

  protected final void onPreExecute()
  {
  }
}
