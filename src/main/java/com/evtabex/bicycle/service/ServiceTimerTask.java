/*
 * TimerTask that, on each run, looks up the current WorkoutService singleton rather than the
 * stored service and posts a countdown tick to it. It does nothing while no instance exists.
 */
package com.evtabex.bicycle.service;

import java.util.TimerTask;

// Referenced classes of package com.evtabex.bicycle.service:
//            WorkoutService

final class ServiceTimerTask extends TimerTask {

	ServiceTimerTask(WorkoutService workoutservice) {
		super();
		service = workoutservice;
	}

	@Override
	public final void run() {
		WorkoutService workoutservice = WorkoutService.getInstance();
		if (workoutservice != null)
			WorkoutService.postCountdownTick(workoutservice);
	}

	final WorkoutService service;
}
