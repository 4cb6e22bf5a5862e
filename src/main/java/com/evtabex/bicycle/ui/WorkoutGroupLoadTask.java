package com.evtabex.bicycle.ui;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.TopicManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads history data in the background for HistoryListView. Without a group name it fetches the
 * group list, but only while owner.groups is still empty; with a group name it also stores that
 * group's workouts in childrenByGroup. Around the work it shows progress either on the group row
 * or, for the initial load, by cross-fading a progress view against the list, and it keeps
 * owner.loading true while it runs. New groups are appended to owner.groups on the UI thread in
 * onPostExecute.
 */
final class WorkoutGroupLoadTask extends AsyncTaskBase
{
  final HistoryListView owner;
  /**
   * -1 marks the initial whole-list load; the group constructor replaces it with the tapped
   * position.
   */
  private int groupIndex = -1;
  private String groupName;
  private List results;

  public WorkoutGroupLoadTask(HistoryListView owner)
  {
    this.owner = owner;
  }

  public WorkoutGroupLoadTask(HistoryListView owner, int groupIndex, String groupName)
  {
    this.owner = owner;
    this.groupIndex = groupIndex;
    this.groupName = groupName;
  }

  protected final Object doInBackground(Object[] params)
  {
	  Boolean success;
    try
    {
      // The group list is fetched only while none are held, so a per-group task started after the
      // initial load goes straight to that group's workouts.
      if (this.owner.groups.size() == 0)
      {
        if (this.owner.loadMode != 2)
          this.results = TopicManager.getInstance().getWorkoutGroup(this.owner.userId);
        else
          this.results = new ArrayList();
        // drop the server's local group; it is rebuilt below from local workouts
        for (Object item : this.results)
        {
          Map group = (Map)item;
          // Removes only the first group named "本地". The break ends the loop right after the
          // removal, without which the for-each iterator would throw
          // ConcurrentModificationException.
          if (((String)group.get("name")).equals("本地"))
          {
            this.results.remove(group);
            break;
          }
        }

        // In any mode other than 1, local workouts are stored under "本地" even when there are none,
        // but the group row is added at index 0 only when at least one exists; e.g. 3 local
        // workouts give a first group with count "3".
        if (this.owner.loadMode != 1)
        {
          List localWorkouts = TopicManager.getInstance().getLocalWorkouts();
          if (localWorkouts.size() > 0)
          {
            Map localGroup = new HashMap();
            localGroup.put("name", "本地");
            localGroup.put("count", String.valueOf(localWorkouts.size()));
            this.results.add(0, localGroup);
          }
          this.owner.childrenByGroup.put("本地", localWorkouts);
        }
      }
      // Workouts are stored under the group's name, which is the key HistoryListAdapter reads them
      // back by.
      if (this.groupName != null)
      {
        List workouts = TopicManager.getInstance().getWorkoutsByGroup(this.owner.userId, this.groupName);
        this.owner.childrenByGroup.put(this.groupName, workouts);
      }
      success = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      success = false;
    }
	return success;
  }

  protected final void onPostExecute(Object result)
  {
    boolean success = ((Boolean)result).booleanValue();
    // Only positions above 0 get the spinner on their row; position 0 and the initial load (-1)
    // both use the full-screen cross-fade.
    if (this.groupIndex > 0)
    {
      Map group = (Map)this.owner.groups.get(this.groupIndex);
      group.put("loading", "false");
      this.owner.adapter.notifyDataSetChanged();
    }
    else
    {
      View progressView = this.owner.rootView.findViewById(R.id.progress_status);
      View treeView = this.owner.rootView.findViewById(R.id.iphone_tree_view);
      // At SDK 13 and above the views cross-fade over the system short animation time; on older
      // versions visibility switches at once.
      if (Build.VERSION.SDK_INT >= 13)
      {
        int animTime = this.owner.context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        progressView.setVisibility(View.VISIBLE);
        // Progress fades to alpha 0 and its listener then sets it GONE; the list fades to alpha 1
        // and is left VISIBLE.
        progressView.animate().setDuration(animTime).alpha(0.0F).setListener(new AnimEndVisibilityListener(this.owner, progressView, false));
        treeView.setVisibility(View.VISIBLE);
        treeView.animate().setDuration(animTime).alpha(1.0F).setListener(new InverseVisibilityListener(this.owner, treeView, false));
      }
      else
      {
        progressView.setVisibility(View.GONE);
        treeView.setVisibility(View.VISIBLE);
      }
    }
    // Cleared before the results are applied, on success or failure, so later group taps can start
    // loads again.
    this.owner.loading = false;
    if (success)
    {
      // results is set only when the group list was fetched, so per-group loads add no groups.
      if (this.results != null)
        this.owner.groups.addAll(this.results);
      this.owner.adapter.notifyDataSetChanged();
      // After a group load that group is selected; after an initial load in mode 2, the only
      // possible group is the local one, which is expanded when it exists.
      if (this.groupIndex >= 0)
        this.owner.listView.setSelectedGroup(this.groupIndex);
      else if ((this.owner.loadMode == 2) && (this.owner.groups.size() > 0))
        this.owner.listView.expandGroup(0);
    }
    else
    {
      // On failure a long toast reports the error and nothing is added to groups.
      Toast.makeText(this.owner.context, "数据加载失败!", Toast.LENGTH_LONG).show();
    }
  }

  protected final void onPreExecute()
  {
    if (this.groupIndex > 0)
    {
      Map group = (Map)this.owner.groups.get(this.groupIndex);
      group.put("loading", "true");
      this.owner.adapter.notifyDataSetChanged();
    }
    else
    {
      View progressView = this.owner.rootView.findViewById(R.id.progress_status);
      View treeView = this.owner.rootView.findViewById(R.id.iphone_tree_view);
      if (Build.VERSION.SDK_INT >= 13)
      {
        int animTime = this.owner.context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        progressView.setVisibility(View.VISIBLE);
        // The reverse of onPostExecute: progress fades in and is left VISIBLE, while the list
        // fades out and its listener sets it GONE.
        progressView.animate().setDuration(animTime).alpha(1.0F).setListener(new AnimEndVisibilityListener(this.owner, progressView, true));
        treeView.setVisibility(View.VISIBLE);
        treeView.animate().setDuration(animTime).alpha(0.0F).setListener(new InverseVisibilityListener(this.owner, treeView, true));
      }
      else
      {
        progressView.setVisibility(View.VISIBLE);
        treeView.setVisibility(View.GONE);
      }
    }
    // Set on the UI thread before doInBackground starts, so HistoryListView.onGroupClick ignores
    // group taps for the whole load.
    this.owner.loading = true;
  }
}
