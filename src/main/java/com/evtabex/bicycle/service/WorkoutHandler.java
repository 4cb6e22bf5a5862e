/*
 * Handler for WorkoutService that reacts to settings-change messages with what 0. A newer settings
 * version rebuilds the goal recorder and broadcasts event 58 carrying it. With the version
 * unchanged, only a low-power switch is acted on, by restarting auto-save. Each such message also
 * starts or stops sensors when the step-counter setting changes. Goal type 13 then updates the
 * heart rate monitor; otherwise an inactive service stops the monitor and sets the location
 * interval to 0.
 */
package com.evtabex.bicycle.service;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.goal.GoalFactory;
import com.evtabex.bicycle.ui.graph.AppSettings;

// Referenced classes of package com.evtabex.bicycle.service:
//            WorkoutService

final class WorkoutHandler extends Handler {

	WorkoutHandler(WorkoutService workoutservice) {
		super();
		service = workoutservice;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			// The stored version is updated first, so a repeated message with the same version
			// does not rebuild the recorder again.
			if (service.settingsVersion < AppSettings.getSettingsVersion()) {
				service.settingsVersion = AppSettings.getSettingsVersion();
				// The new recorder is given the current workout and loaded into it before event 58
				// announces it to listeners.
				service.recorder = GoalFactory.create(service);
				service.recorder.update(service.workout);
				if (service.workout != null)
					service.workout.loadGoal(service);
				EndoEvent endoevent = new EndoEvent(58, service.recorder);
				WorkoutService.dispatchEvent(endoevent);
			} else if (AppSettings.isLowPowerMode() != service.lowPowerMode) {
				// lowPowerMode is stored before startAutoSave runs, so the restarted auto-save
				// sees the new value.
				service.lowPowerMode = AppSettings.isLowPowerMode();
				service.stopAutoSave();
				WorkoutService workoutservice = service;
				boolean flag = service.lowPowerMode;
				workoutservice.startAutoSave();
			}
			// heartRateEnabled mirrors isStepCounterEnabled here. Sensors start only when enabled
			// and not already started, and stop only when started and now disabled.
			if (AppSettings.isStepCounterEnabled() != service.heartRateEnabled) {
				service.heartRateEnabled = AppSettings.isStepCounterEnabled();
				if ((service.sensorBinder == null || !service.sensorBinder
						.isStarted()) && AppSettings.isStepCounterEnabled())
					service.startSensors();
				if (service.sensorBinder != null
						&& service.sensorBinder.isStarted()
						&& !AppSettings.isStepCounterEnabled())
					WorkoutService.stopSensorBinder(service);
			}
			if (AppSettings.getGoalType() == 13)
				service.updateHeartRateMonitor();
			else if (!service.isActive()) {
				if (service.heartRateMonitor != null) {
					service.heartRateMonitor.stopUpdates();
					WorkoutService.clearHeartRateMonitor(service);
				}
				LocationService.getInstance().setInterval(0);
			}
		}
	}

	final WorkoutService service;
}
