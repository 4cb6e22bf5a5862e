/*
 * Fetches the workouts tied to a topic and, still on the background thread, builds a one-line
 * summary for each from its distance, time, speed and position fields, stored as its "summary"
 * value. Segments are joined with " | ", and each appears only when the value that controls it is
 * positive. All values are formatted with the detail view's shared unit system. onPostExecute then
 * replaces the adapter's workouts, or appends them in mode 2, and ends the refresh.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.List;

final class WorkoutSummaryLoader extends AsyncTaskBase{
    final TopicDetailView owner;
	int mode = 1;
	WorkoutFeedAdapter adapter;

	public WorkoutSummaryLoader(final TopicDetailView owner,
			WorkoutFeedAdapter adapter, int mode) {
		this.owner = owner;
		this.mode = mode;
		this.adapter = adapter;
	}

	@Override
	protected final void onPreExecute() {

	}

	List workouts;

	@Override
	protected final Object doInBackground(Object... p) {

		try {
			TopicManager topicMgr = TopicManager.getInstance();
			long createTime = owner.topic.getCreateTime();
			if (mode == 2) {
				adapter.getCount();
			}
			// Workouts are looked up by the owner topic's create time.
			workouts = topicMgr .getWorkoutsByObjectId(createTime);
			for (Workout workout : (List<Workout>) workouts) {

				StringBuffer sb = new StringBuffer("");
				if (workout.totalDistance > 0) {
					sb.append("里程 ");
					sb.append(TopicDetailView.unitSystem.formatDistance(workout.totalDistance));
					sb.append(TopicDetailView.unitSystem.distanceUnit(owner.activity));
				}
				if (workout.elapsedTime > 0) {
					sb.append(" | ");
					sb.append("用时 ");
					sb.append(GraphUiHelper.formatClockHms(workout.elapsedTime));
				}
				float speed = 0;
				// Average speed is computed only when elapsed time is positive, e.g. distance 3000
				// and time 600000 give 1000 × 3000 / 600000 = 5. Otherwise speed stays 0 and its
				// segment is left out.
				if (workout.elapsedTime > 0)
					speed = 1000 * workout.totalDistance/workout. elapsedTime;
				if (speed > 0) {
					sb.append(" | ");
					sb.append("平均  ");
					sb.append(TopicDetailView.unitSystem.formatSpeed(speed));
					sb.append(TopicDetailView.unitSystem.speedUnit(owner.activity));
				}
				speed = (float)workout.maxSpeed;
				if (speed > 0) {
					sb.append(" | ");
					sb.append("最高时速 ");
					sb.append(TopicDetailView.unitSystem.formatSpeed(speed));
					sb.append(TopicDetailView.unitSystem.speedUnit(owner.activity));
				}
				float minSpeed = (float)workout.avgSpeed;
				// shown whenever a top speed was recorded
				if (speed > 0) {
					sb.append(" | ");
					sb.append("最低时速 ");
					sb.append(TopicDetailView.unitSystem.formatSpeed(minSpeed));
					sb.append(TopicDetailView.unitSystem.speedUnit(owner.activity));
				}
				double altitude = workout.startLatitude;
				if (altitude > 0) {
					sb.append(" | ");
					sb.append("最高海拔 ");
					sb.append(String.valueOf(TopicDetailView.unitSystem.formatAltitude((float) altitude)));
					sb.append(TopicDetailView.unitSystem.altitudeUnit(owner.activity));
				}
				altitude = workout.startLongitude;
				if (altitude > 0) {
					sb.append(" | ");
					sb.append("最低海拔：");
					sb.append(String.valueOf(TopicDetailView.unitSystem.formatAltitude((float) altitude)));
					sb.append(TopicDetailView.unitSystem.altitudeUnit(owner.activity));
				}	
				
				// Summaries are written here before onPostExecute hands the list to the adapter,
				// so rows receive finished text.
				workout.putValue("summary", sb.toString());				
			}
			// True only if every workout was processed; an exception in any one of them fails the
			// whole load.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The progress dialog closes whatever the result.
		GraphUiHelper.dismissProgress();

		boolean done = (Boolean) result;

		if (done) {
			// Mode 2 appends to the rows already shown; every other mode clears them first.
			if (mode != 2) {
				adapter.clearWorkouts();
			}

			adapter.addWorkouts(workouts);
		} else {
			GraphUiHelper.showToast(owner.getContext(), "数据加载失败!", false);
		}

		if (owner.refreshListView != null) {
			owner.refreshListView.onRefreshComplete();
		}

	}
}
