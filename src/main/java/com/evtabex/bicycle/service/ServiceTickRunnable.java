/*
 * Runnable for the workout service that calls onGpsLost on the audio coach when there is one, then
 * calls WorkoutService.markResumePending.
 */
package com.evtabex.bicycle.service;

// Referenced classes of package com.evtabex.bicycle.service:
//            WorkoutService

final class ServiceTickRunnable implements Runnable {

	ServiceTickRunnable(WorkoutService workoutservice) {
		service = workoutservice;
	}

	@Override
	public final void run() {
		if (service.audioCoach != null)
			service.audioCoach.onGpsLost();
		WorkoutService.markResumePending(service);
	}

	final WorkoutService service;
}
