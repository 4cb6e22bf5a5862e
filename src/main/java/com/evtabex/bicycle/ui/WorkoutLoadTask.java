/*
 * Loads the workouts for the fragment's topic in the background. doInBackground asks TopicManager
 * for the list by the topic's create time and passes each workout to fragment.addWorkout; on
 * failure it prints the stack trace and shows a toast. onPostExecute then merges the batch into
 * fragment.workouts and ends the pull-to-refresh state chosen by loadMode.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.Iterator;
import java.util.List;

final class WorkoutLoadTask
extends AsyncTask
{

	final TopicTrackListFragment fragment;
	List workouts;
	/**
	 * 0 ends a refresh, 1 a first load and 2 a load-more; onPostExecute branches on it.
	 */
	int loadMode;

	public WorkoutLoadTask(TopicTrackListFragment viewmywocativity, int loadMode2) {
		super();
		loadMode = 1;
		fragment = viewmywocativity;
		loadMode = loadMode2;
	}

	protected final Object doInBackground(Object aobj[])
	{

		TopicManager apiService = TopicManager.getInstance();

		try {
			if (apiService != null){
				 workouts = apiService.getWorkoutsByTopic(fragment.topic.getCreateTime());

				for ( Iterator iterator = workouts.iterator(); iterator.hasNext();)
				{
					Workout workout = (Workout) iterator.next();
					fragment.addWorkout(workout);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			GraphUiHelper.showToast(fragment.getActivity(), "数据加载失败!", false);
		}
		return null;

	}

	protected final void onPostExecute(Object obj)
	{
		if (workouts != null)
		{
			// Modes other than 2 replace the list, but only when the batch is non-empty, so an
			// empty refresh keeps the old rows; mode 2 appends.
			if (loadMode != 2 && workouts.size()>0)
				fragment.workouts.clear();
			fragment.workouts.addAll(workouts);
		}
		// the flag tells the list that no further page is expected
		if (loadMode == 0)
			fragment.pullToRefreshList.finishRefresh(workouts == null || workouts.isEmpty() || workouts.size()<10);
		else if (loadMode == 1)
			fragment.pullToRefreshList.finishFirstLoad(workouts == null || workouts.isEmpty() || workouts.size()<10);
		else if (loadMode == 2)
			fragment.pullToRefreshList.finishLoadMore(workouts == null || workouts.isEmpty() || workouts.size()<10);
	}

	protected final void onPreExecute()
	{

	}

}
