/*
 * TimerTask that, on each run, calls WorkoutService.onTickTimer for the stored service and then
 * refreshes the home-screen widgets. Because of that order, the widgets show the state after the
 * tick.
 */
package com.evtabex.bicycle.service;

import com.evtabex.bicycle.widget.QiyouAppWidgetProvider;

import java.util.TimerTask;

// Referenced classes of package com.evtabex.bicycle.service:
//            WorkoutService

final class WidgetUpdateTask extends TimerTask {

	WidgetUpdateTask(WorkoutService workoutservice) {
		super();
		service = workoutservice;
	}

	@Override
	public final void run() {
		WorkoutService.onTickTimer(service);
		QiyouAppWidgetProvider.refreshWidgets(service);
	}

	final WorkoutService service;
}
