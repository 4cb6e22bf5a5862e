/*
 * TimerTask that saves the current workout through TopicManager and then uploads its tracks. It
 * does this only when auto-upload is on, the workout's distance is above 0.05, the session is
 * online and no upload is already running. The uploading flag is set before the work and cleared
 * in finally. An overlapping run therefore skips, and a failure, reported to StatService, does not
 * leave the flag set.
 */
package com.evtabex.bicycle.service;

import com.tencent.stat.StatService;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.TimerTask;

// Referenced classes of package com.evtabex.bicycle.service:
//            WorkoutService

final class TrackUploadTask extends TimerTask {

	TrackUploadTask(WorkoutService workoutservice) {
		super();
		owner = workoutservice;
	}

	@Override
	public final void run() {
		if (owner.uploading != true
				&& AppSettings.isAutoUploadTracks()
				&& owner.workout != null
				&& owner.workout.totalDistance > 0.05F
				&& Session.getInstance() != null
				&& Session.getInstance().isOnline())
			try {
				owner.uploading = true;
				TopicManager topicmanager = TopicManager.getInstance();
				// The save comes before the upload, which uses the workout's id.
				topicmanager.saveWorkout(owner.workout, false);
				topicmanager = TopicManager.getInstance();
				topicmanager.uploadTracks(owner.workout.workoutId, false);
			} catch (Exception exception) {
				StatService.reportException(owner, exception);
			} finally {
				owner.uploading = false;
			}
	}

	final WorkoutService owner;
}
