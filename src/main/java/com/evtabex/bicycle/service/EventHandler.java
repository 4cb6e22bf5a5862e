/*
 * Handler bound to a given Looper that runs WorkoutService.handleEvent on that looper's thread for
 * each message carrying an EndoEvent.
 */
package com.evtabex.bicycle.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.stat.StatService;

// Referenced classes of package com.evtabex.bicycle.service:
//            WorkoutService

final class EventHandler extends Handler {

	EventHandler(WorkoutService workoutservice, Looper looper) {
		super(looper);
		service = workoutservice;
	}

	@Override
	public final void handleMessage(Message message) {
		try {
			// Messages whose obj is null or not an EndoEvent are ignored, whatever their what.
			// Exceptions from handleEvent go to StatService, so the looper keeps running.
			if (message.obj != null && (message.obj instanceof EndoEvent))
				service.handleEvent((EndoEvent)message.obj);
		} catch (Exception exception) {
			StatService.reportException(service, exception);
		}
	}

	final WorkoutService service;
}
